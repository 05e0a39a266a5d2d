/*
 * Builds the shared in-call screen for voice and video calls and the small floating window shown
 * while the call runs in the background. A subclass supplies its views through property/getter
 * pairs. onAttachToWindow checks that the call is in the Calling state, then runs
 * initWhenAttachToWindow. That method adds the gift, message and activity fragments, starts the
 * observers for timers, camera, countdown, VIP discount and face checks, and loads the intimacy
 * data. createFloatView, startFloatWindowPreview and updatePreviewState build and switch the
 * mini-window surfaces. detachFloatView and release tear them down. Most steps read the current
 * call through RtcCallingWindowContainer.instance.currentViewModel rather than through a reference
 * they hold.
 */
package com.pridatra.call.agora.ui.calling

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.bean.RtcCallMode
import com.hb.lib.base.config.TextConfigHelper
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.extension.resColor
import com.hb.lib.base.extension.resString
import com.hb.lib.base.extension.resStringOf
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.scopeLaunch
import com.hb.lib.base.extension.viewModelLaunch
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.view.highlight
import com.hb.lib.widget.LaneLayoutManager
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.agora.RtcState
import com.pridatra.call.agora.ui.CallBaseUi
import com.pridatra.call.api.dialog.StickerListDialog
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.call.bean.CalUserFaceInfoBean
import com.pridatra.call.bean.CallCountDownBean
import com.pridatra.call.bean.CallRtcCallingDanMuBean
import com.pridatra.call.bean.GirlOffMaskInfoBean
import com.pridatra.call.databinding.CallMiniWindowLayoutBinding
import com.pridatra.call.repository.CallRepository
import com.pridatra.call.ui.callgift.fragment.CallNewGiftFragment
import com.pridatra.call.ui.calling.dialog.CallRtcMoreDialog
import com.pridatra.call.ui.calling.fragment.CallCallingActivityFragment
import com.pridatra.call.ui.calling.fragment.CallCallingMsgContentFragment
import com.pridatra.call.ui.calling.holder.CallDanMuVideoHolder
import com.pridatra.call.utils.agora.CallAgoraCameraRender
import com.pridatra.call.widget.CallIntimacyContactView
import com.pridatra.call.widget.CallMarqueeTextView
import com.pridatra.call.widget.CallRtcVipEnterView
import com.pridatra.call.widget.video.VideoStackLayoutUtil
import com.pridatra.common.api.widget.HighlightSpan
import com.pridatra.message.api.event.MessageUserIntimacyEvent
import com.pridatra.message.api.helper.IntimacyInfoHelper
import com.pridatra.message.api.helper.IntimacyViewHelper
import com.pridatra.message.api.router.MessagePinsRouter
import hb.common.data.AccountHelper
import hb.common.data.AppEnvironment
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.isActivityAlive
import hb.kotlin_extension.visible
import hb.utils.ActivityUtils
import hb.utils.ColorUtils
import hb.utils.Loger
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialog.XDialogUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

/**
 * Shows the running time of the current call in [timeView].
 */
suspend fun collectCallTime(timeView: TextView) {
    // The function suspends for as long as the view model's timer flow keeps emitting, so it has
    // to run in its own coroutine. collectLatest skips a text update if a newer one arrives first.
    // When no call view model exists, the safe call skips collection and the function returns at
    // once, leaving the view untouched.
    RtcCallingWindowContainer.getCallRtcViewModel()?.timerTextFlow?.collectLatest {
        timeView.text = it
    }
}

/**
 * This is the base for the calling screens. It also receives face-state changes from the camera
 * renderer through onFaceChanged.
 */
