/*
 * Runs one audio or video call at a time and decides whether it shows in a full call page or a
 * floating window. showCall checks the channel's engine settings, then startCall builds the
 * engine, an empty layout and a fresh CallRtcViewModel, registers observers and picks the first
 * RtcState. Each state change reaches updateState, which swaps the screen object held in
 * currentUi, and the float-window flag moves the call between the page and the floating container.
 * resetCall undoes all of it in one pass, and the page calls attachActivity and
 * onActivityWindowFocused so the current screen attaches once per page.
 */
package com.pridatra.call.agora

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.hb.base.R
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallParams
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.bean.RtcCallMode
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.countDown
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.isAlive
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.utils.AppBackgroundUtil
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.UiHandler
import com.hb.lib.base.utils.isRelease
import com.pridatra.call.agora.ui.calling.CallingAudioUi
import com.pridatra.call.agora.ui.calling.CallingBaseUi
import com.pridatra.call.agora.ui.calling.CallingVideoUi
import com.pridatra.call.agora.ui.callout.CallAudioOutUi
import com.pridatra.call.agora.ui.callout.CallVideoOutUi
import com.pridatra.call.agora.ui.fakematch.CallFakeMatchAudioUi
import com.pridatra.call.agora.ui.fakematch.CallFakeMatchBaseUi
import com.pridatra.call.agora.ui.fakematch.CallFakeMatchVideoUi
import com.pridatra.call.agora.ui.match.CallMatchAudioUi
import com.pridatra.call.agora.ui.match.CallMatchBaseUi
import com.pridatra.call.agora.ui.match.CallMatchVideoOutUi
import com.pridatra.call.agora.ui.receive.CallReceiveAudioUi
import com.pridatra.call.agora.ui.receive.CallReceiveVideoUi
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.api.widget.float_.FloatWindowManager
import com.pridatra.call.service.CallRtcForegroundService
import com.pridatra.call.ui.CallActivity
import com.pridatra.call.ui.match.activity.CallMaleMatchActivity
import com.veltavio.beauty.manager.HbBeautifyManager
import hb.common.data.AccountHelper
import hb.common.data.AppEnvironment
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.ActivityUtils
import hb.utils.StringUtils
import hb.utils.VibrateUtils
import kotlinx.coroutines.Job
import kotlin.jvm.JvmStatic

/**
 * Process-wide holder of the one running call; it keeps Views and an Activity in static fields,
 * which is why the lint check is suppressed.
 */
@SuppressLint("StaticFieldLeak")
object RtcCallingWindowContainer {

    const val TAG = "RtcCallingWindowContainer"

    val activity: FragmentActivity?
        get() = RtcCallingWindowContainer.callActivity

    /**
     * Until AppEnvironment returns a non-empty value, each read asks it again; after that the
     * cached value is returned.
     */
    @JvmStatic
    val environment: String
        get() {
            if (StringUtils.isEmpty(RtcCallingWindowContainer.environmentCache)) {
                RtcCallingWindowContainer.environmentCache = AppEnvironment.getEnvironment()
            }
            return RtcCallingWindowContainer.environmentCache
        }

    /**
     * Root layout that every screen object draws into; rebuilt by startCall and set to null by
     * resetCall.
     */
    private var rtcLayout: ViewGroup? = null
    /**
     * Top offset of the floating window in pixels; set on first show and then updated whenever the
     * window is dragged.
     */
    private var floatMargin: Int? = null
    private var floatContainer: ViewGroup? = null
    // Read on each use, so the call page starts from the running Application even when the
    // process made a new one (as each Robolectric test does).
    private val themeContext get() =
        ContextThemeWrapper(BaseOptApplication.instance, R.style.v)
    /**
     * View model of the current call; null between calls, and most methods here do nothing while
     * it is null.
     */
    private var callViewModel: CallRtcViewModel? = null
    private var callActivity: FragmentActivity? = null
    private val faceReportIntervalLazy = lazy { readFaceReportInterval() }
    /**
     * Screen object for the current RtcState; replaced only by updateState.
     */
    private var currentUi: CallUi? = null
    /**
     * True once the current screen has been attached to a call page; cleared whenever the page
     * goes away so the next page attaches it again.
     */
    private var uiAttached = false
    /**
     * Last state accepted by updateState, used to skip repeats of the same state class.
     */
    private var lastState: RtcState? = null
    private var lowMemory = false
    private var environmentCache = ""
    /**
     * Callback given to showCall; resetCall runs it once and then clears it.
     */
    private var onFinish: (() -> Unit)? = null

