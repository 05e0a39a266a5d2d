/*
 * Runs the on-screen part of an RTC call whose calling view and view model live in
 * RtcCallingWindowContainer. On create it detaches that shared calling view from any old parent
 * and stacks it over an avatar and a video stack inside a fresh frame. Most methods re-read
 * RtcCallingWindowContainer.currentViewModel() on each call rather than caching it. Control runs
 * from onActivityCreate to requestCallPermission, which on grant calls syncCallState and then
 * handleCallInfo to join, receive or mark the call joined. Touches and call-info updates restart a
 * countdown whose tick can hide the call controls, and back presses open a leave-matching or
 * hang-up dialog.
 */
package com.pridatra.call.ui

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.bean.RtcCallMode
import com.hb.lib.base.extension.launchCountdown
import com.hb.lib.base.extension.resString
import com.hb.lib.base.utils.FloatPermissionManager
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.beautify.LightSensorHelper
import com.pridatra.call.agora.CallEndReason
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.agora.RtcState
import com.pridatra.call.api.event.CallActivityComeInEvent
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.call.api.utils.CallPermissionHelper
import com.pridatra.call.databinding.CallActivityRtcPreviewLayoutBinding
import com.pridatra.call.ui.match.activity.CallMaleMatchActivity
import com.pridatra.call.utils.CallNotificationHelper
import com.pridatra.call.widget.video.ICallVideoActivityProvider
import com.pridatra.call.widget.video.VideoStackLayout
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.resource.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.ActivityUtils
import hb.utils.BarUtils
import hb.utils.ScreenUtils
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialog.XDialog
import hb.xstyle.xdialog.XDialogUtils
import kotlinx.coroutines.Job
import com.pridatra.call.R as CallR
import hb.hwsj.module_str.R as StrR

/**
 * Implements the provider callbacks the calling container invokes; several of them wrap their work
 * in runOnUiThread so they may be called from a non-main thread.
 */
class CallActivity : ChatMVVMActivity<EmptyViewModel>(), ICallVideoActivityProvider {

    /**
     * Bound lazily against rootView, so the first access must come after the base class has
     * inflated the layout.
     */
    val binding by lazy {
        CallActivityRtcPreviewLayoutBinding.bind(rootView)
    }

