package com.pridatra.call.agora

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallParams
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.utils.MediaPlayerHelper2
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.call.bean.CalUserFaceInfoBean
import com.pridatra.call.bean.CallConsumeBean
import com.pridatra.call.bean.CallCountDownBean
import com.pridatra.call.bean.CallingTipBean
import com.pridatra.call.repository.CallRepository
import com.pridatra.call.ui.call.dialog.CallFemaleCallEndIncomePopup
import com.pridatra.call.ui.call.dialog.NewCallEndEvaluatePopup
import hb.common.data.AccountHelper
import hb.utils.ActivityUtils
import com.pridatra.call.widget.video.ICallVideoActivityProvider
import com.pridatra.call.widget.video.ICallVideoViewProvider
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * One 1:1 call: its state ([rtcStateLive], what RtcCallingWindowContainer shows), the ring, the
 * talk timer, the centre tip and the requests that invite, end and charge the call. Made by
 * RtcCallingWindowContainer.startCall for each call and dropped by its resetCall.
 */
class CallRtcViewModel(
    application: Application,
    val callParams: CallParams,
    repository: CallRepository?,
    initialTip: String?,
) : XBaseViewModel(application) {

    val callRepository: CallRepository = repository ?: CallRepository()

    /** The state of the call; each change rebuilds the call screen. */
    val rtcStateLive = MutableLiveData<RtcState>(RtcState.CallInit)
    val rtcStateData: MutableLiveData<RtcState> get() = rtcStateLive
    val rtcState: RtcState get() = rtcStateLive.value ?: RtcState.CallEmpty

    /** True while the call shows in the floating window instead of its page. */
    val booleanLive = MutableLiveData<Boolean>()
    val floatWindowState: MutableLiveData<Boolean> get() = booleanLive

    /** The remote camera state the engine reported (5 off, 6 on). */
    val indicationLive = MutableLiveData<Int>()

    /** The tip in the middle of the call page ("" hides it). */
    val centerTipLive = MutableLiveData<String>(initialTip ?: "")

    /** The free-minutes countdown of a discounted or card call. */
    val countDownLive = MutableLiveData<CallCountDownBean>()

    /** Face-check results of a video call. */
    val liveCheckFaces = MutableLiveData<CalUserFaceInfoBean>()
    val userFaceInfoFlow = MutableStateFlow<CalUserFaceInfoBean?>(null)
    val faceInfoFlow: MutableStateFlow<CalUserFaceInfoBean?> get() = userFaceInfoFlow

    /** The talk time shown on the call page ("00:00" on). */
    val timerTextFlow = MutableStateFlow("")

    var activityProvider: ICallVideoActivityProvider? = null
    val videoActivityProvider: ICallVideoActivityProvider? get() = activityProvider
    var videoViewProvider: ICallVideoViewProvider? = null

    var timerJob: Job? = null
    private var countDownJob: Job? = null
    private var ringJob: Job? = null
    private var tipJob: Job? = null

    /** Seconds talked since the call connected. */
    var callDuration = 0L
        private set

    /** Seconds the server counted for this pair before (the girl's task progress). */
    var cumulativeCallSecond = 0
        private set

    /** Set once the other side joined: from then on a hang-up ends a connected call. */
    var isHangUp = false

    /** The free-minutes countdown views were hidden (its last ticks). */
    var isReceiving = false

    /** How many times the ring was played again. */
    var retryCount = 0

    /** Sound-level reports since the last voice-activity report, and the quiet ones in a row. */
    var countDownValue = 0
    var virtualCount = 0
    var volumeNoticeShown = false

    /** The call's stickers, there from the start: the connected video page puts the mask on as it attaches. */
    var stickerList: ArrayList<com.pridatra.call.api.bean.CallStickerInfoBean>? = com.pridatra.call.api.dialog.StickerListDialog.getDefaultStickers()
    var currentStickerId: String? = null
        private set
    var pendingCallUuid: String? = null

    private var ended = false
    private val ringPlayer by lazy { MediaPlayerHelper2() }

    /** The remote user joined the room: the connected call starts counting. */
    fun onRemoteJoined() {
        stopRingtone()
    }

    fun updateRtcState(state: RtcState) {
        if (ended && state !is RtcState.CallEnd) return
        rtcStateLive.value = state
        when (state) {
            is RtcState.CallOut, is RtcState.CallNoMoneyOut, is RtcState.Receive -> playRingtone()
            is RtcState.Calling -> {
                stopRingtone()
                startTimer()
            }
            is RtcState.CallEnd -> stopRingtone()
            else -> {}
        }
    }

    /** Shows [tip] in the middle of the page; a tip with a show time clears itself after it. */
    fun showCenterTip(tip: CallingTipBean?) {
        tipJob?.cancel()
        centerTipLive.updateValue(tip?.tip ?: "")
        val showTime = tip?.showTime ?: return
        if (showTime > 0) {
            tipJob = viewModelScope.launch { updateCenterTip(showTime) }
        }
    }

    /** The local user is in the RTC room. */
    fun onLocalJoinSuccess(uid: Int, rejoined: Boolean) {
        RtcFactory.callStarted = true
    }

    /**
     * The call is joined (both sides in the room, [local] false) or only this side is (local
     * true, e.g. the page came back while ringing).
     */
    fun onRtcJoined(local: Boolean) {
        if (local) return
        updateRtcState(RtcState.Calling)
    }

    /** The callee takes the call: the app joins the room and the call connects. */
    fun receiveCall(autoReceive: Boolean) {
        stopRingtone()
        RtcFactory.joinChannel(callParams.callChannelInfo)
    }

    fun registerPhoneListener() {}

    /** The talk timer: counts seconds and shows them while the call is connected. */
    private fun startTimer() {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            while (isActive) {
                timerTextFlow.value = NumberFormatUtil.formatDuration(callDuration.toInt())
                delay(1000)
                callDuration++
            }
        }
    }

    fun getVideoDuration(): Int = callParams.callChannelInfo?.discountMatchInfo?.duration ?: 0

    fun updateCumulativeCallSecond(second: Int) {
        cumulativeCallSecond = second
    }

    /** Starts the free-minutes countdown of [total] seconds. */
    fun startCountDown(total: Int) {
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch {
            for (tick in total downTo 0) {
                countDownLive.value = CallCountDownBean(tick, total)
                if (tick > 0) delay(1000)
            }
        }
    }

    /** The engine's own countdown, taken only while none runs. */
    fun setCountDownIfEmpty(time: Int) {
        if (countDownLive.value == null) startCountDown(time)
    }

    fun playRingtone() {
        if (ringJob?.isActive == true) return
        ringJob = viewModelScope.launch {
            ringPlayer.setOnAudioPlayEndListener(CallRtcViewModelMediaPlayerListener(this@CallRtcViewModel))
            ringPlayer.playRaw(getApplication(), com.pridatra.call.R.raw.a)
        }
    }

    fun stopRingtone() {
        ringJob?.cancel()
        ringJob = null
        ringPlayer.stop()
    }

    fun saveStickerId(stickerId: String?) {
        currentStickerId = stickerId
    }

    fun updateFaceCheckStatus(status: Int) {
        indicationLive.postValue(status)
    }

    /** The camera of this side stops (a video call that turns into a voice call). */
    fun stopVideo() {
        activityProvider?.stopVideo()
    }

    /**
     * The user hangs up (before or during the call), or the call ends for [reasonType]: the end
     * is sent to the server ([needPush]: the other side is told), the engine released and the
     * call page closed.
     */
    fun cancelCall(isPositive: Boolean, needPush: Boolean, reasonType: CallEndReason) {
        if (ended) return
        val wasConnected = rtcState is RtcState.Calling
        finishCancelCall(reasonType, isPositive, needPush)
        ended = true
        updateRtcState(RtcState.CallEnd)
        RtcCallingWindowContainer.resetCall()
        val info = callParams.callChannelInfo
        if (wasConnected && info != null) showCallEndSheet(info, callDuration)
    }

    /**
     * A connected call ended: over the page below the call, the girl sees what she earned
     * (CallFemaleCallEndIncomePopup), anyone else rates the call (NewCallEndEvaluatePopup).
     */
    private fun showCallEndSheet(info: CallChannelInfo, duration: Long) {
        ShareAppViewModelScope.launch {
            val channelName = info.channelName.orEmpty()
            val talk = runCatching { requestIncome(channelName) }.getOrNull()
            val activity = ActivityUtils.getTopActivity() ?: return@launch
            if (AccountHelper.isFemale()) {
                if (talk == null) return@launch
                talk.progressInfo = runCatching { requestCallPopupInfo(info, info.isVideo, channelName) }.getOrNull()
                CallFemaleCallEndIncomePopup(activity).showPopup(talk, info)
            } else {
                NewCallEndEvaluatePopup(activity, talk).showWithInfo(info, duration * 1000)
            }
        }
    }

    fun endCall(isPositive: Boolean, needPush: Boolean, reasonType: CallEndReason) =
        cancelCall(isPositive, needPush, reasonType)

    /** [reasonCode]: CallEndReason.code of the reason. */
    fun hangUp(isPositive: Boolean, needPush: Boolean, reasonCode: Int) =
        cancelCall(isPositive, needPush, CallEndReason.values().firstOrNull { it.code == reasonCode } ?: CallEndReason.CallEnd)

    /** The server ended the call [channelName] (the other side hung up, or the money ran out). */
    fun onServerEndCall(channelName: String?) {
        if (channelName == null || channelName == callParams.callChannelInfo?.channelName) {
            cancelCall(false, false, CallEndReason.CallEnd)
        }
    }

    fun stopFakeMatching(isPositive: Boolean) = cancelCall(isPositive, true, CallEndReason.CallCancel)

    /** Tells the server the call ended (fire and forget: the page closes at once). */
    fun requestEndCall(needPush: Boolean, isPositive: Boolean, reasonType: CallEndReason) {
        val info = callParams.callChannelInfo ?: return
        ShareAppViewModelScope.launch {
            runCatching {
                callRepository.endCall(info, callDuration, reasonType.code, needPush, isPositive)
            }
        }
    }

    fun releaseRtcResource() {
        timerJob?.cancel()
        countDownJob?.cancel()
        tipJob?.cancel()
        stopRingtone()
    }

    fun cancelAudioIndication() {
        indicationJob?.cancel()
        countDownValue = 0
        virtualCount = 0
    }

    /** Clears what the call left behind before the view model is dropped. */
    fun resetCallState() {
        releaseRtcResource()
        activityProvider = null
        videoViewProvider = null
    }

    /** One charge of the running call; [successBlock] gets what the server charged. */
    suspend fun doRequestNetConsumeFor(callChannelInfo: CallChannelInfo, successBlock: (CallConsumeBean) -> Unit) {
        callRepository.requestCallConsume(callChannelInfo)?.let(successBlock)
    }

    /**
     * Charges a paying call each minute while it is connected ([start] when the other side
     * joined; [pause] while the connection is lost, [resume] after). A charge that says the money
     * ran out ends the call.
     */
    inner class CountDownHelper {
        private var job: Job? = null
        private var channelInfo: CallChannelInfo? = callParams.callChannelInfo

        fun start() {
            val info = channelInfo ?: return
            if (!info.deduction || job?.isActive == true) return
            job = viewModelScope.launch {
                requestCallMoney(0L, this@CallRtcViewModel, info, { consume ->
                    if (!consume.enoughBalance) cancelCall(false, true, CallEndReason.CallEnd)
                }, CHARGE_PERIOD_MS)
            }
        }

        fun pause() {
            job?.cancel()
            job = null
        }

        fun resume() = start()

        fun updateChannelInfo(info: CallChannelInfo) {
            channelInfo = info
        }
    }

    val countDownHelper: CountDownHelper? = CountDownHelper()

    /** The match turned into a call with the matched user: the screen shows who it is. */
    fun updateSmState() {
        rtcStateLive.value?.let { rtcStateLive.value = it }
    }

    /** The girl's no-sound check (how many quiet reports in a row count as no sound). */
    val voiceDetectionConfigOf get() = com.hb.lib.base.config.AppConfigHelper.getConfig().funChatVoiceDetection1

    suspend fun checkVolumeNotice(vad: Int) = checkShowAudioVolumeNoticeDialog(vad)

    private var indicationJob: Job? = null

    /** Reports the voice activity of the call every [time] seconds while it runs. */
    fun startAudioIndication(time: Int) {
        indicationJob?.cancel()
        indicationJob = viewModelScope.launch {
            while (isActive) {
                delay(time * 1000L)
                startAudioIndication()
            }
        }
    }

    /** The engine heard speech (1) or quiet (0) in the last report. */
    fun onSoundLevelChanged(level: Int) {
        if (level > 0) countDownValue++
    }

    /** A new token for the RTC room [roomId]; [block] renews the engine's. */
    fun fetchZegoToken(roomId: String?, block: (com.pridatra.call.bean.CallZegoTokenResponseBean) -> Unit) {
        viewModelScope.launch {
            runCatching { callRepository.fetchZegoToken(roomId) }.getOrNull()?.let(block)
        }
    }

    // ---- what the call screens ask the call for ----

    private val baseRepository by lazy { com.hb.lib.base.repository.BaseRepository() }

    /** The call's sticker sheet: the default stickers (the server adds none so far). */
    fun loadStickerList() {
        if (stickerList == null) stickerList = com.pridatra.call.api.dialog.StickerListDialog.getDefaultStickers()
    }

    /** The intimacy with [uuid]; [callback] only when the server answered. */
    fun requestUserIntimacyInfo(uuid: String, callback: (com.pridatra.message.api.bean.UserIntimacyInfoBean) -> Unit) {
        if (uuid.isEmpty()) return
        viewModelScope.launch {
            runCatching { callRepository.getUserIntimacyInfo(uuid) }.getOrNull()?.let(callback)
        }
    }

    /** The VIP's call discount (null when none). */
    fun requestUserVipCallDiscountInfo(callback: (com.hb.lib.base.bean.CallUserVipCallDiscountInfo?) -> Unit) {
        viewModelScope.launch {
            runCatching { baseRepository.requestUserVipCallDiscountInfo() }.onSuccess(callback)
        }
    }

    /** Follows [uuid] (the call page's follow button); [onSuccess] after the server took it. */
    fun followUser(uuid: String?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            runCatching { baseRepository.followUser(uuid, 1) }.onSuccess { onSuccess() }
        }
    }

    fun follow(uuid: String?, onSuccess: () -> Unit) = followUser(uuid, onSuccess)

    /** The girl's unfinished call tasks with [uuid] ([type] 1: video); [callback] only on an answer. */
    fun requestUnCompleteTasks(uuid: String, type: Int, conversationId: String?, callback: (com.pridatra.call.bean.CallUnCompleteTaskRespBean) -> Unit) {
        viewModelScope.launch {
            runCatching { callRepository.getUnCompleteTasks(uuid, type, conversationId) }.getOrNull()?.let(callback)
        }
    }

    /** The man asks the girl to take her mask off. */
    fun requestOffMask() {
        val info = callParams.callChannelInfo ?: return
        viewModelScope.launch {
            runCatching { callRepository.requestOffMask(info.callUuid ?: "", info.conversationId_2) }
        }
    }

    fun isObserving(): Boolean = isObserved

    override fun onCleared() {
        super.onCleared()
        releaseRtcResource()
    }

    private companion object {
        const val CHARGE_PERIOD_MS = 60_000L
        /** The end request outlives the call's own scope. */
        val ShareAppViewModelScope get() = com.hb.lib.base.ShareAppViewModel.getInstance().viewModelScope
    }
}