    /**
     * Read from the app config on first use and kept for the process; 0 when the config has no
     * value.
     */
    val faceReportInterval: Int
        get() = faceReportIntervalLazy.value

    private fun readFaceReportInterval(): Int {
        return AppConfigHelper.getConfig().rtcCheckFaceReportIntervals ?: 0
    }

    fun getLayout(): View? = rtcLayout

    fun getViewModel(): CallRtcViewModel? = callViewModel

    fun isLowMemoryMode(): Boolean = lowMemory

    /**
     * Forwards face-indication values to the video screen, but only while the call is in Calling;
     * in audio calls videoViewProvider is null, so nothing happens.
     */
    private val faceObserver =
        Observer<Int> { value ->
            val vm = callViewModel ?: return@Observer
            when (vm.rtcStateLive.value) {
                is RtcState.Calling -> {
                    vm.videoViewProvider?.updateIndication(value)
                }

                else -> {}
            }
        }

    /**
     * Reacts to the float flag: true detaches the screen from the page and moves it to the
     * floating window, false brings back the call page. It is ignored once the call has ended.
     */
    private val floatWindowObserver =
        Observer<Boolean> { value ->
            val vm = callViewModel ?: return@Observer
            val state = vm.rtcStateLive.value
            if (state is RtcState.CallEnd) return@Observer
            if (value) {
                ActivityUtils.d(CallMaleMatchActivity::class.java)
                currentUi?.onDetachFromWindow()
                switchToFloatWindow()
            } else {
                openCallActivity()
            }
        }

    /**
     * Keeps the foreground service running only while the app is in the background.
     */
    private val backgroundObserver =
        Observer<Boolean> { value ->
            if (value) {
                startRtcService()
            } else {
                stopRtcService()
            }
        }

    private val rtcStateObserver =
        Observer<RtcState> { state ->
            updateState(state)
            // Auto-show float window or open activity if needed
            if (state is RtcState.CallEmpty || state is RtcState.CallEnd) return@Observer
            if (callActivity == null) {
                val isFloat = callViewModel?.booleanLive?.value ?: false
                if (isFloat) {
                    switchToFloatWindow()
                } else {
                    openCallActivity()
                }
            }
        }

    // The call's parts reach the container's state under these names too.
    val instance: RtcCallingWindowContainer get() = this
    val currentViewModel: CallRtcViewModel? get() = callViewModel
    fun currentViewModel(): CallRtcViewModel? = callViewModel
    fun getCallViewModel(): CallRtcViewModel? = callViewModel
    fun currentRtcViewModel(): CallRtcViewModel? = callViewModel
    fun getCallRtcViewModel(): CallRtcViewModel? = callViewModel
    val currentActivity: FragmentActivity? get() = callActivity
    fun currentActivity(): FragmentActivity? = callActivity
    fun getCallActivity(): FragmentActivity? = callActivity

    /** The call screen's layout, which the call page (or the floating window) shows. */
    fun callingView(): View? = rtcLayout

    /** Whether the call shows in the floating window now. */
    fun isFloating(): Boolean = isBooleanLiveTrue()

    /** 1 while a call page shows the call, else 0. */
    fun activeCount(): Int = if (callActivity != null) 1 else 0

    /** Talked seconds of the running call (0 when none). */
    fun callDuration(): Long = callViewModel?.callDuration ?: 0L

    /** The call page got the focus the first time: the screen made for it is attached now. */
    fun onActivityWindowFocused() {
        attachUi()
    }

    /** A pretend match call shows its page: the ring stops until the match connects. */
    fun onPretendMatch() {
        callViewModel?.stopRingtone()
    }

    /** Shows an incoming (or host-placed) call. */
    fun showCallingWindow(callParams: CallParams) = showCall(callParams)

    /** The engine could not start: the call is given up. */
    fun close() = resetCall()
    fun dismiss() = resetCall()

    /**
     * All four conditions must hold: channel info is present, it is flagged as a female SM-mode
     * match, the match-guide editor flag is off, and the account is female.
     */
    fun isFemaleSmMatch(params: CallChannelInfo?): Boolean {
        return params != null &&
            params.isFemaleSmModeMatch &&
            !CallPinsRouter.getMatchGuideEditor() &&
            AccountHelper.isFemale()
    }