    /**
     * Makes sure onActivityWindowFocused is reported only once per activity instance, even if
     * window focus is lost and regained.
     */
    private var focusHandled = false
    /**
     * Holds the one live countdown; startCountdown cancels the old job before replacing it, and
     * onDestroy cancels and clears it.
     */
    private var countdownJob: Job? = null
    val lightSensorHelper by lazy {
        LightSensorHelper(this)
    }
    @get:JvmName("videoStackLayoutView")
    private val videoStackLayout by lazy {
        VideoStackLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
    }
    /**
     * The placeholder follows the same memory split as the root background in initViews: a flat
     * colour when memory is not above default, otherwise a drawable.
     */
    val avatarView by lazy {
        ChatDraweeView(this).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            setAdjustViewBounds(true)
            scaleType = ImageView.ScaleType.CENTER_CROP
            if (!MemoryUtils.hasMemoryAboveDefault(this@CallActivity)) {
                setPlaceholderImage(ColorDrawable(ContextCompat.getColor(this@CallActivity.activityContext(), R.color.i3)))
            } else {
                setPlaceholderImage(CallR.drawable.f)
            }
        }
    }
    /**
     * Given a generated id at runtime so it has an id without one being declared in the layout.
     */
    val callContainer by lazy {
        FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            id = View.generateViewId()
        }
    }

    override val callRootView: ViewGroup
        get() = binding.callRootView

    override val videoStack: VideoStackLayout
        get() = videoStackLayout

    companion object {
        /**
         * Both the countdown length passed to launchCountdown and the seconds value the tick
         * callback tests for.
         */
        private const val COUNTDOWN_DURATION_SEC = 10
    }

    override fun isToolbarEnabled(): Boolean = false

    override fun isBackButtonVisible(): Boolean = false

    override fun getLayoutId(): Any = CallR.layout.c

    override fun onBackPressedRegistered() {
        // Puts the video stack back to its default arrangement when the base class reports that
        // its back handling was registered.
        videoStackLayout.restoreLayout()
    }

    /**
     * Moves the shared view proxy from the base view model to the call view model; unbinding first
     * stops the base model from still driving the proxy. The centre tip text then drives
     * tvConnStatus.
     */
    fun observeViewModel(viewModel: CallRtcViewModel) {
        val viewProxy = viewProxy
        viewProxy.unbind(baseViewModel)
        viewProxy.bind(viewModel, this)

        viewModel.centerTipLive.observe(this) { text ->
            onConnStatusChanged(text)
        }
    }

    override fun initViews() {
        super.initViews()
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        if (!MemoryUtils.hasMemoryAboveDefault(this)) {
            binding.callRootView.setBackgroundColor(ContextCompat.getColor(this.activityContext(), R.color.i3))
        } else {
            binding.callRootView.setBackgroundResource(CallR.drawable.f)
        }
        // Any touch on the root reveals the controls and restarts the hide countdown.
        binding.callRootView.setTouchCallback { event ->
            onCallRootTouch(event)
        }
        registerBackPressHandler()
    }

    override fun resetCountdown() {
        // Uses whatever view model the container holds now; if it is null the countdown still
        // runs, but its tick hides nothing.
        val callRtcViewModel = RtcCallingWindowContainer.currentViewModel()
        startCountdown(this, callRtcViewModel)
    }

    override fun onVideoStackReset() {
        runOnUiThread {
            videoStackLayout.refreshSwappedSurface()
        }
    }

    override fun onCallInfoRefreshed() {
        val rtcViewModel = RtcCallingWindowContainer.currentViewModel()
        val callChannelInfo = rtcViewModel?.callParams?.callChannelInfo
        handleCallInfo(callChannelInfo)
    }

    override fun onCallFinished() {
        // The stack is reset before the state sync, so syncCallState sets up local video on a
        // cleared layout.
        videoStackLayout.reset()
        syncCallState()
    }

    override fun onRtcUserJoinUidChanged() {
        runOnUiThread {
            refreshLocalUid()
        }
    }

    override fun onVideoStateChanged(localVideoEnable: Boolean, remoteVideoEnable: Boolean) {
        runOnUiThread {
            updateVideoStackMode(localVideoEnable, remoteVideoEnable)
        }
    }

    override fun onLocalVideoStateChanged(showCameraSwap: Boolean) {
        // The flag is inverted: when the camera-swap control is shown, local video is switched
        // with false, and the closed-camera tip is hidden.
        videoStackLayout.switchLocalVideo(!showCameraSwap, false)
        if (showCameraSwap) {
            binding.closeCameraTip.gone()
        }
    }

    override fun onLocalVideoStateChangedPlaceholder() {
    }

    override fun onProfileClicked() {
        // The profile page opens only when the overlay permission is already held; otherwise the
        // dialog can only request it.
        checkFloatPermission(true) {
            openPersonPage()
        }
    }

    override fun onRemoteAvatarChanged(avatar: String, isMale: Boolean) {
        runOnUiThread {
            avatarView.loadAvatar(avatar, isMale = isMale)
        }
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        // From O_MR1 the activity methods replace the window flags; older versions also need
        // FLAG_DISMISS_KEYGUARD to show over the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }
        // Keeps the display on for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The call notification is dropped only when the screen is unlocked, so on a locked device
        // it stays up.
        if (!ScreenUtils.isScreenLock()) {
            CallNotificationHelper.getInstance().cancelNotification()
        }
        // The listener starts before the early finish below; onDestroy stops it on both paths.
        lightSensorHelper.startListening()

        // With no calling view there is nothing to show, so the activity finishes and skips the
        // rest of the setup.
        val decorView = RtcCallingWindowContainer.callingView() ?: run {
            finish()
            return
        }
        // A view can have only one parent, and addView would throw if the shared view were still
        // attached elsewhere.
        if (decorView.parent != null) {
            (decorView.parent as ViewGroup).removeView(decorView)
        }
        // The order of adds sets the z-order: the avatar at the bottom, the video stack above it,
        // and the calling view on top.
        binding.videoContainer.addView(callContainer)
        callContainer.addView(avatarView)
        callContainer.addView(videoStackLayout)
        callContainer.addView(decorView)
        RtcCallingWindowContainer.attachActivity(this)

        val callRtcViewModel = RtcCallingWindowContainer.currentViewModel()
        // Counts as voice when there is no view model or no channel info, which hides the video
        // stack.
        val isVideo = callRtcViewModel?.callParams?.callChannelInfo?.isVideo ?: false
        if (isVideo && callRtcViewModel != null) {
            callRtcViewModel.indicationLive?.observe(this) { state ->
                onCameraStateChanged(state)
            }
        }
        videoStackLayout.setVisibility(if (isVideo) View.VISIBLE else View.GONE)

        // Fired by the stack when the remote view changes between big and small; the tip is shown
        // again only when remote is big.
        videoStackLayout.changeRemoteBigChangeBlock = { isVertical ->
            onRemoteBigChanged(isVertical)
        }

        requestCallPermission()
    }

    fun requestCallPermission() {
        val callInfo = RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo
        // Camera permission is asked for only when callType equals the VIDEO value; a missing call
        // info counts as voice.
        val isVideoCall = callInfo != null && callInfo.callType == CallType.VIDEO.value
        CallPermissionHelper.requestPermissions(this, isVideoCall, true, object : CallPermissionHelper.SimplePermissionListener() {
            override fun onGranted() {
                if (isFinishing) return
                // Clearing this flag stops onResume from running a second permission check and
                // state sync after this one.
                resumeCheckEnabled = false
                syncCallState()
            }

            // Denial does nothing; the next onResume still checks again because resumeCheckEnabled
            // stays true.
            override fun onDenied() {
            }
        }, false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!focusHandled && hasFocus) {
            focusHandled = true
            RtcCallingWindowContainer.onActivityWindowFocused()
        }
    }

    /**
     * With the overlay permission it sets booleanLive to true before running the callback, and
     * handleCallInfo later reads that value as the joined flag. Without it the callback never
     * runs, and the optional dialog only sends the user to grant the permission.
     */
    override fun checkFloatPermission(showDialog: Boolean, hasPermission: () -> Unit) {
        if (FloatPermissionManager.hasPermission(this)) {
            val callRtcViewModel = RtcCallingWindowContainer.currentViewModel()
            callRtcViewModel?.booleanLive?.value = true
            hasPermission.invoke()
            return
        }
        if (showDialog) {
            XDialog.builder(this)
                .title(StrR.string.vi)
                .content(StrR.string.ui)
                .positiveButton(StrR.string.Lh) { dialog, _ ->
                    onObtainEndConfirm(dialog)
                }
                .negativeButton(StrR.string.LE) { dialog, _ ->
                    onCancelClick(dialog)
                }
                .show()
        }
    }

    fun registerBackPressHandler() {
        // Enabled from the start and tied to this activity's lifecycle, so system back always goes
        // through these dialogs.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val rtcViewModel = RtcCallingWindowContainer.currentViewModel()
                val callChannelInfo = rtcViewModel?.callParams?.callChannelInfo
                // Only the Matching state gets the keep/leave dialog; every other state, including
                // a missing view model, gets the hang-up confirmation whose cancel button does
                // nothing.
                if (rtcViewModel != null && rtcViewModel.rtcState is RtcState.Matching) {
                    XDialogUtils.messageDialog(
                        this@CallActivity.getContext(),
                        getString(StrR.string.Nm),
                        getString(StrR.string.Mm)
                    )
                        .positiveButton(StrR.string.Lm) { dialog, _ ->
                            onKeepMatchingClick(dialog)
                        }
                        .negativeButton(StrR.string.Km) { dialog, _ ->
                            onLeaveMatchClick(rtcViewModel, dialog)
                        }
                        .create()
                        .show()
                } else {
                    XDialogUtils.showConfirmDialog(
                        this@CallActivity,
                        StrR.string.wl.resString(),
                        StrR.string.Bx.resString(),
                        { _, _ -> onHangUpConfirm(rtcViewModel, callChannelInfo) },
                        getString(StrR.string.LE),
                        { _, _ -> }
                    )
                }
            }
        })
    }

    private fun onKeepMatchingClick(dialog: DialogInterface?) {
        dialog?.dismiss()
    }

    private fun onLeaveMatchClick(rtcViewModel: CallRtcViewModel, dialog: DialogInterface?) {
        // Ends the match with SmLeave, and if the message service has a minimised window, makes it
        // visible again.
        rtcViewModel.endCall(false, false, CallEndReason.SmLeave)
        if (MessagePinsRouter.getMessageService().isMinimizeWindow()) {
            MessagePinsRouter.getMessageService().isVisibleMinimizeWindow(true)
        }
        dialog?.dismiss()
    }

    /**
     * The reason checks run in order, so a Receive state with deduction still gives ReceiveEnd.
     * The computed reason is used only in the Calling and deduction branches; for example, Calling
     * without deduction falls through to the else arm and ends with ReceiveEnd. FakeMatching only
     * stops fake matching. Any other state ends with ReceiveRejected whatever the computed reason
     * was, and is tracked.
     */
    private fun onHangUpConfirm(rtcViewModel: CallRtcViewModel?, callChannelInfo: CallChannelInfo?) {
        val rtcState = rtcViewModel?.rtcState
        val endReason = when {
            rtcState is RtcState.CallOut -> CallEndReason.CallCancel
            rtcState is RtcState.FakeMatching -> CallEndReason.CallCancel
            rtcState is RtcState.Receive -> CallEndReason.ReceiveEnd
            callChannelInfo != null && callChannelInfo.deduction -> CallEndReason.CallEnd
            else -> CallEndReason.ReceiveEnd
        }
        if (rtcState is RtcState.FakeMatching) {
            rtcViewModel?.stopFakeMatching(true)
        } else if (rtcState is RtcState.Calling) {
            rtcViewModel?.endCall(true, true, endReason)
        } else if (callChannelInfo != null && callChannelInfo.deduction) {
            rtcViewModel?.endCall(true, true, endReason)
        } else {
            CallNotificationHelper.getInstance().cancelNotification()
            rtcViewModel?.endCall(true, true, CallEndReason.ReceiveRejected)
            // Missing call ids are sent as empty strings, and priceInfo is turned into text even
            // when it is null.
            CallShuTrackUtil.trackCallOperation(
                if (callChannelInfo != null && callChannelInfo.isVideo) 2 else 1,
                if (callChannelInfo != null && callChannelInfo.isChatMode) 2 else 1,
                CallShuTrackUtil.callSource(),
                callChannelInfo?.callUuid ?: "",
                2,
                callChannelInfo?.callId ?: "",
                callChannelInfo?.priceInfo.toString()
            )
        }
        // This runs after every branch, so the minimised message window comes back whichever way
        // the call ended.
        if (MessagePinsRouter.getMessageService().isMinimizeWindow()) {
            MessagePinsRouter.getMessageService().isVisibleMinimizeWindow(true)
        }
    }

    private fun openPersonPage() {
        // Closes any open person page and the match activity first, so the page opened next stays
        // the only one; a missing remote id is passed as an empty string.
        RtcCallingWindowContainer.currentViewModel()?.let { rtcViewModel ->
            val remoteUid = rtcViewModel.callParams.callChannelInfo?.callUuid
            val activityClass = MinePinsRouter.getMineService().getPersonPageActivityClass()
            ActivityUtils.finishActivity(activityClass)
            ActivityUtils.finishActivity(CallMaleMatchActivity::class.java)
            MinePinsRouter.startPersonPage(remoteUid ?: "", 10000)
        }
    }

    private fun onCallRootTouch(event: MotionEvent) {
        val rtcViewModel = RtcCallingWindowContainer.currentViewModel()
        rtcViewModel?.videoViewProvider?.setControlsHidden(false)
        startCountdown(this, rtcViewModel)
    }

    private fun onConnStatusChanged(statusText: String?) {
        // Blank or null text hides the label instead of showing an empty bar.
        binding.tvConnStatus.visibility =
            if (statusText.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvConnStatus.text = statusText
    }

    private fun onCameraStateChanged(state: Int?) {
        // A null state is ignored. Only the value 5 counts as camera closed, and the tag keeps
        // that result so onRemoteBigChanged can show the tip again later. The tip shows only while
        // the remote view is big, but remote video is hidden whenever the camera is closed.
        if (state != null) {
            val isCameraClosed = state == 5
            binding.closeCameraTip.tag = isCameraClosed
            if (videoStackLayout.isRemoteBig()) {
                binding.closeCameraTip.visibility = if (isCameraClosed) View.VISIBLE else View.GONE
            } else {
                binding.closeCameraTip.gone()
            }
            videoStackLayout.setRemoteVideoVisible(!isCameraClosed)
        }
    }

    private fun onRemoteBigChanged(isVertical: Boolean) {
        // The tag is compared with true, so an unset tag from before any camera state arrived
        // keeps the tip hidden.
        if (isVertical && binding.closeCameraTip.tag == true) {
            binding.closeCameraTip.visible()
        } else {
            binding.closeCameraTip.gone()
        }
    }

    /**
     * A null owner does nothing. Cancelling first means each call restarts a single countdown. The
     * tick hides controls only when it receives 10, the job is live and the view model given at
     * call time is not null.
     */
    fun startCountdown(owner: LifecycleOwner?, rtcViewModel: CallRtcViewModel?) {
        if (owner == null) return
        countdownJob?.cancel()

        countdownJob = launchCountdown(
            COUNTDOWN_DURATION_SEC,
            1000L,
            owner.lifecycleScope,
            { seconds ->
                if (
                    seconds == 10 &&
                    countdownJob != null && !countdownJob!!.isCancelled &&
                    rtcViewModel != null
                ) {
                    val provider = rtcViewModel.videoViewProvider
                    provider?.setControlsHidden(true)
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Until a sync has run, each resume checks permissions again and syncs once they pass,
        // covering grants the user made in system settings.
        if (resumeCheckEnabled) {
            val rtcViewModel = RtcCallingWindowContainer.currentViewModel()
            val callParams = rtcViewModel?.callParams
            val isVideo = callParams != null && callParams.callChannelInfo?.callType == CallType.VIDEO.value
            CallPermissionHelper.checkPermissions(this, isVideo, true) {
                syncCallState()
                resumeCheckEnabled = false
            }
        }
        // Posted on every resume, whether or not the permission check runs.
        XEventBus.post(CallActivityComeInEvent())
    }

    override fun onDestroy() {
        super.onDestroy()
        lightSensorHelper.stopListening()
        // Removing the shared calling view lets the container attach it to another parent after
        // this activity is gone.
        callContainer.removeView(RtcCallingWindowContainer.callingView())
        val callRtcViewModel = RtcCallingWindowContainer.currentViewModel()
        // The view model is removed as a lifecycle observer only when it reports that it is
        // observing.
        if (callRtcViewModel?.isObserving() == true) {
            lifecycle.removeObserver(callRtcViewModel)
        }
        countdownJob?.cancel()
        countdownJob = null
    }

    private var resumeCheckEnabled = true

    private fun onObtainEndConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        // The dialog closes before the permission request so it does not stay over the request
        // screen.
        FloatPermissionManager.requestPermission(this)
    }

    private fun onCancelClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    fun syncCallState() {
        val rtcViewModel = RtcCallingWindowContainer.currentViewModel()
        // Channel handling is skipped when either pretend-match flag is true; a null view model or
        // null info counts as not pretend, and handleCallInfo then returns at once on null info.
        if (
            rtcViewModel?.callParams?.callChannelInfo?.isPretendMatchMode != true
        ) {
            if (rtcViewModel?.callParams?.callChannelInfo?.isSmPretendMatchMode != true) {
                val callChannelInfo = RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo
                handleCallInfo(callChannelInfo)
            }
        }

        val activityRtcViewModel = RtcCallingWindowContainer.currentViewModel()
        if (activityRtcViewModel != null) {
            // In spite of its name this holds the channel info; local video is set up only for
            // video calls.
            val isAgoraCall = activityRtcViewModel.callParams?.callChannelInfo
            if (isAgoraCall != null) {
                if (isAgoraCall.isVideo) {
                    // Falls back to 0 when no uid is known, and the stack is bound with that
                    // value.
                    val uid = RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo?.uid ?: 0
                    videoStackLayout.setupLocalVideo()
                    videoStackLayout.bindUid(uid)
                    RtcFactory.applyVideoSetting(RtcFactory.currentVideoSetting())
                }
            }
        }
    }

    /**
     * Reads booleanLive as joined, which may be null. With deduction, joined false marks the call
     * joined, while true or null joins the channel using fresh info from the container. Without
     * deduction, joined false marks it joined; otherwise super match mode or the pretend super
     * mode joins, and auto-receive match mode receives. For example, no deduction with joined null
     * in match auto-receive mode calls receiveCall(true).
     */
    fun handleCallInfo(callChannelInfo: CallChannelInfo?) {
        if (callChannelInfo == null) return
        val rtcViewModel = RtcCallingWindowContainer.currentViewModel()
        // Every refresh with non-null info restarts the hide countdown, before any join logic
        // runs.
        startCountdown(this, rtcViewModel)
        val joined = rtcViewModel?.booleanLive?.value

        if (callChannelInfo.deduction) {
            if (joined == false) {
                rtcViewModel?.onRtcJoined(true)
            } else {
                RtcFactory.joinChannel(RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo)
            }
        } else if (joined == false) {
            rtcViewModel?.onRtcJoined(true)
        } else if (callChannelInfo.isMatchSuperMode) {
            RtcFactory.joinChannel(callChannelInfo)
        } else if (callChannelInfo.isMatchMode && callChannelInfo.isAutoReceive) {
            rtcViewModel?.receiveCall(true)
        } else if (callChannelInfo.mode == RtcCallMode.superModePretendMode.mode) {
            RtcFactory.joinChannel(callChannelInfo)
        }

        // Skipped only when joined is true, so a missing value still registers the listener.
        if (joined == false || joined == null) {
            rtcViewModel?.registerPhoneListener()
        }

        // The ringtone is stopped only for deducted calls in either pretend mode; the
        // pretend-match hook below runs with or without deduction.
        if (callChannelInfo.deduction &&
            (callChannelInfo.isPretendMatchMode || callChannelInfo.isSmPretendMatchMode)) {
            RtcCallingWindowContainer.currentViewModel()?.stopRingtone()
        }

        if (callChannelInfo.isPretendMatchMode || callChannelInfo.isSmPretendMatchMode) {
            RtcCallingWindowContainer.onPretendMatch()
        }
    }

    fun updateVideoVisibility() {
        // Uses the same voice-by-default rule as onActivityCreate, so a missing view model hides
        // the stack.
        val isVideo = RtcCallingWindowContainer.currentViewModel()?.callParams
            ?.callChannelInfo?.isVideo ?: false
        videoStackLayout.setVisibility(if (isVideo) View.VISIBLE else View.GONE)
    }

    private fun refreshLocalUid() {
        // Falls back to the string "-1" when no join uid is known.
        val uid = RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo?.rtcUserJoinUid ?: "-1"
        videoStackLayout.updateJoinUid(uid)
    }

    private fun updateVideoStackMode(localVideoEnable: Boolean, remoteVideoEnable: Boolean) {
        videoStackLayout.updateVideoState(localVideoEnable, remoteVideoEnable)
    }
}
