package com.pridatra.common.api.track

import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.safeLaunch
import com.pridatra.common.api.repository.CommonRepository
import hb.common.data.AccountHelper
import hb.utils.Loger
import hb.utils.StringUtils
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Buffers event codes and uploads them as one comma-joined batch, either when a 10-second timer
 * ends or when reporting is requested directly.
 */
object DotTriggerHelper {

    private val repository by lazy {
        CommonRepository()
    }
    private val pendingData = CopyOnWriteArrayList<String>()
    private var timerJob: Job? = null
    private const val delayMillis = 1000L * 10

    /**
     * 触发埋点数据统计，定时器到期后批量上报
     * @param eventCode String 埋点事件的字符串形式
     */
    private fun trackData(eventCode: String) {
        // Codes are added even when a timer is running, so every event within the window joins the
        // same batch.
        pendingData.add(eventCode)
        // Only the first event after a report or cancel starts a timer, so a batch goes out 10 s
        // after its first event, not its last.
        if (timerJob == null || timerJob?.isActive == false) {
            timerJob?.cancel()
            timerJob = ShareAppViewModel.getInstance().viewModelScope.launchRequest({
                delay(delayMillis)
                reportData()
            }, {
                ignoreTrackError(it)
            })
        }
    }

    private fun reportData(caller: String = "定时器触发") {
        Loger.info("dot", "reportData $caller size:${pendingData.size}")
        if (pendingData.isNotEmpty()) {
            // For example, pending "9", "2", "7" becomes "9,2,7". Codes are not de-duplicated.
            val dotData = pendingData.joinToString(separator = ",")
            // Cleared before the login check, so a logged-out user's batch is dropped, not kept
            // for later.
            pendingData.clear()
            if (AccountHelper.isLogin() && StringUtils.isNotEmpty(dotData)) {
                ShareAppViewModel.getInstance().safeLaunch({
                    repository.uploadDotData(dotData)
                }) {
                    ignoreReportError(it)
                }
            }
        }

    }

    // 应用切到后台上报
    fun handleAppBackground(isRetain: Boolean = false) {
        // If isRetain is false, buffered events are discarded without upload.
        if (isRetain) {
            reportData("切换到后台上报")
        } else {
            pendingData.clear()
        }
        // Clearing the job lets the next trackData start a fresh 10 s window.
        timerJob?.cancel()
        timerJob = null
    }

    fun forceReport() {
        reportData("强制上报")
        timerJob?.cancel()
        timerJob = null
    }

    /** The Me tab's resume: uploads the buffered batch now. */
    fun triggerDot() {
        forceReport()
    }

    /** The find-people home page's resume: uploads the buffered batch now, as the Me tab does. */
    fun checkDotTrigger() {
        forceReport()
    }

    /** The find-people nearby page resumed (logged in). */
    fun triggerHomeResume() {
        trackEvent1()
    }

    /** The find-people online/recommend page resumed (logged in). */
    fun triggerRecommendDot() {
        trackEvent2()
    }

    /** A greeting (accost) sent from the find-people nearby page. */
    fun triggerAccost() {
        trackEvent9()
    }

    /** Before logging out, while the account can still upload the buffered batch. */
    fun trackLogout() {
        forceReport()
    }

    /** A profile page opened for [accountId] (the user's uuid). */
    fun onProfileOpen(accountId: String) {
        trackOtherUser(accountId)
    }

    fun trackEvent9() {
        DotTriggerHelper.trackData("9")
    }

    fun trackEvent8() {
        DotTriggerHelper.trackData("8")
    }

    fun trackEvent2() {
        trackData("2")
    }

    fun trackEvent4() {
        trackData("4")
    }

    fun trackEvent6() {
        trackData("6")
    }

    fun trackEvent1() {
        trackData("1")
    }

    fun trackEvent5() {
        trackData("5")
    }

    /** The party hall came on screen (the tab after home 1/2, forum 3, messages 4). */
    fun trackScreenEvent() {
        trackEvent5()
    }

    fun trackOtherUser(targetUuid: String) {
        // Viewing one's own uuid is not counted.
        if (targetUuid != AccountHelper.getUuid()) {
            trackData("7")
        }
    }

    fun trackEvent3() {
        trackData("3")
    }

    private fun ignoreTrackError(error: RequestException): Boolean {
        return true
    }

    private fun ignoreReportError(error: RequestException): Boolean {
        return true
    }
}
