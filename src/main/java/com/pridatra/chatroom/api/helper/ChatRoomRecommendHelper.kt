/*
 * Decides whether the recommend pop-up may run, using per-user counters and dates in the key-value
 * cache plus limits from the app config. runIfEligible holds the main rules. runWithLifecycle
 * checks them once, waits the configured stay time, then checks them again before running the
 * block. recordShow and recordClose update the counters that those checks read, and runTaskFirst
 * and runIfNotClosedToday are separate, simpler gates.
 */
package com.pridatra.chatroom.api.helper

import androidx.lifecycle.LifecycleCoroutineScope
import com.hb.lib.base.config.ChatRoomAppConfigInfo
import com.hb.lib.base.extension.countDown
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.utils.StringUtils
import hb.utils.TimeUtils
import hb.utils.kvcache.KVCacheUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * 软件弹层
 */
object ChatRoomRecommendHelper {
    const val dateKey = "keyChatRoomRecommendDate"
    const val countKey = "keyChatRoomRecommendCount"
    const val closeCountKey = "keyChatRoomRecommendCloseCount"
    const val requestTimeKey = "keyChatRoomRecommendRequestTime"
    const val taskFirstKey = "keyTaskFirst"
    /**
     * These in-memory counters start at 0 when the object is loaded. Each recordShow or
     * recordClose writes the counter's value over the stored one.
     */
    private var showCount = 0
    private var closeCount = 0

    /**
     * 是否压制，排除某些情况下这种主动弹层
     */
    var isSuppressed = false

    private var recommendJob: Job? = null
    fun cancelRecommend() {
        recommendJob?.cancel()
        recommendJob = null
    }

    fun runWithLifecycle(lifecycleScope: LifecycleCoroutineScope, block: () -> Unit) {
        runIfEligible {
            startStayTimer(lifecycleScope, block)
        }
    }

    /**
     * On the first call for a user, it stores the current server time and runs the block. After
     * that, it runs the block and moves the stored time forward only when the span since the
     * stored time exceeds the configured new-star task interval.
     */
    fun runTaskFirst(block: () -> Unit) {
        //是否新人任务优先路径
        val time = ServerTime.currentTime()
        val timeOld = KVCacheUtils.getLong(taskFirstKey + AccountHelper.getUserId(), 0L)
        //新手任务路径优先
        if (timeOld > 0) {

            if (TimeUtils.getTimeSpan(
                    Date(timeOld),
                    Date(ServerTime.currentTime())
                ) > ChatRoomAppConfigInfo.appConfig.chatPartyNewStarTaskInterval
            ) {
                KVCacheUtils.putLong(taskFirstKey + AccountHelper.getUserId(), time)
                block()
            }
        } else {
            KVCacheUtils.putLong(taskFirstKey + AccountHelper.getUserId(), time)
            block()
        }
    }

