/*
 * Sorts the room's bottom-bar entrances and decides when to show the mic emotion guide to a new
 * user who is on the mic. The guide needs two conditions: the countdown has finished (guideReady),
 * and the tab's effect is ready (emotionDownloaded or a local file). Three paths can meet both
 * conditions: the countdown coroutine, the tab-info request, and the download listener. Whichever
 * one finishes last calls showGuideIfReady. That method checks again for new-user status, being on
 * the mic and an emotion entrance before it posts true to guideLiveData.
 */
package com.pridatra.chatroom.ui.room.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.config.ChatRoomAppConfigInfo
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.kt.setValueSafely
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.bean.ChatRoomMicEmotionTabInfoBean
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.utils.ChatRoomMicEmotionUtils
import com.pridatra.chatroom.utils.ChatRoomNewGuideUserInfoUtils
import com.pridatra.chatroom.utils.OnMicEmotionDownloadListener
import hb.common.data.AccountHelper
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import hb.utils.StringUtils
import hb.xrequest.RequestException
import hb.xstatic.mvvm.XBaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// 底部菜单栏的 ViewModel

class ChatRoomBottomMenuViewModel(app: Application) : XBaseViewModel(app) {

    /**
     * Created lazily on first use, so a view model that never makes a request never builds the
     * repository.
     */
    private val repository: ChatRoomRepository by lazy { ChatRoomRepository() }
    /**
     * Holds entrances whose "a" parameter is missing or is not one of the five fixed keys, in
     * input order.
     */
    val entranceList: MutableList<EntranceBean> = ArrayList()
    /**
     * Holds entrances keyed by one of the five fixed "a" values; if several entrances share a key,
     * the last one wins.
     */
    val entranceMap: MutableMap<String, EntranceBean> = LinkedHashMap()
    /**
     * Set only by updateEntrances. When false, showGuideIfReady stays silent, so entrances must be
     * loaded before the guide can appear.
     */
    var hasEmotionEntrance = false
    var micEmotionTabInfo: ChatRoomMicEmotionTabInfoBean? = null
    /**
     * Holds the running guide countdown so that a new countdown or onCleared can cancel it.
     */
    private var countdownJob: Job? = null
    /**
     * Becomes true only after the countdown delay ends, and is reset to false whenever a countdown
     * starts.
     */
    private var guideReady = false
    private var emotionDownloaded = false