    fun isBooleanLiveTrue(): Boolean {
        return callViewModel?.booleanLive?.value ?: false
    }

    /**
     * Gives the view model a provider built on the page and lets the page observe it; the screen
     * is attached later, by onActivityWindowFocused.
     */
    fun attachActivity(activity: CallActivity) {
        callViewModel?.activityProvider = CallVideoActivityProvider(activity)
        callViewModel?.let { vm -> activity.observeViewModel(vm) }
        callActivity = activity
    }

    /**
     * Tears down the current call in one pass. startCall passes false to clear leftovers before a
     * new call without leaving the channel; true also leaves the channel and clears the log's
     * channel info.
     */
    fun resetCall(leaveChannel: Boolean = true) {
        if (leaveChannel) {
            RtcFactory.instance.leaveChannel()
        }
        runCatching {
            VibrateUtils.cancel()
        }
        finishActivity()
        FloatWindowManager.dismiss(floatContainer)
        // The observers come off before the view model is reset and dropped, so none of them acts
        // on this view model afterwards.
        callViewModel?.indicationLive?.removeObserver(faceObserver)
        callViewModel?.booleanLive?.removeObserver(floatWindowObserver)
        AppBackgroundUtil.getBackgroundLiveData().removeObserver(backgroundObserver)
        callViewModel?.rtcStateLive?.removeObserver(rtcStateObserver)
        callViewModel?.resetCallState()
        callViewModel = null
        currentUi?.onDetachFromWindow()
        currentUi?.release()
        currentUi = null
        rtcLayout = null
        floatContainer = null
        uiAttached = false
        stopRtcService()
        // Runs the caller's finish callback at most once per call, because it is cleared right
        // after.
        onFinish?.invoke()
        onFinish = null
        RtcFactory.instance.callStarted = false
        RtcFactory.instance.destroyEngine()
        if (leaveChannel) {
            RTCLogUpload.instance.setChannelInfo(null)
        }
    }

    /**
     * Clears uiAttached so that a later page attaches the screen again when it gets focus.
     */
    fun finishActivity() {
        callActivity?.finish()
        callViewModel?.activityProvider = null
        callActivity = null
        uiAttached = false
    }

    /**
     * Swaps the screen object when the state class changes. A repeat of the same class is dropped,
     * except Matching and FakeMatching, which always rebuild. For example, Calling followed by
     * Calling returns at once, while Matching followed by Matching builds a new match screen for
     * the current call type.
     */
    fun updateState(state: RtcState) {
        val currentState = lastState
        var isSwitch = false
        if (currentState is RtcState.Matching && state is RtcState.Matching) {
            isSwitch = true
        } else if (currentState is RtcState.FakeMatching && state is RtcState.FakeMatching) {
            isSwitch = true
        }
        if (currentState != null && currentState.javaClass == state.javaClass && !isSwitch) {
            return
        }
        lastState = state
        val previousUi = currentUi
        val callType = callViewModel?.callParams?.callChannelInfo?.callType
        // FLAG_SECURE is cleared on every accepted change, so no screen keeps it from an earlier
        // state.
        callActivity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        when (state) {
            is RtcState.CallEmpty -> {}

            is RtcState.CallEnd -> {
                // CallEnd only releases the old screen; currentUi stays the same, so the check
                // below returns before any new view is built.
                previousUi?.release()
            }

            is RtcState.CallInit -> {}

            is RtcState.CallOut, is RtcState.CallNoMoneyOut -> {
                val isVideo = callType == CallType.VIDEO.value
                currentUi = if (isVideo) {
                    CallVideoOutUi(themeContext)
                } else {
                    CallAudioOutUi(themeContext)
                }
            }

            is RtcState.Calling -> {
                val newUi: CallingBaseUi<*>
                if (callType == CallType.VIDEO.value) {
                    val videoUi = CallingVideoUi(themeContext)
                    newUi = videoUi
                    callViewModel?.videoViewProvider = videoUi
                } else {
                    newUi = CallingAudioUi(themeContext)
                    callViewModel?.videoViewProvider = null
                }
                currentUi = newUi
            }

            is RtcState.FakeMatching -> {
                val fakeUi: CallFakeMatchBaseUi
                if (callType == CallType.VIDEO.value) {
                    val videoUi = CallFakeMatchVideoUi(themeContext)
                    fakeUi = videoUi
                    callViewModel?.videoViewProvider = videoUi
                } else {
                    fakeUi = CallFakeMatchAudioUi(themeContext)
                }
                currentUi = fakeUi
            }

            is RtcState.Matching -> {
                val matchUi: CallMatchBaseUi
                if (callType == CallType.VIDEO.value) {
                    val videoUi = CallMatchVideoOutUi(themeContext)
                    matchUi = videoUi
                    callViewModel?.videoViewProvider = videoUi
                    // When an audio match switches to video, the match progress is carried over
                    // from the old screen, and the reverse in the branch below.
                    if (previousUi is CallMatchAudioUi) {
                        videoUi.restoreMatchState(previousUi.getMatchState())
                    }
                } else {
                    val audioUi = CallMatchAudioUi(themeContext)
                    matchUi = audioUi
                    if (previousUi is CallMatchVideoOutUi) {
                        audioUi.restoreMatchState(previousUi.getMatchState())
                    }
                }
                currentUi = matchUi
            }

            is RtcState.Receive -> {
                currentUi =
                    if (callType == CallType.VIDEO.value) {
                        CallReceiveVideoUi(themeContext)
                    } else {
                        CallReceiveAudioUi(themeContext)
                    }
            }
        }
        // Holds for CallEmpty, CallInit and CallEnd, which leave currentUi unchanged.
        if (previousUi == currentUi) return
        // Clean up old UI
        floatContainer?.removeAllViews()
        floatContainer?.gone()
        previousUi?.detachFloatView()
        FloatWindowManager.dismiss(floatContainer)
        // With the container gone, the next floating show builds a new one holding the new
        // screen's float view.
        floatContainer = null
        rtcLayout?.removeAllViews()
        previousUi?.onDetachFromWindow()
        previousUi?.release()
        // Set up new UI
        currentUi?.createView(callViewModel ?: return, rtcLayout ?: return)
        // The new screen attaches here only if a page already shows; otherwise attachUi does it
        // when the page gets focus. createView is skipped when either the view model or the layout
        // is null.
        if (callActivity != null) {
            currentUi?.onAttachToWindow(callViewModel ?: return)
        }
    }