    /**
     * The function is rate-limited by show count and close count. Once the show count reaches
     * popNum, it waits for the server-time interval since the close limit was hit. It skips while
     * inside a chat room or while suppressed, except when the saved date is empty or a new day has
     * begun.
     */
    fun runIfEligible(block: () -> Unit) {
        val today = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH))
        var saveDate = KVCacheUtils.getString(dateKey + AccountHelper.getUserId(), "")
        //显示次数
        var count = KVCacheUtils.getInt(countKey + AccountHelper.getUserId(), 0)
        //关闭次数
        var closeCount = KVCacheUtils.getInt(closeCountKey + AccountHelper.getUserId(), 0)
        //判断按服务端的时间是否满了
        val requestTime = KVCacheUtils.getLong(requestTimeKey + AccountHelper.getUserId(), 0L)
        //尚未记录日期
        if (StringUtils.isEmpty(saveDate)) {
            KVCacheUtils.putString(dateKey + AccountHelper.getUserId(), today)
            block()
            return
        } else {
            //显示次数达到上限时，用服务端时间判断间隔
            if (count >= ChatRoomAppConfigInfo.appConfig.chatPartyRecommendPop?.popNum ?: 4) {
                //判断是否达到服务条件
                if (NumberFormatUtil.isIntervalElapsed(
                        requestTime,
                        ServerTime.currentTime(),
                        ChatRoomAppConfigInfo.appConfig.chatPartyRecommendIntervalTime
                    )
                ) {
                    // Once the interval has elapsed, the date and show count are reset, so the
                    // next call falls through to the same-day checks.
                    KVCacheUtils.putString(dateKey + AccountHelper.getUserId(), today)
                    KVCacheUtils.putInt(countKey + AccountHelper.getUserId(), 0)
                    if (!ChatRoomPinsRouter.isInChatRoom() && !isSuppressed) {
                        block()
                    }
                    return
                } else {
                    return
                }

            }
            if (saveDate != today) {
                KVCacheUtils.putString(dateKey + AccountHelper.getUserId(), today)
                KVCacheUtils.putInt(countKey + AccountHelper.getUserId(), 0)
                block()
            } else {
                // This point is only reached with count below popNum. For example, with popNum 3
                // and closeNum 4, count 2 with closeCount 4 runs the block, but closeCount 5 does
                // not.
                if (count <= ChatRoomAppConfigInfo.appConfig.chatPartyRecommendPop?.popNum ?: 2
                    && closeCount <= ChatRoomAppConfigInfo.appConfig.chatPartyRecommendPop?.closeNum ?: 4
                    && !ChatRoomPinsRouter.isInChatRoom()
                    && !isSuppressed
                ) {
                    block()
                }
            }
        }
    }

    fun runIfNotClosedToday(block: () -> Unit) {
        val today = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH))
        // The date key here has no user suffix, so it is one value for all accounts and is
        // separate from the per-user date used by runIfEligible.
        var saveDate = KVCacheUtils.getString(dateKey, "")
        //关闭次数
        var closeCount = KVCacheUtils.getInt(closeCountKey + AccountHelper.getUserId(), 0)
        if (StringUtils.isEmpty(saveDate)) {
            KVCacheUtils.putString(dateKey, today)
            block()
            return
        }

        if (saveDate != today) {
            KVCacheUtils.putString(dateKey, today)
            // On a new day, only the stored close count is reset. The in-memory counter that
            // recordClose writes from is left unchanged.
            KVCacheUtils.putInt(closeCountKey + AccountHelper.getUserId(), 0)
            block()
        } else {
            if (closeCount <= ChatRoomAppConfigInfo.appConfig.chatPartyRecommendPop?.closeNum ?: 4) {
                block()
            }
        }
    }

    /**
     * The job is kept so that cancelRecommend can stop it. The block only runs from onError when
     * the throwable is not a cancellation, so cancelling never shows the pop-up.
     */
    private fun startStayTimer(lifecycleScope: LifecycleCoroutineScope, block: () -> Unit) {
        //停留计时结束后再次检查条件
        recommendJob = countDown(
            ChatRoomAppConfigInfo.appConfig
                .chatPartyRecommendPop?.stayIntervalSec ?: 30,
            scope = lifecycleScope,
            onStart = {
            }, onError = {
                if (it !is CancellationException) {
                    runIfEligible {
                        block()
                    }
                }
            }
        )
    }

    fun recordClose() {
        closeCount += 1
        KVCacheUtils.putInt(closeCountKey + AccountHelper.getUserId(), closeCount)
        // Equality means the timestamp is written only once, when the count first hits closeNum (4
        // by default). runIfEligible measures its interval from that moment.
        if (closeCount == ChatRoomAppConfigInfo.appConfig.chatPartyRecommendPop?.closeNum ?: 4) {
            KVCacheUtils.putLong(requestTimeKey + AccountHelper.getUserId(), ServerTime.currentTime())
        }
    }

    fun recordShow() {
        showCount += 1
        KVCacheUtils.putInt(countKey + AccountHelper.getUserId(), showCount)
    }

}
