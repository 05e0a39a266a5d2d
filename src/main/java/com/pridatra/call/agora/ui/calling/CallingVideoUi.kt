/*
 * Builds the video-call screen as a CallingBaseUi and wires its controls to RtcFactory and
 * CallRtcViewModel. It inflates the layout binding and hands its views to the base class through
 * the getter overrides. onInitView sets up views and click handlers through initViews and
 * initClick. onAttachToWindow syncs the camera, restores a saved sticker, starts the face-check
 * collector, loads tasks, registers for events and adds the follow button, and onDetachFromWindow
 * tears most of this down. The applied sticker id is kept in ivGirlMaskSetting.tag and in the view
 * model's saved sticker id, and the sticker, mask and face-tip code all read it.
 */
package com.pridatra.call.agora.ui.calling

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieCompositionFactory
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallTaskStatePushRespBean
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.TextConfigHelper
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.getResStringIn
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.safeLet
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.widget.FixLeakLottieView
import com.pridatra.call.agora.CallEndReason
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.agora.RTCLogUpload
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.api.dialog.StickerListDialog
import com.pridatra.call.api.event.SetEffectStickerEvent
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.call.api.utils.AutoScrollViewHelper
import com.pridatra.call.api.widget.float_.permission.requestFloatPermission
import com.pridatra.call.bean.CalUserFaceInfoBean
import com.pridatra.call.bean.GirlOffMaskInfoBean
import com.pridatra.call.databinding.CallRtcVideoCallingFragmentLayoutBinding
import com.pridatra.call.widget.CallIntimacyContactView
import com.pridatra.call.widget.CallMarqueeTextView
import com.pridatra.call.widget.CallRtcVipEnterView
import com.pridatra.call.widget.video.ICallVideoViewProvider
import com.pridatra.message.api.router.MessagePinsRouter
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.isAvailable
import hb.kotlin_extension.resetViewState
import hb.kotlin_extension.visible
import hb.utils.EventBusUtils
import hb.utils.Loger
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest
import hb.xrequest.requestCatching
import hb.xstyle.xdialog.XDialogUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.coroutineContext

/**
 * Video flavour of the calling UI. The base class drives the lifecycle calls, and this class
 * supplies the binding, the view getters and the video-specific camera, sticker, mask and task
 * behaviour.
 */