    fun setCallingState() {
        callViewModel?.updateRtcState(RtcState.Calling)
    }

    /**
     * Feeding the current Matching state back rebuilds the match screen, for example after the
     * call type changed, and then refreshes the video part of a live CallActivity.
     */
    fun onRecheckMatching() {
        val state = callViewModel?.rtcStateLive?.value
        if (state is RtcState.Matching) {
            updateState(state)
            val activityNow = callActivity
            if (activityNow.isAlive()) {
                if (activityNow is CallActivity) {
                    activityNow.updateVideoVisibility()
                }
            }
        }
    }

    /**
     * Picks the first state from the call parameters. Example: hostUuid empty, deduction true,
     * mode pretendMatchMode gives FakeMatching; deduction true with isSmMode joins the channel and
     * gives Calling; deduction false with superModeMatchMode gives Matching; any other
     * non-deduction call gives Receive. A non-empty hostUuid gives CallNoMoneyOut before anything
     * else is checked.
     */
    fun dispatchCallState(params: CallParams) {
        if (!params.hostUuid.isNullOrEmpty()) {
            callViewModel?.updateRtcState(RtcState.CallNoMoneyOut)
            return
        }
        val channelInfo = params.callChannelInfo
        val isDeduction = channelInfo?.deduction == true
        val replaceParams = callViewModel?.callParams?.callChannelInfo
        val mode = channelInfo?.mode
        if (isDeduction) {
            if (mode == RtcCallMode.pretendMatchMode.mode || mode == RtcCallMode.superModePretendMode.mode) {
                callViewModel?.updateRtcState(RtcState.FakeMatching)
                return
            }
            if (channelInfo?.isSmMode == true) {
                // Joins with the channel info held by the view model; startCall built that view
                // model from the same parameters.
                RtcFactory.instance.joinChannel(replaceParams)
                callViewModel?.updateRtcState(RtcState.Calling)
                return
            }
            callViewModel?.updateRtcState(RtcState.CallOut)
        } else {
            if (mode == RtcCallMode.superModeMatchMode.mode) {
                callViewModel?.updateRtcState(RtcState.Matching)
            } else {
                callViewModel?.updateRtcState(RtcState.Receive)
            }
        }
    }