abstract class CallingBaseUi<V : ViewBinding>(val context: Context) : CallBaseUi<V>(),
    CallAgoraCameraRender.IRenderFaceListener {
    val tag = "CallingBaseUi"
    /**
     * The lazy holders create the video stack helper and the repository only on first use.
     */
    private val videoStackLayoutLazy = lazy { VideoStackLayoutUtil() }
    private val repositoryLazy = lazy { CallRepository() }
    val callRepository: CallRepository get() = repositoryLazy.value
    /**
     * This is the remote video surface in the mini window. addRemoteSurface creates it, and
     * updatePreviewState, startRemotePreview and detachFloatView hide or show it.
     */
    var previewSurface: SurfaceView? = null
    var miniWindowBinding: CallMiniWindowLayoutBinding? = null
    /**
     * This holds the free or card minutes taken from the call params in updateByCallParams. It
     * stays null when the call has neither. The countdown observer does nothing while it is null.
     */
    var callDuration: Int? = null
    var timeJob: Job? = null
    var attachJob: Job? = null
    var giftFragment: CallNewGiftFragment? = null
    /**
     * Each of these properties defaults to a getter below, and each getter defaults back to its
     * property. A subclass must override one side of every pair it reaches, or the two calls
     * recurse until the stack overflows.
     */
    open val fragmentContainer: FrameLayout get() = getActivityContainer()
    open val titleText: TextView get() = getTimeView()
    open val durationText: TextView get() = getCloseDanMuView()
    open val countdownText: TextView get() = getGirlPrivilegeView()
    open val countdownView: View get() = getAnchorView()
    open val marqueeText: CallMarqueeTextView get() = getBottomTextView()
    open val timerView: View get() = getCallCardView()
    open val discountContainer: View get() = getBottomLayout()
    open val audioModeView: View get() = getSpeakerView()
    abstract val msgContainer: FrameLayout
    open val priceTitleText: TextView get() = getCardTextView()
    open val videoPriceTitle: TextView get() = priceTitleText
    abstract val giftContainer: FrameLayout
    open val cameraToggle: ImageView get() = getMicrophoneView()
    abstract val vipEnterView: CallRtcVipEnterView
    open val danMuRecyclerView: RecyclerView get() = getDanMuView()
    open val intimacyContactView: CallIntimacyContactView get() = getIntimacyView()
    open val intimacyTextView: View get() = intimacyText
    // The screens give their views either as the properties above or by these getters (the
    // video screen); each answers from the other.
    open fun getActivityContainer(): FrameLayout = fragmentContainer
    open fun getTimeView(): TextView = titleText
    open fun getCloseDanMuView(): TextView = durationText
    open fun getGirlPrivilegeView(): TextView = countdownText
    open fun getAnchorView(): View = countdownView
    open fun getBottomTextView(): CallMarqueeTextView = marqueeText
    open fun getCallCardView(): View = timerView
    open fun getBottomLayout(): View = discountContainer
    open fun getCardTextView(): TextView = priceTitleText
    open fun getMicrophoneView(): ImageView = cameraToggle
    open fun getDanMuView(): RecyclerView = danMuRecyclerView
    open fun getIntimacyView(): CallIntimacyContactView = intimacyContactView
    /**
     * The speaker getter and micToggle form one more such pair. audioModeView also reads through
     * it.
     */
    open fun getSpeakerView(): ImageView = micToggle
    /** The text shown instead of the intimacy ring while there is none. */
    open val intimacyText: TextView get() = getFreeTextView()
    open fun getFreeTextView(): TextView = intimacyText
    /** The speaker button (voice calls; the video screen gives getSpeakerView). */
    open val micToggle: ImageView get() = getSpeakerView()
    private val intimacyInfoLazy = lazy {
        IntimacyInfoHelper()
    }
    private val intimacyInfoHelper: IntimacyInfoHelper get() = intimacyInfoLazy.value
    private val intimacyViewLazy = lazy {
        IntimacyViewHelper()
    }
    private val intimacyViewHelper: IntimacyViewHelper get() = intimacyViewLazy.value
    /**
     * This wires the intimacy ring for the current call's peer. Callbacks from the view helper
     * drive the ring's progress and visibility. When a conversation id exists, it also requests
     * intimacy after a delay and follows the conversation record. Finally it asks the view model
     * for the current level.
     */
    fun initIntimacy(owner: LifecycleOwner, baseViewModel: CallRtcViewModel) {
        val conversationUuid = RtcCallingWindowContainer.instance.currentViewModel?.callParams?.callChannelInfo?.callUuid.orEmpty()
        intimacyViewHelper.bindCallbacks(
            resetProgress = { _, _, _ ->
                intimacyContactView.setProgress(0)
            },
            onProgressChanged = { isVisible, exp, progress, _ ->
                if (isVisible) {
                    // The helper's progress is divided by 10 with integer division before reaching
                    // the ring, so 57 becomes 5.
                    intimacyContactView.setProgress(progress / 10)
                    intimacyContactView.setExperience(exp)
                }
                setIntimacyVisibility(isVisible)
            },
        )
        // A blank uuid skips the delayed request and the conversation observer.
        // requestUserIntimacyInfo below still runs with it.
        if (conversationUuid.isNotBlank()) {
            baseViewModel.viewModelLaunch {
                // The intimacy request waits three seconds after setup. It runs in the view
                // model's scope, so it is dropped if that scope ends first.
                delay(3_000L)
                intimacyInfoHelper.requestIntimacy(
                    viewModel = baseViewModel.viewModelScope,
                    notFriendAction = {},
                    successAction = {},
                    uid = conversationUuid,
                    failureAction = {},
                )
            }
            // The observer is bound to owner's lifecycle. Each new conversation record re-seeds
            // both helpers and redraws the ring from the view helper's stored percent and
            // experience.
            MessagePinsRouter.getMessageService().getConversationInfoByChatUuid(conversationUuid).observe(owner) { uuid ->
                intimacyViewHelper.setConversationId(uuid!!)
                setIntimacyVisibility(intimacyViewHelper.isIntimacyVisible())
                intimacyInfoHelper.setConversationUuid(uuid)
                intimacyContactView.setProgress(intimacyViewHelper.percent() / 10)
                intimacyContactView.setExperience(intimacyViewHelper.experience())
            }
        }
        // The reply updates both helpers. A missing experience counts as 0.0. The uid given to the
        // view helper here is empty, unlike the event path in onEventMainThread.
        baseViewModel.requestUserIntimacyInfo(conversationUuid) { bean ->
            intimacyInfoHelper.update(bean.level, bean.percent, bean.intimacyExperience?.toDouble() ?: 0.0)
            intimacyInfoHelper.refresh()
            intimacyViewHelper.update(
                level = bean.level,
                progress = bean.percent,
                exp = bean.intimacyExperience?.toDouble() ?: 0.0,
                uid = "",
            )
            intimacyContactView.setProgress(bean.percent / 10)
        }
    }
    /**
     * The ring and the fallback text always show opposite states. INVISIBLE keeps each view's
     * layout space, so the layout does not shift when they swap.
     */
    fun setIntimacyVisibility(isVisible: Boolean) {
        intimacyTextView.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
        intimacyContactView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
    /**
     * The base class reaches the shared video stack helper through this override.
     */
    override fun getVideoStackLayoutUtil(): VideoStackLayoutUtil {
        return videoStackLayout
    }
    val videoStackLayout: VideoStackLayoutUtil get() = videoStackLayoutLazy.value
    private val danMuAdapterLazy = lazy { CallingDanMuAdapter(ArrayList()) }
    val danMuAdapter: CallingDanMuAdapter get() = danMuAdapterLazy.value
    /**
     * The setter is renamed on the JVM because the generated setWindowState(int) would clash with
     * the explicit setWindowState method below.
     */
    @set:JvmName("updateWindowStateValue")
    var windowState = 6
    /**
     * Changing the state through this method also refreshes the mini-window preview. Assigning the
     * property directly does not.
     */
    fun setWindowState(state: Int) {
        this.windowState = state
        updatePreviewState()
    }
    abstract val callType: CallType
    /**
     * Leaving the window clears both intimacy helpers and drops the gift fragment reference, so
     * refreshGiftFragment then does nothing.
     */
    override fun onDetachFromWindow() {
        clearHelpers()
    }
    private fun clearHelpers() {
        intimacyViewHelper.clear()
        intimacyInfoHelper.clear()
        giftFragment = null
    }
    /**
     * This is called only after a non-empty danmaku list has loaded. The lane layout manager
     * places items in lanes 24 apart.
     */
    private fun initDanMuList() {
        danMuRecyclerView.adapter = danMuAdapter
        danMuRecyclerView.layoutManager = LaneLayoutManager().apply {
            setLaneGap(24)
        }
    }
    /**
     * One AlphaAnimation instance runs on both views. Without fillAfter, the views return to full
     * opacity when it ends. onEnd is posted on tvCloseView's queue at the same 300 ms mark, so it
     * runs as the fade finishes.
     */
    fun fadeOutViews(danMuView: View, tvCloseView: View, onEnd: Runnable) {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 300
        tvCloseView.startAnimation(alphaAnimation)
        danMuView.startAnimation(alphaAnimation)
        tvCloseView.postDelayed(onEnd, 300)
    }
    /**
     * This is for video calls only. It first points the remote preview at the peer, then needs an
     * inflated mini window to go on. It registers for bus events, builds the local camera surface
     * with a face listener, and binds it to the local uid when local video is on. It hides the
     * remote surface, then retries the remote preview four seconds later.
     */
    override fun startFloatWindowPreview() {
        if (callType != CallType.VIDEO) return
        startRemotePreview()
        if (miniWindowBinding == null) return
        XEventBus.register(this)
        val showVideo = RtcFactory.instance.isCameraAvailable()
        // When there is no call, the local uid falls back to 0. An endPoint of 3 is passed to the
        // surface factory as an audio-only surface.
        val mUid = RtcCallingWindowContainer.instance.currentViewModel?.callParams?.callChannelInfo?.uid ?: 0
        val isAudio = RtcCallingWindowContainer.instance.currentViewModel?.callParams?.callChannelInfo?.endPoint == 3
        val surfaceView = videoStackLayout.createSurfaceView(
            context = miniWindowBinding!!.root.context,
            showVideo = showVideo, isAudio = isAudio,
            renderFaceListener = this,
            renderFaceListenerCallback = {
                // Re-applies the selected sticker once the local render is ready
                var maskId: String? = RtcCallingWindowContainer.instance.currentViewModel?.pendingCallUuid
                if (maskId == null && StickerListDialog.isMaskUsed()) {
                    maskId = StickerListDialog.getMaskId()
                }
                if (AccountHelper.isLogin() && StringUtils.isNotEmpty(maskId) &&
                    RtcFactory.instance.isCameraAvailable() &&
                    ShareAppViewModel.sharedInstance().isAvatarUploading()
                ) {
                    // The sticker is loaded only into a live FragmentActivity on top. It also
                    // needs a current view model that already has a sticker list. A failure to
                    // find the top activity yields null and skips the block.
                    kotlin.runCatching { ActivityUtils.getTopActivity() }.getOrNull().runIfActivityActive {
                        if (it !is FragmentActivity) return@runIfActivityActive
                        val beautify4CallKl = videoStackLayout.cameraRender?.chatBeautify
                        val viewModel = RtcCallingWindowContainer.instance.currentViewModel ?: return@runIfActivityActive
                        val stickerInfo = viewModel.stickerList ?: return@runIfActivityActive
                        val lifecycleScope = it.lifecycleScope
                        StickerListDialog.loadStickerResource(
                            lifecycleScope,
                            stickerInfo,
                            maskId ?: "",
                            "",
                            gift = { path ->
                                beautify4CallKl?.callInitBeautify(path)
                            },
                            mBeautify4Call = beautify4CallKl,
                            adjustMirror = false,
                        )
                    }
                }
            },
        )
        // With media overlay off, the local surface is not forced above the other surface in the
        // window.
        surfaceView.setZOrderMediaOverlay(false)
        miniWindowBinding!!.flContainerLocal.addView(surfaceView)
        // The surface is bound and the renderer resumed only when local video is enabled.
        // Otherwise it stays added but unbound.
        if (RtcFactory.instance.isLocalVideoEnabled()) {
            RtcFactory.instance.setupVideoView(true, surfaceView, mUid)
            videoStackLayout.cameraRender?.resume()
            RtcFactory.instance.updateLocalVideo(RtcFactory.instance.isLocalVideoEnabled())
        }
        previewSurface?.gone()
        val viewModel = RtcCallingWindowContainer.instance.currentViewModel
        // Cancelling first keeps a single pending retry, so repeated calls restart the four-second
        // wait instead of stacking.
        floatPreviewJob?.cancel()
        if (callType == CallType.VIDEO) {
            floatPreviewJob = viewModel?.viewModelScope?.launchRequest {
                delay(4_000)
                startRemotePreview()
            }
        }
    }
    var floatPreviewJob: Job? = null
    /**
     * This points the engine's remote preview at the peer's RTC uid. The uid is "-1" when there is
     * no call. The surface is hidden first, and updatePreviewState makes it visible again once the
     * call qualifies.
     */
    fun startRemotePreview() {
        val uid =
            RtcCallingWindowContainer.instance.currentViewModel?.callParams?.callChannelInfo?.rtcUserJoinUid ?: "-1"
        Loger.i("VideoStackLayout#CallingBaseUi", "startPreviewRemote $uid")
        previewSurface?.gone()
        RtcFactory.instance.previewRemote(previewSurface, uid)
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onAttachToWindow(baseViewModel: CallRtcViewModel) {
        val rtcState = baseViewModel.rtcState
        if (rtcState !is RtcState.Calling) return
        if (!AppEnvironment.isDebug) {
            RtcCallingWindowContainer.instance.currentActivity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // Local video is re-enabled on a video call when booleanLive holds any value, true or
        // false.
        if (baseViewModel.booleanLive.value != null && callType == CallType.VIDEO) {
            baseViewModel.activityProvider?.enableLocalVideo()
        }
        detachFloatView()
        RtcCallingWindowContainer.instance.currentActivity?.let { activity ->
            attachJob = activity.lifecycleScope.scopeLaunch {
                initWhenAttachToWindow(activity, baseViewModel)
            }
        }
    }
    /**
     * The state is checked again here because this runs later in a coroutine. The fragments are
     * replaced first so their containers are filled before the observers begin updating views.
     * Every observer is bound to the activity's lifecycle.
     */
    fun initWhenAttachToWindow(
        activity: FragmentActivity,
        baseViewModel: CallRtcViewModel,
    ) {
        val rtcState = baseViewModel.rtcState
        if (rtcState !is RtcState.Calling) return
        val callChannelInfo = baseViewModel.callParams.callChannelInfo
        showGiftFragment()
        showMsgFragment()
        showCallingFragment()
        initIntimacy(activity, baseViewModel)
        // This collector runs until the activity's scope ends, writing the call timer into the
        // time view.
        activity.lifecycleScope.launchRequest { collectCallTime(getTimeView()) }
        activity.lifecycleScope.launchRequest {
            // The adapter and layout manager are attached only when the list is non-empty, so an
            // empty or null result leaves the danmaku list unset.
            val danMuList = callRepository.getCallDanMuList(baseViewModel)
            if (!danMuList.isNullOrEmpty()) {
                danMuAdapter.items = danMuList
                initDanMuList()
                danMuAdapter.notifyDataSetChanged()
            }
        }
        RtcFactory.instance.videoEnabledData.observe(activity) {
            getSpeakerView().isSelected = it
        }
        RtcFactory.instance.cameraEnabledData.observe(activity) {
            cameraToggle.isSelected = it
        }
        // The observer does nothing until callDuration has been set by updateByCallParams. A tick
        // of 0 hides the timer. A tick equal to total minus 4 marks the view model as receiving
        // and hides the countdown. With total 60, that happens at tick 56. Any other non-zero tick
        // redraws the duration text.
        baseViewModel.countDownLive.observe(activity) { countDown: CallCountDownBean? ->
            val countTime = callDuration
            if (countDown == null || countTime == null) return@observe
            if (countDown.currentTick == 0) {
                timerView.visibility = View.GONE
                Loger.i(tag, "倒计时结束")
            } else {
                val maxTick = countDown.total - 4
                if (countDown.currentTick == maxTick) {
                    baseViewModel.isReceiving = true
                    Loger.i(tag, "倒计时-隐藏")
                    countdownText.visibility = View.GONE
                    countdownView.visibility = View.GONE
                }
                val timeText = NumberFormatUtil.formatDuration(countDown.currentTick)
                val currentInfo = baseViewModel.callParams.callChannelInfo
                updateDurationView(countTime, timeText, currentInfo?.deduction ?: false, baseViewModel.callParams.callChannelInfo)
            }
        }
        // The VIP discount banner is shown once per call. It needs the normal call mode, a
        // successful VIP account result and a charged call. vipHasShow is set only after the
        // discount info comes back non-null, so a null reply allows another request on the next
        // emission.
        ShareAppViewModel.sharedInstance().vipAccountInfo.observe(activity) {
            if (callChannelInfo == null) return@observe
            if (callChannelInfo.mode == RtcCallMode.normalCallMode.mode && it.isSuccess) {
                val c = it.getOrNull()
                if (c?.isVip == true && callChannelInfo.deduction) {
                    if (!callChannelInfo.vipHasShow) {
                        baseViewModel.requestUserVipCallDiscountInfo { u ->
                            if (u != null) {
                                callChannelInfo.vipHasShow = true
                                vipEnterView.setText(u.vipCallDiscountRateStr)
                            }
                        }
                    }
                }
            }
        }
        // Face-check tips are observed only on video calls.
        activity.lifecycleScope.launchRequest {
            if (callChannelInfo?.isVideo == true) {
                baseViewModel.liveCheckFaces.observe(activity) {
                    showFaceCheckTip(it)
                }
            }
        }
    }
    // The video screen reaches these parts under its own names.
    fun initBaseViews(baseViewModel: CallRtcViewModel) = updateByCallParams(baseViewModel)

    /** The talked time of the pair ([second]s) on the call page. */
    fun updateCallTime(second: Int) {
        // NumberFormatUtil.formatDuration turns the seconds into the displayed time text.
        titleText.text = NumberFormatUtil.formatDuration(second)
    }

    fun showGiftRecord() = showGiftRecordDialog()

    fun showGiftPanel() = refreshGiftFragment()

    fun onMoreClick(info: CallChannelInfo?, baseViewModel: CallRtcViewModel) = showMoreDialog(info, baseViewModel)

    fun handleGirlOffMask(event: GirlOffMaskInfoBean) = onGirlOffMask(event)

    fun animateCloseDanMu(danMuView: View, tvCloseView: View, onEnd: () -> Unit) =
        fadeOutViews(danMuView, tvCloseView, Runnable { onEnd() })

    /** Shows the call's common parts (free minutes, price) for [baseViewModel]'s call. */
    fun bindCallInfo(baseViewModel: CallRtcViewModel) = updateByCallParams(baseViewModel)

    /**
     * The free duration comes from discountMatchInfo first, then from callCardInfo. When neither
     * yields a value, the method returns before touching any view or starting the countdown.
     * Otherwise it sets visibility by the charging state, draws the duration and starts the view
     * model's countdown from callDuration.
     */
    fun updateByCallParams(baseViewModel: CallRtcViewModel) {
        val callChannelInfo = baseViewModel.callParams.callChannelInfo
        val isDeduction = callChannelInfo?.deduction ?: false
        callDuration = when {
            callChannelInfo?.discountMatchInfo != null -> {
                callChannelInfo.discountMatchInfo?.duration
            }
            callChannelInfo?.callCardInfo != null -> {
                callChannelInfo.callCardInfo?.duration
            }
            else -> {
                null
            }
        }
        if (callDuration == null) {
            return
        }
        marqueeText.visibility =
            if (isDeduction) View.VISIBLE else View.GONE
        timerView.visibility = View.VISIBLE
        // The countdown views stay hidden on charged calls, and also once the countdown has marked
        // the call as receiving.
        countdownText.visibility =
            if (isDeduction || baseViewModel.isReceiving) View.GONE else View.VISIBLE
        countdownView.visibility =
            if (isDeduction || baseViewModel.isReceiving) View.GONE else View.VISIBLE
        val timeText = NumberFormatUtil.formatDuration(callDuration!!)
        updateDurationView(callDuration!!, timeText, isDeduction, callChannelInfo)
        baseViewModel.startCountDown(callDuration!!)
    }
    /**
     * On a charged call, the marquee shows the highlighted price, the duration line puts timeText
     * after a prefix, and the discount container is shown. On a free call, the countdown text
     * shows the minutes and timeText leads the duration line. Both branches highlight timeText in
     * the same color.
     */
    fun updateDurationView(
        duration: Int,
        timeText: String,
        isDeduction: Boolean,
        callChannelInfo: CallChannelInfo?,
    ) {
        if (isDeduction) {
            videoPriceTitle.text = resString(hb.hwsj.module_str.R.string.k2, context)
            val call_interval_time = SpannableStringBuilder(resStringOf(hb.hwsj.module_str.R.string.xi, this) + " " + timeText)
            call_interval_time.highlight(timeText) {
                HighlightSpan(
                    resColor(hb.xstyle.R.color.X1, context)
                )
            }
            // A missing price becomes an empty string before formatting and highlighting.
            val price = callChannelInfo?.price ?: ""
            val combinePrice = SpannableStringBuilder(formatResString(hb.hwsj.module_str.R.string.m3, price))
            combinePrice.highlight(price) {
                HighlightSpan(
                    resColor(hb.xstyle.R.color.X1, context),
                    Typeface.DEFAULT_BOLD
                )
            }
            marqueeText.text = combinePrice
            durationText.text = call_interval_time
            discountContainer.visibility = View.VISIBLE
            countdownText.visibility = View.GONE
            countdownView.visibility = View.GONE
        } else {
            videoPriceTitle.text = resString(hb.hwsj.module_str.R.string.C2, context)
            durationText.setTextColor(
                resColor(
                    com.pridatra.resource.R.color.A, context
                )
            )
            // The countdown text is formatted from the raw duration number, not from timeText.
            countdownText.text = formatResString(hb.hwsj.module_str.R.string.e3, duration)
            val semicolon =
                resStringOf(hb.hwsj.module_str.R.string.o3, this)
            val call_interval_time = SpannableStringBuilder("$timeText $semicolon")
            call_interval_time.highlight(timeText) {
                HighlightSpan(
                    resColor(hb.xstyle.R.color.X1, context)
                )
            }
            durationText.text = call_interval_time
            discountContainer.visibility = View.GONE
        }
    }
    /**
     * This creates the remote surface for the mini window of a video call only, with video off at
     * creation. endPoint 3 again marks it as audio. Each call adds a new surface to
     * flContainerRemote and replaces previewSurface.
     */
    fun addRemoteSurface() {
        if (callType != CallType.VIDEO) return
        val miniWindowBinding = miniWindowBinding ?: return
        val model = RtcCallingWindowContainer.instance.currentViewModel
        val isMaskOn = model?.callParams?.callChannelInfo?.endPoint == 3
        previewSurface =
            videoStackLayout.createSurfaceView(miniWindowBinding.root.context, showVideo = false, renderFaceListener = this, isAudio = isMaskOn)
        miniWindowBinding.flContainerRemote.addView(previewSurface)
    }
    /**
     * Any loop already stored on this view is cancelled first, so one view has only one loop. The
     * loop copies the shared dateText every 30 seconds in the shared view model's scope. The job
     * is kept in the view's tag so cancelTagOf can find it later.
     */
    fun startTimeJob(textView: TextView) {
        cancelTagOf(textView)
        timeJob = ShareAppViewModel.sharedInstance().viewModelLaunch {
            while (isActive) {
                ShareAppViewModel.sharedInstance().dateText.let { nextValue ->
                    textView.text = nextValue
                }
                delay(30 * 1000L)
            }
        }
        textView.tag = timeJob
    }
    /**
     * A tag that is not a Job is left as it is.
     */
    fun cancelTagOf(textView: TextView) {
        val tagJob = textView.tag
        if (tagJob != null && tagJob is Job) {
            tagJob.cancel()
        }
    }
    /**
     * replace swaps out whatever fragment the container holds, so a second attach does not stack
     * fragments. runCatching swallows any exception thrown while committing.
     */
    fun showCallingFragment() {
        kotlin.runCatching {
            val act = RtcCallingWindowContainer.instance.currentActivity
            if (act.isActivityAlive()) {
                act!!.supportFragmentManager.beginTransaction().replace(
                    fragmentContainer.id,
                    CallCallingActivityFragment.newInstance()
                ).commit()
            }
        }
    }
    fun showMsgFragment() {
        kotlin.runCatching {
            val act = RtcCallingWindowContainer.instance.currentActivity
            if (act.isActivityAlive()) {
                act!!.supportFragmentManager.beginTransaction().replace(
                    msgContainer.id,
                    CallCallingMsgContentFragment.newInstance(),
                ).commit()
            }
        }
    }
    /**
     * This does nothing when no gift fragment has been shown, or after detach has cleared it.
     */
    fun refreshGiftFragment() {
        giftFragment?.refresh()
    }
    /**
     * The new fragment is stored before the transaction is committed, so refreshGiftFragment can
     * reach it.
     */
    fun showGiftFragment() {
        kotlin.runCatching {
            val act = RtcCallingWindowContainer.instance.currentActivity
            if (act.isActivityAlive()) {
                val fragment = CallNewGiftFragment.newInstance().also {
                    giftFragment = it
                }
                act!!.supportFragmentManager.beginTransaction().replace(
                    giftContainer.id,
                    fragment,
                ).commit()
            }
        }
    }
    override fun onDetachedFromWindow(callRtcViewModel: CallRtcViewModel) {
    }
    /**
     * Face states are forwarded only while the camera is available. They pass through only when
     * the call is in progress and at least one window is active. Otherwise the status is reset to
     * 0.
     */
    override fun onFaceChanged(state: Int) {
        if (RtcFactory.instance.isCameraAvailable()) {
            if (RtcCallingWindowContainer.instance.currentViewModel?.rtcState is RtcState.Calling &&
                RtcCallingWindowContainer.instance.activeCount() > 0
            ) {
                RtcCallingWindowContainer.instance.currentViewModel?.updateFaceCheckStatus(state)
            } else {
                RtcCallingWindowContainer.instance.currentViewModel?.updateFaceCheckStatus(0)
            }
        }
    }
    /**
     * The current activity is looked up after the coroutine starts. If none exists then, no dialog
     * appears.
     */
    fun showGiftRecordDialog() {
        val viewModel = RtcCallingWindowContainer.instance.currentViewModel ?: return
        viewModel.viewModelLaunch {
            val activity = RtcCallingWindowContainer.instance.currentActivity ?: return@viewModelLaunch
            // The gift records are fetched for the call's uuid, or an empty one.
            val records = callRepository.getGiftRecordList(viewModel.callParams.callChannelInfo?.callUuid.orEmpty())
            XDialogUtils.showGiftRecordDialog(activity, records)
        }
    }
    fun showFaceCheckTip(info: CalUserFaceInfoBean) {
        val rtcViewModel = RtcCallingWindowContainer.instance.currentViewModel
        // No tip is shown when the view model's pendingCallUuid equals the fixed id compared here.
        // A missing view model does not match it, so tips still show.
        if (rtcViewModel?.pendingCallUuid != "tiankujiaose_7322298097387946011") {
            when (info) {
                CalUserFaceInfoBean.firstCheckUserFace -> {
                    TimoToast.showTextDuration(TextConfigHelper.firstCheckFaceTip(), 2000)
                }
                CalUserFaceInfoBean.firstUnCheckUserFace -> {
                    TimoToast.showText(TextConfigHelper.firstUncheckFaceTip())
                }
                CalUserFaceInfoBean.checkFaceLastTimeHave -> {}
                CalUserFaceInfoBean.checkFaceLastTimeNo -> {}
                CalUserFaceInfoBean.uncheckFaceLastTimeNo -> {
                    TimoToast.showText(TextConfigHelper.uncheckFaceTip())
                }
                CalUserFaceInfoBean.uncheckFaceLastTimeHave -> {
                    TimoToast.showText(TextConfigHelper.uncheckFaceTip())
                }
            }
        }
    }
    /**
     * This inflates the mini window into container. It sizes the window to the screen's aspect
     * ratio, gives it rounded corners and adds the remote surface, then shows the avatar
     * placeholder before updatePreviewState decides what is visible.
     */
    override fun createFloatView(baseViewModel: CallRtcViewModel, container: ViewGroup): View {
        miniWindowBinding =
            CallMiniWindowLayoutBinding.inflate(LayoutInflater.from(context), container, true)
        // Height is width times height/width. On a 1080×2400 screen the ratio is about 2.22, so a
        // width of 300 gives a height of 666.
        val ratio = ScreenUtils.getScreenHeight() / ScreenUtils.getScreenWidth().toFloat()
        miniWindowBinding!!.root.layoutParams.height =
            (ratio * miniWindowBinding!!.root.layoutParams.width).toInt()
        miniWindowBinding!!.root.setShapeBackground(dp(10), solidColor = ColorUtils.getColor(com.pridatra.resource.R.color.Bd))
        addRemoteSurface()
        miniWindowBinding!!.flContainerRemote.setBackgroundResource(
            com.hb.base.R.drawable.G
        )
        miniWindowBinding!!.avatar.visible()
        miniWindowBinding!!.noFaceShowView.visible()
        updatePreviewState()
        initFloatView(miniWindowBinding!!)
        return miniWindowBinding!!.root
    }
    /**
     * This is set up only in the Calling state. Video calls show the remote and local containers
     * with a time label. Audio calls show the audio container with a rounded time badge. The
     * matching animations are hidden and paused.
     */
    fun initFloatView(binding: CallMiniWindowLayoutBinding) {
        binding.tvMatchingBottomText.setTextStyle(com.hb.base.R.style.P)
        val avatarUrl = WebpUtils.getWebpUrl(AccountHelper.getAvatar(), ChatHostHelper.getImageHost())
        binding.avatar.setImageUrl(avatarUrl, isCircle = true)
        val model = RtcCallingWindowContainer.instance.currentViewModel
        val isVideo = model?.callParams?.callChannelInfo?.isVideo == true
        if (model?.rtcState is RtcState.Calling) {
            binding.root.isEnabled = true
            binding.lottieViewMatching.visibility = View.GONE
            binding.tvMatchWaitingTime.visibility = View.GONE
            binding.ivMatchingFaceCheckIc.visibility = View.GONE
            binding.lottieViewMatching.pauseAnimation()
            if (isVideo) {
                binding.audioContainer.visibility = View.GONE
                binding.videoContainer.visibility = View.VISIBLE
                binding.flContainerRemote.visibility = View.VISIBLE
                binding.tvVideoCallTime.visibility = View.VISIBLE
                binding.flContainerLocal.visibility = View.VISIBLE
                binding.tvMatchingBottomText.visibility = View.GONE
                binding.ivBorder.visibility = View.GONE
                // The local container is shrunk to 1×1 pixel. The local surface stays in the
                // layout but is practically invisible.
                binding.flContainerLocal.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = 1
                    height = 1
                }
            } else {
                binding.tvAudioTime.setShapeBackground(
                    dp(10),
                    solidColor = resColor(hb.xstyle.R.color.X1, binding.tvAudioTime.context)
                )
                binding.audioContainer.visibility = View.VISIBLE
                binding.videoContainer.visibility = View.GONE
                binding.ivAudioMatching.visibility = View.GONE
                binding.ivAudioMatching.pauseAnimation()
                binding.tvMatchingBottomText.visibility = View.GONE
                binding.tvAudioTime.visibility = View.VISIBLE
            }
            // The time loop runs only while the mini window is attached. It starts on attach and
            // is cancelled through the view tag on detach.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    startTimeJob(if (isVideo) binding.tvVideoCallTime else binding.tvAudioTime)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    cancelTagOf(if (isVideo) binding.tvVideoCallTime else binding.tvAudioTime)
                }
            })
        }
    }
    /**
     * For a video mini window, the remote surface is shown once the engine reports the call
     * started. Before that it shows only for a video call with a call uuid while windowState is 5.
     * In every other case it is hidden behind the placeholder background, avatar and no-face view.
     */
    fun updatePreviewState() {
        if (callType != CallType.VIDEO) return
        if (miniWindowBinding == null) return
        val isCalling =
            RtcCallingWindowContainer.instance.currentViewModel?.callParams?.callChannelInfo?.run { isVideo && StringUtils.isNotEmpty(callUuid) }
                ?: false
        if (!RtcFactory.instance.isCallStarted() && (!isCalling || windowState != 5)) {
            previewSurface?.gone()
            miniWindowBinding!!.flContainerRemote.setBackgroundResource(
                com.hb.base.R.drawable.G
            )
            miniWindowBinding!!.avatar.visible()
            miniWindowBinding!!.noFaceShowView.visible()
        } else {
            previewSurface?.visible()
            miniWindowBinding!!.flContainerRemote.setBackgroundColor(Color.TRANSPARENT)
            miniWindowBinding!!.avatar.gone()
            miniWindowBinding!!.noFaceShowView.gone()
        }
    }
    /**
     * This undoes startFloatWindowPreview. It unregisters from the bus, shows the remote surface
     * again, removes the local surface, destroys the camera renderer and cancels the pending
     * retry.
     */
    override fun detachFloatView() {
        XEventBus.unregister(this)
        previewSurface?.visible()
        miniWindowBinding?.flContainerLocal?.removeAllViews()
        videoStackLayout.cameraRender?.destroy()
        floatPreviewJob?.cancel()
        floatPreviewJob = null
    }

    /**
     * This is delivered through XEventBus once startFloatWindowPreview has registered this object.
     * Events whose level, percent and experience are all zero are ignored. The ring moves only
     * while it is visible, but both helpers are updated either way.
     */
    fun onEventMainThread(event: MessageUserIntimacyEvent) {
        if (event.level > 0 || event.percent > 0 || event.experience > 0.0) {
            if (intimacyContactView.visibility == View.VISIBLE) {
                intimacyContactView.setProgress(event.percent / 10)
            }
            intimacyInfoHelper.update(event.level, event.percent, event.experience)
            intimacyViewHelper.update(
                level = event.level,
                progress = event.percent,
                exp = event.experience,
                uid = event.uid,
            )
        }
    }
    override fun initData(baseViewModel: CallRtcViewModel) {
        baseViewModel.viewModelLaunch {
            baseViewModel.loadStickerList()
        }
    }
    /**
     * This needs a current view model, a non-empty message and booleanLive set to true. Confirming
     * logs the click, clears the used stickers, resets pendingCallUuid and restarts beautify with
     * an empty path. Those steps run only when a beautify instance exists.
     */
    fun onGirlOffMask(event: GirlOffMaskInfoBean) {
        val baseViewModel = RtcCallingWindowContainer.instance.currentViewModel ?: return
        if (StringUtils.isNotEmpty(event.message) && baseViewModel.booleanLive.value == true) {
            val act = kotlin.runCatching { ActivityUtils.getTopActivity() }.getOrNull() ?: return
            act.runIfActivityActive { activity ->
                XDialogUtils.showConfirmDialog(
                    activity,
                    event.message,
                    resString(hb.hwsj.module_str.R.string.CX, activity),
                    { _: DialogInterface, _: Int ->
                        CallShuTrackUtil.trackMaskOffPopupClick(true)
                        videoStackLayout.cameraRender?.chatBeautify?.let { beautify ->
                            if (baseViewModel.pendingCallUuid == "tiankujiaose_7322298097387946011") {
                                beautify.releaseResources()
                            }
                            RtcCallingWindowContainer.instance.currentViewModel?.stickerList?.let {
                                StickerListDialog.resetUsedFlags(it)
                            }
                            RtcCallingWindowContainer.instance.currentViewModel?.pendingCallUuid = ""
                            beautify.callInitBeautify("")
                            TimoToast.showRes(hb.hwsj.module_str.R.string.mY)
                        }
                    },
                    resString(hb.hwsj.module_str.R.string.BX, activity),
                    { _: DialogInterface, _: Int ->
                        CallShuTrackUtil.trackMaskOffPopupClick(false)
                    }
                )
            }
        }
    }

    fun showMoreDialog(
        info: CallChannelInfo?,
        baseViewModel: CallRtcViewModel,
    ) {
        // No dialog appears when there is no current activity or info is null.
        val activity = RtcCallingWindowContainer.instance.currentActivity ?: return
        if (null != info) {
            val dialog = CallRtcMoreDialog.newInstance(RtcFactory.instance.isCameraAvailable())
            // setup runs after showDialog has queued the transaction, so the dialog receives its
            // info after it is shown.
            dialog.showDialog(activity.supportFragmentManager.beginTransaction())
            dialog.setup(info, info.deduction, baseViewModel)
        }
    }

    /**
     * All steps share one try block. An exception in any step skips the rest and is only printed.
     * detachFloatView already destroys the camera renderer, so the second destroy call repeats it.
     */
    override fun release() {
        try {
            intimacyContactView.release()
            detachFloatView()
            videoStackLayout.cameraRender?.destroy()
            RtcCallingWindowContainer.instance.currentViewModel?.indicationLive?.postValue(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This is an endless danmaku strip. The reported count is Int.MAX_VALUE and positions wrap
     * around the real items.
     */
    inner class CallingDanMuAdapter(
        var items: List<CallRtcCallingDanMuBean>,
    ) : RecyclerView.Adapter<CallDanMuVideoHolder>() {
        override fun getItemCount(): Int {
            return Int.MAX_VALUE
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallDanMuVideoHolder {
            return CallDanMuVideoHolder(parent)
        }
        override fun onBindViewHolder(holder: CallDanMuVideoHolder, position: Int) {
            if (items.isEmpty()) return
            // With three items, position 7 shows item 7 % 3 = 1.
            val index = position % items.size
            val model = items.getOrNull(index) ?: return
            holder.bind(model)
        }
    }
}