class CallingVideoUi(
    context: Context
) : CallingBaseUi<CallRtcVideoCallingFragmentLayoutBinding>(context), ICallVideoViewProvider {

    /**
     * Kept so that createBinding and the follow view can inflate and build views from the same
     * context the UI was created with.
     */
    val hostContext = context

    /**
     * Lazy, so the helper is created on first use, which is after the binding exists. It shows the
     * task list in loadUnCompleteTasks, takes task-state pushes and is released in
     * onDetachFromWindow.
     */
    val autoScrollHelper: AutoScrollViewHelper by lazy { AutoScrollViewHelper(binding.root.context, binding.root) }

    /**
     * Coroutine that auto-hides the mask guide. hideGuide(true) cancels it and clears the
     * reference.
     */
    var guideHideJob: Job? = null
    /**
     * Current face-info collector. It is replaced on each attach and cancelled on detach, so only
     * one collector updates the face tip at a time.
     */
    var faceInfoJob: Job? = null
    /**
     * Fade-out animator for the mask guide. While it is non-null, hideGuide does nothing, so the
     * guide fades at most once per attach.
     */
    var guideAnimator: ViewPropertyAnimator? = null
    /**
     * Last sticker dialog shown. It is dismissed before a new one opens and again in
     * onDetachFromWindow, so a dialog does not outlive the calling UI.
     */
    var stickerDialog: StickerListDialog? = null
    /**
     * Hides or shows the whole layout by toggling the root view's GONE state.
     */
    override fun setUiHidden(hidden: Boolean) {
        binding.root.isGone = hidden
    }

    override val callType: CallType
        get() = CallType.VIDEO

    /**
     * These getters hand views from the inflated binding to CallingBaseUi, so the base class can
     * drive danmu, microphone, speaker, timer and card views without knowing this layout.
     */
    override fun getDanMuView(): RecyclerView {
        return binding.callDanMu
    }

    override fun getMicrophoneView(): ImageView {
        return binding.ivMicrophone
    }

    override fun getSpeakerView(): ImageView {
        return binding.ivSpeaker
    }


    override fun getBottomLayout(): View {
        return binding.tvBottomLayout
    }

    override fun getAnchorView(): View {
        return binding.ancherIv
    }

    override fun getActivityContainer(): FrameLayout {
        return binding.flActivityContent
    }

    fun getTopUserView(): View {
        return binding.ccTopUser
    }

    override val msgContainer: FrameLayout
        get() = binding.flMsgContainer

    override fun getGirlPrivilegeView(): TextView {
        return binding.girlPrivilegeTv
    }

    override fun getIntimacyView(): CallIntimacyContactView {
        return binding.intimacyView
    }

    override fun getFreeTextView(): TextView {
        return binding.freeTv
    }

    override fun getCloseDanMuView(): TextView {
        return binding.tvCloseDanMu
    }

    override fun getBottomTextView(): CallMarqueeTextView {
        return binding.tvBottom
    }

    override fun getTimeView(): TextView {
        return binding.tvTime
    }

    override fun getCardTextView(): TextView {
        return binding.tvCard
    }

    override val vipEnterView: CallRtcVipEnterView
        get() = binding.vipEnterTip

    /**
     * Base setup runs first, then the video-specific views and click handlers are set up on the
     * same binding.
     */
    override fun onInitView(callRtcViewModel: CallRtcViewModel) {
        super.onInitView(callRtcViewModel)
        initViews(binding, callRtcViewModel)
    }


    /**
     * Local video is enabled only when RtcFactory.isSpeaker() is false.
     */
    override fun syncVideoState(callRtcViewModel: CallRtcViewModel) {
        super.syncVideoState(callRtcViewModel)
        RtcFactory.enableLocalVideo(!RtcFactory.isSpeaker())
    }


    /**
     * Base attach runs first. The steps below then sync camera and sticker state, start the
     * collectors and register this object for the onEventMainThread handlers.
     */
    override fun onAttachToWindow(callRtcViewModel: CallRtcViewModel) {
        super.onAttachToWindow(callRtcViewModel)
        // The camera flag is read once and used for the request, the provider's camera icon and
        // the selected state of ivOpenCamera, so all three start out agreeing.
        val isOpenCamera = RtcFactory.isOpenCamera()
        // The camera is requested only when RtcFactory.isSpeaker() is false, matching
        // syncVideoState.
        if (!RtcFactory.isSpeaker()) RtcFactory.requestCamera(isOpenCamera)
        callRtcViewModel.videoActivityProvider?.updateLocalVideoCameraStatueIcon(isOpenCamera)
        // Selected means camera off. For example, isOpenCamera == true leaves the button
        // unselected.
        binding.ivOpenCamera.isSelected = !isOpenCamera
        callRtcViewModel.videoActivityProvider?.startFollowViewJob()
        EventBusUtils.register(this)
        // A male user sees their own realAvatar as the sticker background, and other users see the
        // call peer's avatar from the current view model. A missing URL becomes an empty string
        // before the webp conversion.
        val avatarUrl = if (AccountHelper.isMale()) {
            ChatWebpUtil.toWebpUrl(AppAccountBean.get()?.realAvatar ?: "", "USER_ALBUM")
        } else {
            ChatWebpUtil.toWebpUrl(
                RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo?.avatarUrl ?: "",
                "USER_ALBUM"
            )
        }

        callRtcViewModel.videoActivityProvider?.loadStickerBackground(avatarUrl, true)
        if (AccountHelper.isFemale()) {
            // Restoring a sticker requires a female account, stickers enabled, isSpeaker() true
            // and the mask switch on.
            if (StickerListDialog.isStickerEnabled() && RtcFactory.isSpeaker() && ShareAppViewModel.instance().isMaskSwitchOn()) {
                // Uses the id saved in the current view model, or the dialog's default id when
                // none is saved. An empty result takes the else branch and leaves the button
                // unselected.
                val stickerId = RtcCallingWindowContainer.currentViewModel()?.currentStickerId
                    ?: StickerListDialog.defaultStickerId()
                if (StringUtils.isNotEmpty(stickerId)) {
                    // The button is cleared before applying and set again only in the success
                    // callback, so a failed apply leaves it unselected.
                    binding.ivGirlMaskSetting.isSelected = false
                    RtcCallingWindowContainer.currentActivity().safeLet { activity ->
                        if (activity is FragmentActivity) {
                            // Beauty handler from the camera render chain. It may be null at any
                            // link, and then the sticker is still recorded but setSticker is not
                            // called.
                            val handler = RtcCallingWindowContainer.currentViewModel()?.videoActivityProvider
                                ?.getVideoStackLayout()?.videoStackLayoutUtil?.cameraRender?.obtainBeauty()
                            RtcCallingWindowContainer.currentViewModel()?.stickerList?.let { stickerList ->
                                StickerListDialog.applySticker(
                                    activity.lifecycleScope,
                                    stickerList,
                                    stickerId,
                                    "",
                                    { filePackDir ->
                                        binding.ivGirlMaskSetting.tag = stickerId
                                        // The id is written both to the view tag and to the view
                                        // model, because removeMaskSticker and the
                                        // SetEffectStickerEvent handler read these.
                                        RtcCallingWindowContainer.currentViewModel()?.saveStickerId(stickerId)

                                        handler?.setSticker(filePackDir)
                                        binding.ivGirlMaskSetting.isSelected = true
                                    },
                                    handler
                                )
                            }
                        }
                    }
                } else {
                    binding.ivGirlMaskSetting.isSelected = false
                }
            }
        }

        // Task loading and face-info collection start only while the current activity passes
        // isAvailable(). Without one, neither the tasks nor the face tip are shown.
        val activity = RtcCallingWindowContainer.currentActivity()
        if (activity != null) {
            if (activity.isAvailable()) {
                loadUnCompleteTasks(callRtcViewModel)
                // This collector runs in the activity's lifecycleScope and is cancelled when
                // this UI detaches.
                activity.lifecycleScope.launchRequest {
                    // Any collector left from an earlier attach is cancelled before this
                    // coroutine's Job is stored, so onDetachFromWindow can cancel it.
                    faceInfoJob?.cancel()
                    faceInfoJob = coroutineContext[Job]
                    // A call with deduction set counts as the caller side here, and that side
                    // never gets face-check tips.
                    val isCaller = callRtcViewModel.callParams.callChannelInfo?.deduction == true
                    // collectLatest drops an unfinished update when a newer face info arrives, and
                    // null values are ignored.
                    callRtcViewModel.userFaceInfoFlow.collectLatest { faceInfo ->
                        if (faceInfo == null) return@collectLatest
                        if (isCaller) return@collectLatest
                        updateFaceCheckTip(faceInfo, binding)
                    }
                }
            }
        }

        // Runs after the other attach steps. It only adds a view when the follow conditions hold.
        initFollowView(callRtcViewModel)

    }

    /**
     * Undoes onAttachToWindow: it dismisses the sticker dialog, stops the face-info collector,
     * unregisters events, releases the task helper and cancels the guide fade.
     */
    override fun onDetachFromWindow() {
        super.onDetachFromWindow()
        stickerDialog?.dismissAllowingStateLoss()
        faceInfoJob?.cancel()
        faceInfoJob = null
        EventBusUtils.unregister(this)
        autoScrollHelper.release()
        // Clearing the animator reference lets hideGuide fade the guide again after a later
        // attach.
        guideAnimator?.cancel()
        guideAnimator = null
    }

    override fun getCallCardView(): View {
        return binding.callCardLayout
    }

    override val giftContainer: FrameLayout
        get() = binding.flGiftContainer

    /**
     * Inflates straight into parent (attachToRoot = true), so the layout is in the hierarchy once
     * this returns.
     */
    override fun createBinding(parent: ViewGroup): CallRtcVideoCallingFragmentLayoutBinding {
        val callingFragmentLayoutBinding = CallRtcVideoCallingFragmentLayoutBinding.inflate(LayoutInflater.from(hostContext), parent, true)
        // Only the top padding is replaced, with RtcFactory.topOffset(). The other sides keep the
        // layout's own padding.
        callingFragmentLayoutBinding.root.setPadding(
            callingFragmentLayoutBinding.root.paddingLeft,
            RtcFactory.topOffset(),
            callingFragmentLayoutBinding.root.paddingRight,
            callingFragmentLayoutBinding.root.paddingBottom
        )
        return callingFragmentLayoutBinding
    }

    /**
     * Each tick from the base class is passed on to updateCallTime with the cumulative seconds.
     */
    override fun onCallTimeChanged(cumulativeCallSecond: Int) {
        updateCallTime(cumulativeCallSecond)
    }

    companion object {
        // debounce proxy shared by all click handlers
        var clickProxy: ClickMethodProxy? = null
    }

    /**
     * Adds a Lottie follow button to flFollowContainer, but only on deduction calls where the peer
     * is not yet followed.
     */
    private fun initFollowView(callRtcViewModel: CallRtcViewModel) {
        val callChannelInfo = callRtcViewModel.callParams.callChannelInfo
        // A null callChannelInfo, a non-deduction call or an already-followed peer adds nothing,
        // so no follow view exists in those cases.
        if (callChannelInfo != null && callChannelInfo.deduction && !callChannelInfo.isAttention) {
            val followView = FixLeakLottieView(hostContext)
            binding.flFollowContainer.addView(followView)
            // The composition loads from the raw resource asynchronously, and the listener at
            // setComposition attaches it when it is ready.
            val task = LottieCompositionFactory.fromRawRes(hostContext, com.pridatra.call.R.raw.call_follow_anim)
            // fade the follow button out once its animation has played
            followView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Fades alpha from 1 to 0 over 300 ms. The view stays in the container, only
                    // invisible.
                    val animator = ObjectAnimator.ofFloat(followView, View.ALPHA, 1.0f, 0.0f)
                    animator.duration = 300L
                    animator.start()
                }
            })
            task.addListener { composition -> followView.setComposition(composition) }
            followView.setOnClickListener {
                // Every click handler in this class first builds the shared proxy on demand and
                // returns early when shouldIntercept reports true.
                if (clickProxy == null) clickProxy = ClickMethodProxy()
                if (clickProxy?.shouldIntercept(
                        MethodHookParam.b(
                            "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                            "initFollowView\$lambda\$9",
                            arrayOf(it)
                        )
                    ) == true
                )
                    return@setOnClickListener
                // Follows only while an activity is present. On success the channel info is marked
                // as followed and the animation plays, which then fades the button out.
                if (RtcCallingWindowContainer.currentActivity() != null) {
                    callRtcViewModel.follow(callChannelInfo.callUuid) {
                        callChannelInfo.isAttention = true
                        followView.playAnimation()
                    }
                }
            }
        }
    }

    /**
     * Sets up visibility, backgrounds and handlers from the call's channel info and the user's
     * gender. It ends by scheduling the mask guide when it may be shown.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initViews(
        binding: CallRtcVideoCallingFragmentLayoutBinding,
        callRtcViewModel: CallRtcViewModel
    ) {
        val callChannelInfo = callRtcViewModel.callParams.callChannelInfo
        // Returning true consumes every touch on the danmu list, so users cannot scroll or tap it.
        binding.callDanMu.setOnTouchListener { v, event -> true }
        if (callChannelInfo != null) {
            binding.ccTopUser.setData(callChannelInfo)
        }
        val deduction = callChannelInfo?.deduction ?: false
        // INVISIBLE rather than GONE keeps the gift button's space in the layout on calls without
        // deduction.
        binding.ivGift.visibility = if (deduction) View.VISIBLE else View.INVISIBLE
        initBaseViews(callRtcViewModel)
        binding.tvBottom.isSelected = true

        // Only a male account sees the camera on/off toggle.
        binding.ivOpenCamera.visibility = if (AccountHelper.isMale()) View.VISIBLE else View.GONE

        // is4K is used only for non-female accounts: ivOffMask shows when the target's video
        // setting check passes and the device counts as high performance.
        val is4K = MemoryUtils.isHighPerformance(BaseOptApplication.app())
        // For a female account, both mask buttons show only with the mask switch on and
        // isSpeaker() true. Later code, such as the guide check below and the GirlOffMaskInfoBean
        // handler, reads ivGirlMaskSetting's visibility.
        if (AccountHelper.isFemale()) {
            binding.ivGirlMaskSetting.visibility = if (ShareAppViewModel.instance().isMaskSwitchOn() && RtcFactory.isSpeaker()) View.VISIBLE else View.GONE
            binding.ivOffMask.visibility = if (ShareAppViewModel.instance().isMaskSwitchOn() && RtcFactory.isSpeaker()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            binding.ivOffMask.visibility = if (callRtcViewModel.callParams.callChannelInfo?.checkTargetVideoSetting() == true && is4K) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Local camera state captured by the click lambda. It is read once here and then toggled
        // by each click, not re-read from RtcFactory.
        var isOpenCamera = RtcFactory.isOpenCamera()
        binding.ivOpenCamera.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initViews\$lambda\$12",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            // For example, with the camera open: wasOpen = true, the new state is false and the
            // button becomes selected, the same rule as in onAttachToWindow.
            val wasOpen = isOpenCamera
            isOpenCamera = !wasOpen
            binding.ivOpenCamera.isSelected = wasOpen
            RtcFactory.requestCamera(isOpenCamera)
            callRtcViewModel.videoActivityProvider?.updateLocalVideoCameraStatueIcon(isOpenCamera)
        }
        initClick(binding, callRtcViewModel)
        binding.tvFaceCheckTip.setShapeBackground(radiusAll = 10.dp2px(), colorBgNormal = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.color_face_tip_bg))
        binding.tvTime.setShapeBackground(radiusAll = 100.dp2px(), colorBgNormal = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.color_translucent_bg))
        binding.tvGiftRecord.setShapeBackground(radiusAll = 100.dp2px(), colorBgNormal = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.color_translucent_bg))
        binding.tvCloseDanMu.setShapeBackground(radiusAll = 100.dp2px(), colorBgNormal = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.color_close_danmu_bg))

        binding.intimacyView.setAvatar(callChannelInfo?.avatarUrl ?: "")
        binding.intimacyView.setShapeBackground(radiusAll = 100.dp2px(), colorBgNormal = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.color_translucent_bg))

        // The guide is considered only for a female account whose mask button is visible.
        if (AccountHelper.isFemale() && binding.ivGirlMaskSetting.visibility == View.VISIBLE) {
            // The conversation id keys the guide history. An empty key never shows the guide.
            val mMaskShowKey = callRtcViewModel.callParams.callChannelInfo?.conversationId_2 ?: ""
            val isNeedShow = shouldShowMaskGuide(mMaskShowKey)
            if (StringUtils.isNotEmpty(mMaskShowKey) && isNeedShow) {
                // Posted to the root, so the guide is shown after the current layout pass. The key
                // is recorded in the same step, so it counts as shown even if it is closed at
                // once.
                binding.root.post {
                    binding.girlMaskGuideView.visible()
                    // the guide hides itself after 8 seconds
                    guideHideJob = callRtcViewModel.viewModelScope.requestCatching({
                        delay(8000L)
                        hideGuide(false)
                    }) { true }
                    recordMaskGuideShown(mMaskShowKey)
                }
            }
        }
    }

    // the mask guide is shown at most three times, once per conversation
    fun shouldShowMaskGuide(mMaskShowKey: String): Boolean {
        // The comma-separated cache value is split and empty items are dropped. For example, "a,b"
        // blocks key "a" and allows "c", while "a,b,c" blocks every key.
        val mMaskShowTimeList = (KVCacheUtils.getString("MaskPopWindowShowTime", "") ?: "").let { it.split(",").filter { item -> item.isNotEmpty() } }
        val mMaskDistinctList  = mutableListOf<String>().apply { addAll(mMaskShowTimeList.toList()) }
        if (mMaskDistinctList.size >= 3) return false
        return !mMaskDistinctList.contains(mMaskShowKey)
    }

    /**
     * Appends the key and writes the list back as one comma-joined string. Callers check
     * shouldShowMaskGuide first, so a key is not normally added twice.
     */
    fun recordMaskGuideShown(mMaskShowKey: String) {
        val mMaskShowTimeList = (KVCacheUtils.getString("MaskPopWindowShowTime", "") ?: "").let { it.split(",").filter { item -> item.isNotEmpty() } }
        val mMaskDistinctList  = mutableListOf<String>().apply { addAll(mMaskShowTimeList.toList()) }
        mMaskDistinctList.add(mMaskShowKey)
        KVCacheUtils.putString("MaskPopWindowShowTime", mMaskDistinctList.joinToString(separator = ","))
    }
    /**
     * Attaches every control's click handler in this layout. Each one goes through the shared
     * clickProxy check before acting.
     */
    fun initClick(binding: CallRtcVideoCallingFragmentLayoutBinding, callRtcViewModel: CallRtcViewModel) {
        val callChannelInfo = callRtcViewModel.callParams.callChannelInfo
        binding.tvGiftRecord.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$19",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            showGiftRecord()
        }
        binding.ivSwitchCamera.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$20",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            RtcFactory.switchCamera()
        }
        binding.ivMicrophone.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$21",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            // The new mute state is the inverse of the button's selected state, so selected always
            // means muted after a click. The change is logged before it is applied.
            val isMute = !binding.ivMicrophone.isSelected
            RTCLogUpload.upload("muteAudioByUser", "isMute" to isMute.toString(), "scene" to "CallingVideoUi")
            RtcFactory.muteLocalAudioStream(isMute)
            binding.ivMicrophone.isSelected = isMute
        }
        binding.ivSpeaker.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$22",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            // Same pattern for the speaker: selected means speaker on.
            val isSpeaker = !binding.ivSpeaker.isSelected
            RtcFactory.switchSpeaker(isSpeaker)
            binding.ivSpeaker.isSelected = isSpeaker
        }
        binding.ivFloatWindow.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$24",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            val activity = RtcCallingWindowContainer.currentActivity()
            if (activity != null) {
                // Runs in the view model's scope. floatWindowState is set only after
                // requestFloatPermission returns and the block has not failed.
                callRtcViewModel.launchSafely {
                    requestFloatPermission(activity)
                    callRtcViewModel.floatWindowState.value = true
                }
            }
        }
        binding.tvCloseDanMu.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$26",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            // The flag is stored on the shared channel info before the animation starts, so it
            // holds even if the UI goes away mid-animation.
            callChannelInfo?.danMuHasClose = true
            animateCloseDanMu(binding.callDanMu, binding.tvCloseDanMu) {
                binding.callDanMu.gone()
                binding.callDanMu.resetViewState()
                binding.tvCloseDanMu.resetViewState()
            }
        }
        binding.ccTopUser.setAvatarClick {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$27",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setAvatarClick
            callRtcViewModel.videoActivityProvider?.onAvatarClick()
        }

        binding.ivHangUp.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$28",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            // Calls with deduction get the paid wording. Others get the duration-based confirm
            // dialog.
            val deduction = callChannelInfo?.deduction ?: false
            if (deduction) {
                showPaidEndCallDialog(binding, callChannelInfo, callRtcViewModel)
            } else {
                showEndCallDialog(binding, callChannelInfo, callRtcViewModel)
            }
        }

        binding.ivMore.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$29",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener

            onMoreClick(callChannelInfo, callRtcViewModel)

        }

        binding.ivGift.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$30",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            showGiftPanel()
        }

        binding.intimacyView.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$32",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            val userId = callChannelInfo?.callUuid ?: ""
            val activity = RtcCallingWindowContainer.currentActivity()
            // isAvailable() guards the non-null assertion on the activity. An empty callUuid is
            // still passed to startChat.
            if (activity.isAvailable()) {
                MessagePinsRouter.messageService().startChat(activity!!, userId, callChannelInfo?.avatarUrl ?: "")
            }
        }
        binding.ivGirlMaskSetting.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$35",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            // The sticker dialog opens only from a FragmentActivity, since it needs its
            // supportFragmentManager.
            RtcCallingWindowContainer.currentActivity().safeLet { activity ->
                if (activity is FragmentActivity) {
                    CallShuTrackUtil.trackOffMaskClick(
                        RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo?.conversationId_2 ?: "",
                        false
                    )
                    // Opening the dialog also dismisses the mask guide and cancels its auto-hide
                    // coroutine.
                    hideGuide(true)
                    RtcCallingWindowContainer.currentViewModel()?.stickerList?.let { stickerList ->
                        stickerDialog?.dismissAllowingStateLoss()
                        val dialog = StickerListDialog.newInstance(stickerList)
                        stickerDialog = dialog
                        dialog?.showSafely(activity.supportFragmentManager.beginTransaction())
                    }
                }
            }
        }

        binding.ivOffMask.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$36",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            // Male and female users each have their own cooldown, in seconds from remote config,
            // defaulting to 15.
            if (AccountHelper.isMale()) {
                val frequency = AppConfigHelper.config().maleVideoMaskFrequency ?: 15
                // The elapsed time since the last accepted click, divided by 1000. For example, a
                // last click 9000 ms ago gives 9, which is below 15, so the toast shows 6 left.
                // The starting 0 timestamp makes the first click pass.
                val   exceedTime =  (ServerTime.now().minus(maleLastClickTime)) / 1000
                if (exceedTime < frequency) {
                    TimoToast.showText(
                        hb.hwsj.module_str.R.string.call_male_mask_cooldown_tip.formatResString(
                            "${frequency - exceedTime}"
                        )
                    )
                } else {
                    // The timestamp is updated only when the request is sent, so clicks shown the
                    // cooldown toast do not restart it.
                    maleLastClickTime = ServerTime.now()
                    callRtcViewModel.requestOffMask()
                }
            } else {
                // In this branch the timestamp is set inside removeMaskSticker, and only when a
                // sticker tag exists. Clicks with no sticker applied therefore never start a
                // cooldown.
                val frequency = AppConfigHelper.config().femaleVideoMaskFrequency ?: 15
                val  exceedTime =  (ServerTime.now().minus(femaleLastClickTime)) / 1000
                if (exceedTime < frequency) {
                    TimoToast.showText(
                        hb.hwsj.module_str.R.string.call_female_mask_cooldown_tip.formatResString(
                            "${frequency - exceedTime}"
                        )
                    )
                } else {
                    CallShuTrackUtil.trackOffMaskClick(callChannelInfo?.conversationId_2 ?: "", true)
                    removeMaskSticker()
                }
            }
        }
        binding.girlMaskGuideView.setOnClickListener {
            if (clickProxy == null) clickProxy = ClickMethodProxy()
            if (clickProxy?.shouldIntercept(
                    MethodHookParam.b(
                        "com/pridatra/call/agora/ui/calling/CallingVideoUi",
                        "initClick\$lambda\$37",
                        arrayOf(it)
                    )
                ) == true
            )
                return@setOnClickListener
            hideGuide(true)
        }
    }
    /**
     * Times of the last accepted off-mask action, compared with ServerTime.now() in the ivOffMask
     * handler.
     */
    var femaleLastClickTime: Long = 0L
    var maleLastClickTime: Long = 0L

    /**
     * The off-mask prompt dialog. Its isShowing check stops a second prompt from opening over it.
     */
    var maskDialog: Dialog? = null

    /**
     * Fades the guide to transparent and hides it at the end. removeCallbacks = true also cancels
     * the pending auto-hide. A guide that is not visible, or a fade already created, makes this a
     * no-op.
     */
    fun hideGuide(removeCallbacks: Boolean = false) {
        if (removeCallbacks) {
            guideHideJob?.cancel()
            guideHideJob = null
        }
        val guide = binding.girlMaskGuideView
        if (guide.isVisible && guideAnimator == null) {
            val animator = binding.girlMaskGuideView.animate()
            guideAnimator = animator
            if (animator != null) {
                animator.alpha(0f)
                animator.setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    // Only the end callback acts. A cancelled fade (onDetachFromWindow) leaves the
                    // guide visible at partial alpha.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.girlMaskGuideView.gone()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }

                })
                animator.start()
            }
        }
    }

    /**
     * Asks for confirmation before hanging up on calls without deduction. Without an activity,
     * nothing is shown and the call continues.
     */
    fun showEndCallDialog(
        binding: CallRtcVideoCallingFragmentLayoutBinding,
        callChannelInfo: CallChannelInfo?,
        callRtcViewModel: CallRtcViewModel
    ) {
        RtcCallingWindowContainer.currentActivity()?.let {
            // For example, callDuration = 45 gives the short confirmation text, and 61 gives the
            // regular one.
            val content = if (callRtcViewModel.callDuration <= 60L) hb.hwsj.module_str.R.string.call_end_confirm_short.getResString() else hb.hwsj.module_str.R.string.call_end_confirm.getResString()
            XDialogUtils.showConfirmDialog(it, content, hb.hwsj.module_str.R.string.call_end_dialog_cancel.getResString(), { dialog, which ->
            }, hb.hwsj.module_str.R.string.call_end_dialog_confirm.getResString(), { dialog, which ->
                endCall(callChannelInfo, callRtcViewModel)
            })
        }
    }

    /**
     * Hangs up through the view model. The end reason code is CallEnd when deduction is set and
     * ReceiveEnd otherwise.
     */
    private fun endCall(callChannelInfo: CallChannelInfo?, callRtcViewModel: CallRtcViewModel) {
        callRtcViewModel.hangUp(
            true,
            true,
            if (callChannelInfo?.deduction == true) CallEndReason.CallEnd.code else CallEndReason.ReceiveEnd.code
        )
    }

    /**
     * Confirmation for deduction calls. Unlike showEndCallDialog, with no activity it ends the
     * call straight away without asking.
     */
    fun showPaidEndCallDialog(
        binding: CallRtcVideoCallingFragmentLayoutBinding,
        callChannelInfo: CallChannelInfo?,
        callRtcViewModel: CallRtcViewModel
    ) {
        // Match and super-match calls share one message. All other paid calls get the paid text.
        val content = if (
            (callChannelInfo?.isMatchMode ?: false) || (callChannelInfo?.isMatchSuperMode ?: false)
        ) {
            hb.hwsj.module_str.R.string.call_end_confirm_match.getResString()
        } else {
            hb.hwsj.module_str.R.string.call_end_confirm_paid.getResString()
        }
        val activity = RtcCallingWindowContainer.currentActivity()
        if (activity != null) {
            XDialogUtils.showConfirmDialog(activity, content, hb.hwsj.module_str.R.string.call_end_dialog_continue.getResString(), { dialog, which ->
            }, hb.hwsj.module_str.R.string.call_end_dialog_confirm.getResString(), { dialog, which ->
                endCall(callChannelInfo, callRtcViewModel)
            })
        } else {
            endCall(callChannelInfo, callRtcViewModel)
        }
    }

    /**
     * Maps the face-check state to the tip view and a toast. The first-check pass only toasts, and
     * the unchecked states show their own text.
     */
    fun updateFaceCheckTip(faceInfo: CalUserFaceInfoBean, binding: CallRtcVideoCallingFragmentLayoutBinding) {
        val viewModel = RtcCallingWindowContainer.currentViewModel()
        // While the current sticker id equals this fixed id, the tip is always hidden whatever the
        // face state. The SetEffectStickerEvent handler hides it the same way when that sticker is
        // applied.
        if (viewModel?.currentStickerId != "tiankujiaose_7322298097387946011") {
            when (faceInfo) {
                CalUserFaceInfoBean.firstCheckUserFace -> {
                    binding.tvFaceCheckTip.visibility = View.GONE
                    binding.tvFaceCheckTip.text = ""
                    TimoToast.showTextWithDuration(TextConfigHelper.faceCheckPassTip(), 2000)
                }
                CalUserFaceInfoBean.firstUnCheckUserFace -> {
                    binding.tvFaceCheckTip.text = TextConfigHelper.faceFirstUncheckTip()
                    binding.tvFaceCheckTip.visibility = View.VISIBLE
                }
                CalUserFaceInfoBean.checkFaceLastTimeHave,
                CalUserFaceInfoBean.checkFaceLastTimeNo -> {
                    binding.tvFaceCheckTip.visibility = View.GONE
                    binding.tvFaceCheckTip.text = ""
                }
                CalUserFaceInfoBean.uncheckFaceLastTimeNo,
                CalUserFaceInfoBean.uncheckFaceLastTimeHave -> {
                    binding.tvFaceCheckTip.text = TextConfigHelper.faceUncheckTip()
                    // The visibility is written only when it changes. The text is refreshed every
                    // time.
                    if (binding.tvFaceCheckTip.visibility != View.VISIBLE) {
                        binding.tvFaceCheckTip.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            binding.tvFaceCheckTip.visibility = View.GONE
            binding.tvFaceCheckTip.text = ""
        }
    }

    /**
     * Event received through the EventBusUtils registration made in onAttachToWindow. With no
     * current view model it is ignored.
     */
    fun onEventMainThread(event: GirlOffMaskInfoBean) {
        val viewModel = RtcCallingWindowContainer.currentViewModel() ?: return
        // While the floating window is on, the event goes to handleGirlOffMask instead of a
        // dialog.
        if (viewModel.floatWindowState.value == true) {
            handleGirlOffMask(event)
        } else {
            // A dialog needs a non-empty message and a visible mask button.
            if (StringUtils.isNotEmpty(event.message) && binding.ivGirlMaskSetting.isVisible && viewModel.floatWindowState.value != true) {
                RtcCallingWindowContainer.currentActivity().safeLet { activity ->
                    if (maskDialog?.isShowing != true) {
                        maskDialog = XDialogUtils.showConfirmDialog(
                            activity,
                            event.message,
                            hb.hwsj.module_str.R.string.girl_mask_dialog_confirm.getResStringIn(activity),
                            { dialog, which ->
                                CallShuTrackUtil.trackMaskDialogClick(true)
                                // Confirming tracks the click, then removes the sticker, which
                                // also starts the female off-mask cooldown when a sticker was set.
                                removeMaskSticker()
                            },
                            hb.hwsj.module_str.R.string.girl_mask_dialog_cancel.getResStringIn(activity),
                            { dialog, which -> CallShuTrackUtil.trackMaskDialogClick(false) })
                    }
                }
            }
        }
    }

    /**
     * Applies a sticker chosen elsewhere. It passes the previously applied id from the button tag
     * along with the new id, and updates the tag, saved id and renderer when applying succeeds.
     */
    fun onEventMainThread(event: SetEffectStickerEvent) {
            val filePathWithId = event.stickerId
            // Events already marked handled, empty ids, or a state where isSpeaker() is false or
            // the mask switch is off are ignored.
            if (event.isHandled.not() && StringUtils.isNotEmpty(filePathWithId) && RtcFactory.isSpeaker() && ShareAppViewModel.instance().isMaskSwitchOn()) {
                RtcCallingWindowContainer.currentActivity().safeLet { activity ->
                        if (activity is FragmentActivity) {
                            val handler = RtcCallingWindowContainer.currentViewModel()?.videoActivityProvider
                                ?.getVideoStackLayout()?.videoStackLayoutUtil?.cameraRender?.obtainBeauty()
                            RtcCallingWindowContainer.currentViewModel()?.stickerList?.let { stickerList ->
                                StickerListDialog.applySticker(
                                    activity.lifecycleScope,
                                    stickerList,
                                    filePathWithId,
                                    binding.ivGirlMaskSetting.tag as? String,
                                    { filePackDir ->
                                        binding.ivGirlMaskSetting.tag = filePathWithId
                                        RtcCallingWindowContainer.currentViewModel()?.saveStickerId(filePathWithId)
                                        handler?.setSticker(filePackDir)
                                        binding.ivGirlMaskSetting.isSelected = true
                                        // Applying this fixed id hides the face-check tip at once,
                                        // matching the rule in updateFaceCheckTip.
                                        if (filePathWithId == "tiankujiaose_7322298097387946011") {
                                            binding.tvFaceCheckTip.visibility = View.GONE
                                            binding.tvFaceCheckTip.text = ""
                                        }
                                    },
                                    handler
                                )
                            }
                        }
                    }
            }
    }


    /**
     * For female accounts with a non-empty callUuid, asks the view model for unfinished call tasks
     * and shows the ones still in progress in the auto-scroll helper.
     */
    fun loadUnCompleteTasks(callRtcViewModel: CallRtcViewModel) {
        val callChannelInfo = callRtcViewModel.callParams.callChannelInfo
        if (callChannelInfo != null && AccountHelper.isFemale()) {
            val callUuid = callChannelInfo.callUuid ?: ""
            if (StringUtils.isNotEmpty(callUuid)) callRtcViewModel.requestUnCompleteTasks(
                callUuid,
                1,
                callChannelInfo.conversationId_2
            ) { taskResp ->
                val taskList = taskResp.unCompleteTaskInfos?.toMutableList()
                // The server's cumulative seconds seed the view model only while its own counter
                // is still 0, so a running count is not overwritten.
                if (callRtcViewModel.cumulativeCallSecond == 0) {
                    callRtcViewModel.updateCumulativeCallSecond(taskResp.cumulativeCallSecond ?: 0)
                }
                // Total seconds count this call plus earlier time. For example, callDuration 120
                // and cumulative 300 give 420, which replaces the response's cumulative value
                // before it is shown.
                val totalSecond = callRtcViewModel.callDuration + callRtcViewModel.cumulativeCallSecond
                taskResp.cumulativeCallSecond = totalSecond.toInt()
                if (taskList != null) {
                    // only tasks whose target duration has not been reached yet
                    val remainingTasks = taskList.filter { it.targetCallSecond - totalSecond > 0L }
                    val currentTask = remainingTasks.firstOrNull()
                    if (currentTask != null) {
                        val leftSecond = currentTask.targetCallSecond - totalSecond
                        // For example, target 600 and total 420 leave 180 seconds. With
                        // realCallSecond 300, progress is 300 - 180 = 120. Only the current task
                        // gets a progress value.
                        val progress = currentTask.realCallSecond - leftSecond
                        Loger.log("\u5df2\u7ecf\u6267\u884c\u7684\u8fdb\u5ea6", progress)
                        currentTask.progress = progress.toInt()
                    }
                    // Only the filtered list reaches the helper. A null task list shows nothing,
                    // while an empty filtered list is still passed on.
                    taskResp.unCompleteTaskInfos = remainingTasks
                    val activity = RtcCallingWindowContainer.currentActivity()
                    if (activity != null) {
                        // Shown only while an activity exists. fakeView is passed to the helper
                        // along with the response.
                        autoScrollHelper.show(activity.supportFragmentManager, taskResp, binding.fakeView)
                    }
                }
            }
        }
    }

    /**
     * Task-state pushes go straight to the helper, which keeps the shown list in sync.
     */
    fun onEventMainThread(event: CallTaskStatePushRespBean) {
        autoScrollHelper.onTaskStateChanged(event)
    }

    /**
     * Clears the applied sticker and starts the female cooldown. With no tag set it does nothing,
     * and with no beauty handler only the timestamp changes.
     */
    fun removeMaskSticker() {
        if (binding.ivGirlMaskSetting.tag != null) {
            femaleLastClickTime = ServerTime.now()
            val viewModel = RtcCallingWindowContainer.currentViewModel()
            val handler = viewModel?.videoActivityProvider?.getVideoStackLayout()?.videoStackLayoutUtil?.cameraRender?.obtainBeauty()
            if (handler != null) {
                // This fixed sticker id also needs resetCharacter on the handler before the
                // sticker is cleared.
                if (binding.ivGirlMaskSetting.tag == "tiankujiaose_7322298097387946011") {
                    handler.resetCharacter()
                }
                RtcCallingWindowContainer.currentViewModel()?.stickerList?.let { StickerListDialog.clearSelected(it) }
                binding.ivGirlMaskSetting.isSelected = false
                binding.ivGirlMaskSetting.tag = null
                RtcCallingWindowContainer.currentViewModel()?.saveStickerId("")

                // The renderer is cleared last, after the dialog selection, button state, tag and
                // saved id are reset, so every sticker state reads "none" once the toast shows.
                handler.setSticker("")
                TimoToast.showRes(hb.hwsj.module_str.R.string.girl_mask_removed_tip)
            }
        }
    }

}