    @get:JvmName("guideLiveDataLazy")
    private val guideLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }


    /**
     * Used as the error callback of launchRequest. It shows the server message and records a
     * failed send (isSuccess = 2), then returns true to launchRequest.
     */
    private fun onRequestError(it: RequestException): Boolean {
        TimoToast.show(it.responseMsg)
        // 埋点
        ChatRoomShuTrackUtils.trackRoomMessage(
            isSuccess = 2,
            3,
            4,
        )
        return true
    }

    fun getGuideLiveData(): MutableLiveData<Boolean> {
        return this.guideLiveData
    }

    /**
     * Returns false for a null or blank id, or when ResourcePathConstant.beanCache has no entry
     * for it. Otherwise it looks for the resource's file under the PAG directory on the IO
     * dispatcher.
     */
    suspend fun checkEffectResource(effectId: String?): Boolean {
        if (effectId.isNullOrBlank()) {
            return false
        }
        return withContext(Dispatchers.IO) {
            val resourceItemBean =
                ResourcePathConstant.beanCache[effectId]
                    ?: return@withContext false

            val dir = ResourcePathConstant.getPagDir().absolutePath
            val file = ResourceDownload.getLocalFile(resourceItemBean, dir)
            file != null && file.exists()
        }
    }

    /**
     * 检查是否显示麦上互动引导
     */
    fun checkCanShowMicEmotion(isMeUp: Boolean, newUserGuideUtils: ChatRoomNewGuideUserInfoUtils) {
        // Kept even when the checks below return early, because showGuideIfReady reads it later.
        guideUserInfoUtils = newUserGuideUtils
        if (!isMeUp) return
        if (!newUserGuideUtils.isNewUser()) return

        // Starts the countdown before the request, so the delay runs while the tab info loads.
        countdownMicEmotionGuide()

        launchSafely(viewModelScope) {
            val partyId = ChatRoomHelper.getInstance().getPartyId()
            val tabInfo = repository.getMicEmotionTabInfo(partyId)
            micEmotionTabInfo = tabInfo

            if (tabInfo == null) return@launchSafely

            // Any type other than 1 needs no download, so the material counts as ready at once.
            if (tabInfo.type != 1) {
                emotionDownloaded = true // 素材都是直接，直接展示
            } else {
                // 检查资源是否已存在
                val exists = checkEffectResource(tabInfo.effectsId)
                // On a missing file, the listener registered here sets emotionDownloaded when the
                // download finishes. onCleared removes it.
                if (!exists) {
                    // 添加下载监听
                    ChatRoomMicEmotionUtils.addDownloadListener(listener)
                    // 触发下载
                    ChatRoomMicEmotionUtils.downloadById(tabInfo.effectsId)
                }
            }
            // 倒计时已结束时，素材就绪则立即显示引导
            if (guideReady && (emotionDownloaded || checkEffectResource(tabInfo.effectsId))) {
                showGuideIfReady()
            }
        }
    }

    /**
     * Example: if getMikeInteractGuideUpTime() is 5, the delay is 5 * 1000 = 5000 ms after the
     * user goes on the mic.
     */
    private fun countdownMicEmotionGuide() {
        cancelCountdown()
        countdownJob = launchSafely(viewModelScope) {
            guideReady = false
            // 倒计时 上麦多少秒后显示
            delay(ChatRoomAppConfigInfo.getAppConfig().getMikeInteractGuideUpTime() * 1000L)
            guideReady = true
            // 检查素材是否已下载
            val effectId = micEmotionTabInfo?.effectsId
            // If the tab info has not arrived yet, effectId is null and the check is false. The
            // request path then shows the guide.
            if (checkEffectResource(effectId) || emotionDownloaded) {
                showGuideIfReady()
            }
        }
    }

    /**
     * Rechecks live state because the user may have left the mic or lost new-user status during
     * the delay or download.
     */
    private fun showGuideIfReady() {
        if (guideUserInfoUtils?.isNewUser() != true) {
            return
        }
        if (!ChatRoomHelper.getInstance()
                .isOnMic(AccountHelper.getAccountUuid())
        ) {
            return
        }
        if (!hasEmotionEntrance) {
            return
        }
        guideLiveData.setValueSafely(true)
    }

    private var guideUserInfoUtils: ChatRoomNewGuideUserInfoUtils? = null


    /**
     * Only onSuccess affects the guide; the other callbacks just call the default implementations.
     */
    private val listener = object : OnMicEmotionDownloadListener {
        override fun onSuccess(effectId: String, file: File?) {
            super.onSuccess(effectId, file)
            emotionDownloaded = true
            // 如果倒计时已完成，立即显示引导
            if (guideReady) {
                showGuideIfReady()
            }
        }

        override fun onStart(effectId: String) {
            super.onStart(effectId)
        }

        override fun onProgress(effectId: String, progress: Long) {
            super.onProgress(effectId, progress)
        }

        override fun onFail(effectId: String) {
            super.onFail(effectId)
        }
    }


    fun sendSpecialDanMu(actUuid: String) {
        val partyId = ChatRoomHelper.getInstance().getPartyId()

        launchRequest(
            this,
            block = {
                repository.sendSpecialDanMu(partyId, "50405", actUuid)

                // 埋点
                ChatRoomShuTrackUtils.trackRoomMessage(
                    isSuccess = 1,
                    0,
                    4,
                )
            },
            error = ::onRequestError
        )
    }

    fun updateEntrances(list: List<EntranceBean>) {
        // Both collections are cleared first, so each call fully replaces the previous entrances.
        entranceMap.clear()
        entranceList.clear()

        list.forEach {
            // A null url is parsed as an empty string. Example: an entrance whose "a" is "gift"
            // goes into entranceMap, while one whose "a" is "shop" goes into entranceList.
            val param = StringUtils.getUrlParams(it.url ?: "")
            val key: String? = param["a"]

            if (key != null) {
                when (key) {
                    //----emotion： 表情，gift：礼物，gamecenter：游戏，setting：设置，halfMessageList：半屏的聊天室消息列表
                    "emotion" -> entranceMap[key] = it
                    "gift" -> entranceMap[key] = it
                    "gamecenter" -> entranceMap[key] = it
                    "setting" -> entranceMap[key] = it
                    "halfMessageList" -> entranceMap[key] = it
                    else -> entranceList.add(it)
                }
            } else {
                // key为null的放入普通列表
                entranceList.add(it)
            }
        }
        hasEmotionEntrance = entranceMap["emotion"] != null
    }

    fun cancelCountdown() {
        // The job is cancelled and cleared only while it is active. A finished job stays
        // referenced until the next countdown replaces it.
        if (countdownJob?.isActive == true) {
            countdownJob?.cancel()
            countdownJob = null
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelCountdown()
        // Unregisters the download listener so that a later download callback does not update this
        // cleared view model.
        ChatRoomMicEmotionUtils.removeListener(listener)
    }
}