    /**
     * Must run on the UI thread, since it builds Views; showCall posts it there.
     */
    private fun startCall(
        onFinish: (() -> Unit)?,
        appId: String?,
        endPoint: Int?,
        callParams: CallParams,
    ) {
        resetCall(false)
        this@RtcCallingWindowContainer.onFinish = onFinish
        // If the configuration is rejected, the event is logged and the call is fully reset,
        // including leaving the channel.
        if (RtcFactory.instance.isEngineConfigValid(appId, endPoint)) {
            RtcFactory.instance.createEngine(appId, endPoint)
        } else {
            RTCLogUpload.instance.uploadEvent("engine_error")
            resetCall()
            return
        }
        rtcLayout = FrameLayout(themeContext).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            id = View.generateViewId()
        }
        callViewModel =
            CallRtcViewModel(
                BaseOptApplication.instance,
                callParams,
                null,
                null,
            )
        RtcFactory.instance.setVideoState(callParams.callChannelInfo?.isVideo == true)
        // Observers are registered before the first state is dispatched, so that state reaches
        // updateState and opens the page or the floating window.
        registerObservers()
        val state = callParams
        dispatchCallState(state)
    }

    fun registerObservers() {
        callViewModel?.indicationLive?.observeForever(faceObserver)
        callViewModel?.booleanLive?.observeForever(floatWindowObserver)
        callViewModel?.rtcStateLive?.observeForever(rtcStateObserver)
        AppBackgroundUtil.getBackgroundLiveData().observeForever(backgroundObserver)
    }

    /**
     * Checks the channel's engine settings and then starts the call on the UI thread. A missing
     * appId, or an end point other than 2 or 3, logs an event and returns without touching the
     * running call. Non-release builds also show a toast.
     */
    fun showCall(
        callParams: CallParams,
        onFinish: (() -> Unit)? = null,
    ) {
        // Memory is sampled at every call start, so the low-memory mode can change from one call
        // to the next.
        setLowMemory(!MemoryUtils.hasEnoughMemory(BaseOptApplication.instance))
        RTCLogUpload.instance.setChannelInfo(callParams.callChannelInfo)
        val channelInfo = callParams.callChannelInfo
        val appId = channelInfo?.appId
        val endPoint = channelInfo?.endPoint
        // An end point of -10086 skips the engine configuration checks
        if (endPoint != -10086) {
            if (appId.isNullOrBlank()) {
                if (!isRelease()) {
                    TimoToast.showText("appId为空了，请检查下配置，或者抓包看下接口~")
                }
                RTCLogUpload.instance.uploadEvent("appId_null")
                return
            }
            if (endPoint != 2 && endPoint != 3) {
                if (!isRelease()) {
                    TimoToast.showText("RTC引擎类型不正确，请检查下配置，或者抓包看下接口~")
                }
                RTCLogUpload.instance.uploadEvent("engine_error")
                return
            }
        }
        UiHandler.post {
            startCall(onFinish, appId, endPoint, callParams)
        }
    }

    /**
     * Failures to start or stop the service are printed and not thrown, so observers and resetCall
     * never fail because of them.
     */
    fun startRtcService() {
        try {
            val intent =
                Intent(BaseOptApplication.instance, CallRtcForegroundService::class.java)
            BaseOptApplication.instance.startService(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun stopRtcService() {
        try {
            val intent =
                Intent(BaseOptApplication.instance, CallRtcForegroundService::class.java)
            BaseOptApplication.instance.stopService(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Runs in the view model's scope, and any error is dropped by ignoreError. With no view model,
     * nothing happens.
     */
    fun switchToFloatWindow() {
        callViewModel?.viewModelScope?.launchCatching(
            { switchToFloatWindowInner() },
            { error -> ignoreError(error) },
        )
    }

    /**
     * The container stays hidden while the screen fills its float view, and it is shown only
     * afterwards. The page is finished only when a container exists, so a failed show leaves the
     * page open.
     */
    private suspend fun switchToFloatWindowInner() {
        showFloatWhenReady()
        val fv = floatContainer ?: return
        fv.gone()
        currentUi?.showFloatWindow()
        fv.visible()
        finishActivity()
    }

    /**
     * A live page is reused. The start uses FLAG_ACTIVITY_NEW_TASK because the context is the
     * application wrapped in a theme, not an Activity.
     */
    fun openCallActivity() {
        val activityNow = callActivity
        if (activityNow != null && !activityNow.isFinishing && !activityNow.isDestroyed) {
            return
        }
        val intent = Intent(themeContext, CallActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        themeContext.startActivity(intent)
    }

    fun setLowMemory(value: Boolean) {
        lowMemory = value
    }

    /**
     * Returns without showing when ActivityUtils.P() throws or gives null. The first show uses
     * 80dp for audio calls and 50dp for video calls, and later shows use the last dragged top.
     */
    suspend fun showFloatWhenReady() {
        val activityNow =
            runCatching { ActivityUtils.P() }
                .getOrNull() ?: return
        ensureFloatContainer()
        if (floatMargin == null) {
            val vm = callViewModel?.callParams
            val info = vm?.callChannelInfo
            val margin = if (info != null && !info.isVideo) 80.dp() else 50.dp()
            floatMargin = margin
        }
        val container = floatContainer ?: return
        // The last lambda hands the container to releaseFloatView, which sets the float flag to
        // false; floatWindowObserver then reopens the call page.
        FloatWindowManager.show(
            activityNow,
            container,
            false,
            floatMargin!!,
            0,
            onPositionChanged = { left, top -> floatMargin = top },
        ) { releaseFloatView(container) }
    }

    /**
     * Hides and dismisses the floating container and detaches the screen's float view before
     * clearing the flag, so the observer reopens the page from a clean state.
     */
    private fun releaseFloatView(v: ViewGroup) {
        v.gone()
        currentUi?.detachFloatView()
        FloatWindowManager.dismiss(v)
        callViewModel?.booleanLive?.value = false
    }

    /**
     * Builds the float view only while the container is empty, so repeated calls don't add it
     * twice. It needs currentUi to be set.
     */
    fun ensureFloatContainer() {
        if (floatContainer == null) {
            floatContainer = FrameLayout(themeContext)
        }
        val container = floatContainer!!
        if (container.childCount == 0) {
            currentUi!!.createFloatView(
                callViewModel ?: return,
                container,
            )
        }
    }

    /**
     * Attaches the current screen at most once per page. The flag is set before the view model
     * check, so a call without a view model also counts as attached.
     */
    fun attachUi() {
        if (uiAttached) return
        uiAttached = true
        currentUi?.onAttachToWindow(callViewModel ?: return)
    }

    private fun ignoreError(error: Throwable) {}

    /**
     * Runs block at once for male accounts, in low-memory mode, or when the camera is already
     * available. Otherwise it starts preparing the beauty resources on the shared scope, which
     * copies them in debug builds and checks them in other builds with empty callbacks, and then
     * waits for the camera using the countdown below.
     */
    fun checkByteDanceBeautifyEnableStatus(
        loadingBlock: (Boolean) -> Unit,
        block: () -> Unit,
    ) {
        if (AccountHelper.isMale()) {
            block()
            return
        }
        // This also updates the low-memory flag that isLowMemoryMode reports to other callers.
        setLowMemory(!MemoryUtils.hasEnoughMemory(BaseOptApplication.instance))
        if (isLowMemoryMode()) {
            block()
            return
        }
        if (RtcFactory.instance.isCameraAvailable()) {
            block()
            return
        }
        ShareAppViewModel.getInstance().viewModelScope.launchSafely({
            if (AppEnvironment.isDebug) {
                HbBeautifyManager.copyResource(BaseOptApplication.instance, null, true)
            } else {
                HbBeautifyManager.checkResource(
                    BaseOptApplication.instance,
                    true,
                    object : HbBeautifyManager.ResourceCheckCallback {
                        override fun onResourceCheckComplete(
                            allReady: Boolean,
                            missingCount: Int,
                        ) {
                        }

                        override fun onResourceCheckFailed(error: String) {}
                    },
                )
            }
        })
        // The countdown runs 10 ticks on the shared scope. On the first tick where the camera is
        // available it ends, with the loading state, and block runs once; a toast is shown on the
        // tick whose value is 10 if the camera is still unavailable.
        var waitJob: Job? = null
        waitJob = countDown(
            10,
            scope = ShareAppViewModel.getInstance().viewModelScope,
            onTick = { ret ->
                if (RtcFactory.instance.isCameraAvailable()) {
                    waitJob?.cancel()
                    loadingBlock(false)
                    block()
                } else if (ret == 10) {
                    TimoToast.show(hb.hwsj.module_str.R.string.Vt)
                }
            },
            onStart = {
                loadingBlock(true)
                TimoToast.show(hb.hwsj.module_str.R.string.yl)
            },
            onFinish = {
                loadingBlock(false)
            },
        )
    }
}
