/*
 * Builds the audio-call screen for the shared calling base class by inflating its layout and
 * handing specific views to the base through property overrides. Once the view is attached to the
 * window, the avatar is set up and a follow animation is added when the call needs one. The
 * prepare-call step fills the views from the model's callChannelInfo and then wires the buttons.
 * The hang-up button picks one of two confirm dialogs based on the deduction flag, and both
 * dialogs end the call through finishCall. callChannelInfo is read once per binding, and the click
 * handlers change that same object (danMuHasClose, isAttention) during the call.
 */
package com.pridatra.call.agora.ui.calling

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieCompositionFactory
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.widget.FixLeakLottieView
import com.pridatra.call.R
import com.pridatra.call.agora.CallEndReason
import com.pridatra.call.agora.CallRtcViewModel
import com.pridatra.call.agora.RTCLogUpload
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.databinding.CallAudioCallingFragmentLayoutBinding
import com.pridatra.call.widget.CallIntimacyContactView
import com.pridatra.call.widget.CallMarqueeTextView
import com.pridatra.call.widget.CallRtcVipEnterView
import com.pridatra.message.api.router.MessagePinsRouter

import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.isAvailable
import hb.xstyle.xdialog.XDialogUtils

/**
 * 语音通话 UI 绘制类，继承自 CallingBaseUi
 *
 * @param context Android Context 对象，用于加载布局和资源
 */
class CallingAudioUi(context: Context) : CallingBaseUi<CallAudioCallingFragmentLayoutBinding>(context) {

    /**
     * 创建通话 UI 的根视图
     *
     * @param parent 布局容器，用于将 UI 添加到页面中
     * @return 返回通话 UI 的 CallAudioCallingFragmentLayoutBinding
     */
    override fun createBinding(parent: ViewGroup): CallAudioCallingFragmentLayoutBinding {
        // attachToRoot is true, so the root is added to parent here. The top padding is replaced
        // with the status bar height so the content sits below the bar, while the other paddings
        // are kept.
        return CallAudioCallingFragmentLayoutBinding.inflate(LayoutInflater.from(context), parent, true).apply {
            root.setPadding(root.paddingLeft, RtcFactory.instance.statusBarHeight, root.paddingRight, root.paddingBottom)
        }
    }

    /** 昵称控件 */
    override val audioModeView: View
        get() = binding.tvNickName

    /**
     * Each override below gives the base class one view from this layout, so the base can drive
     * these views without knowing the layout.
     */
    override val marqueeText: CallMarqueeTextView
        get() = binding.tvBottom

    override val priceTitleText: TextView
        get() = binding.tvCard

    override val discountContainer: View
        get() = binding.tvBottomLayout

    override val msgContainer: FrameLayout
        get() = binding.flMsgContainer

    override val countdownView: View
        get() = binding.ancherIv

    override val fragmentContainer: FrameLayout
        get() = binding.flActivityContent

    override val vipEnterView: CallRtcVipEnterView
        get() = binding.vipEnterTip

    /** 弹幕列表控件 */
    override val danMuRecyclerView: RecyclerView
        get() = binding.callDanMu

    override val giftContainer: FrameLayout
        get() = binding.flGiftContainer

    override val cameraToggle: ImageView
        get() = binding.ivMicrophone

    /** 通话时长显示控件 */
    override val titleText: TextView
        get() = binding.tvTime

    override val timerView: View
        get() = binding.callCardLayout

    override val durationText: TextView
        get() = binding.tvCloseDanMu

    override val micToggle: ImageView
        get() = binding.ivSpeaker


    override val intimacyContactView: CallIntimacyContactView
        get() = binding.intimacyView

    override val intimacyText: TextView
        get() = binding.freeTv

    override val countdownText: TextView
        get() = binding.girlPrivilegeTv

    /**
     * The type is fixed to AUDIO and does not depend on the model.
     */
    override val callType: CallType
        get() = CallType.AUDIO

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners(binding: CallAudioCallingFragmentLayoutBinding, model: CallRtcViewModel) {
        // The handlers below capture this reference. Field changes on the same object are seen by
        // them, but a new object later placed in callParams is not.
        val callChannelInfo = model.callParams.callChannelInfo
        // 弹幕显示/隐藏点击事件
        binding.tvCloseDanMu.setOnClickListener {
            // The flag is set before the fade, so it is recorded even if the fade never finishes.
            // When the info is null, only the views are hidden.
            callChannelInfo?.danMuHasClose = true
            fadeOutViews(binding.callDanMu, binding.tvCloseDanMu) { hideDanMuViews(binding) }
        }

        //频道主动切换视频通话
        binding.callAvatarView.setOnClickListener {
            model.activityProvider?.startVideo()
        }

        binding.volumeTip.setOnClickListener {
            // Clicking posts true to the model's booleanLive, and whatever observes it reacts.
            model.booleanLive.value = true
        }

        // 礼物记录点击事件
        binding.tvGiftRecord.setOnClickListener {
            showGiftRecordDialog()
        }

        // 挂断按钮点击事件
        binding.hangUpButton.setOnClickListener {
            // When deduction is true, the dialog from showHangUpDialog is used. When deduction is
            // false or the info is null, the dialog from showEndCallDialog is used.
            if(callChannelInfo != null && callChannelInfo.deduction){
                showHangUpDialog(binding,callChannelInfo, model)
            }else{
                showEndCallDialog(binding, callChannelInfo, model)
            }
        }

        // 更多按钮点击事件
        binding.moreButton.setOnClickListener {
            showMoreDialog(callChannelInfo, model)
        }

        binding.ivGift.setOnClickListener {
            refreshGiftFragment()
        }

        binding.ivSpeaker.setOnClickListener {
            // The requested state is the opposite of the view's current selected flag, and this
            // listener does not change the flag itself.
            val toBeSpeakerEnabled = !binding.ivSpeaker.isSelected
            RtcFactory.instance.setVideoEnabled(toBeSpeakerEnabled)
        }

        //麦克风静音
        binding.ivMicrophone.setOnClickListener {
            // The inverse of the selected flag is logged as a string with the scene tag, and then
            // the same value is passed on.
            val isMute = !binding.ivMicrophone.isSelected
            RTCLogUpload.instance.uploadEvent("muteAudioByUser", "isMute" to isMute.toString(), "scene" to "CallingAudioUi")
            RtcFactory.instance.setSpeakerEnabled(isMute)
        }

        // 头像点击事件，进入聊天页
        binding.intimacyView.setAvatarUrl(callChannelInfo?.avatarUrl  ?: "")
        binding.intimacyView.setOnClickListener {
            val callUuid = callChannelInfo?.callUuid ?: ""
            val activity = RtcCallingWindowContainer.instance.currentActivity()
            // The `!!` below relies on this check passing.
            if (activity.isAvailable()) {
                MessagePinsRouter.messageService.openChatRoom(activity!!, callUuid, callChannelInfo?.avatarUrl ?: "")
            }
        }

        // 头像点击事件，进入聊天页
        binding.intimacyView.setOnClickListener {
            val callUuid = callChannelInfo?.callUuid ?: ""
            val activity = RtcCallingWindowContainer.instance.currentActivity()
            if (activity.isAvailable()) {
                MessagePinsRouter.messageService.openChatRoom(activity!!, callUuid, callChannelInfo?.avatarUrl ?: "")
            }
        }


    }

    private fun hideDanMuViews(binding: CallAudioCallingFragmentLayoutBinding) {
        binding.callDanMu.gone()
        binding.callDanMu.invisible()
        binding.tvCloseDanMu.invisible()
    }

    /**
     * Both flags are true. The reason is CallEnd for deduction calls and ReceiveEnd otherwise,
     * including when the info is null.
     */
    private fun finishCall(info: CallChannelInfo?, model: CallRtcViewModel) {
        model.endCall(
            true,
            true,
            if (info != null && info.deduction) CallEndReason.CallEnd else CallEndReason.ReceiveEnd
        )
    }

    private fun showEndCallDialog(
        binding: CallAudioCallingFragmentLayoutBinding,
        info: CallChannelInfo?,
        model: CallRtcViewModel
    ) {
        // When there is no current activity, nothing happens and the call keeps running, unlike
        // showHangUpDialog.
        val activity = RtcCallingWindowContainer.instance.currentActivity()
        if (activity != null) {
            // 通话不足 60 秒时使用另一段提示文案
            val message = if (model.callDuration <= 60L) {
                getResString(hb.hwsj.module_str.R.string.Sl)
            } else {
                getResString(hb.hwsj.module_str.R.string.Rl)
            }
            // The first button only closes the dialog, and only the second one ends the call.
            XDialogUtils.showConfirmDialog(
                activity,
                message,
                getResString(hb.hwsj.module_str.R.string.Lm),
                { _, _ -> },
                getResString(hb.hwsj.module_str.R.string.vm),
                { _, _ -> finishCall(info, model) }
            )
        }
    }

    private fun showHangUpDialog(
        binding: CallAudioCallingFragmentLayoutBinding,
        info: CallChannelInfo?,
        model: CallRtcViewModel
    ) {
        // `&&` binds tighter than `||`, so either match flag on non-null info selects the first
        // text. A null info selects the second.
        val message = if (info != null && info.isMatchMode || info != null && info.isMatchSuperMode) {
            getResString(hb.hwsj.module_str.R.string.Pm)
        } else {
            getResString(hb.hwsj.module_str.R.string.Jl)
        }
        val container = RtcCallingWindowContainer.instance
        // With no activity to host the dialog, the call ends at once without asking.
        if (container.currentActivity() != null) {
            XDialogUtils.showConfirmDialog(
                container.currentActivity(),
                message,
                getResString(hb.hwsj.module_str.R.string.am),
                { _, _ -> },
                getResString(hb.hwsj.module_str.R.string.vm),
                { _, _ -> finishCall(info, model) }
            )
        } else {
            finishCall(info, model)
        }
    }

    /**
     * The base attach step runs first. The avatar is then shown with an empty string and true, and
     * the follow view is built after that.
     */
    override fun onAttachToWindow(callRtcViewModel: CallRtcViewModel) {
        super.onAttachToWindow(callRtcViewModel)
        callRtcViewModel.activityProvider?.let {
            it.showAvatar("",true)
        }
        initFollowView(callRtcViewModel)
    }

    private fun initFollowView(callRtcViewModel: CallRtcViewModel) {
        val callChannelInfo = callRtcViewModel.callParams.callChannelInfo
        // The animation is only added for deduction calls where the user has not followed yet.
        // Otherwise followContainer stays empty.
        if (callChannelInfo != null && callChannelInfo.deduction && !callChannelInfo.isAttention) {
            val followAnimationView = FixLeakLottieView(context)
            binding.followContainer.addView(followAnimationView)

            // The composition loads asynchronously and is applied through the listener added
            // below. Until it arrives, the view has nothing to play.
            val loadTask = LottieCompositionFactory.fromRawRes(context, R.raw.a)

            followAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // When playback ends, the view fades to alpha 0 over 300 ms, but it stays in
                    // the container.
                    val fadeOut = ObjectAnimator.ofFloat(followAnimationView, View.ALPHA, 1f, 0f).apply {
                        duration = 300
                    }
                    fadeOut.start()
                }
            })

            loadTask.addListener { result -> followAnimationView.setComposition(result) }
            followAnimationView.setOnClickListener {
                if (RtcCallingWindowContainer.instance.currentActivity() != null) {
                    // The follow only starts if an activity exists. The success callback marks the
                    // shared info as followed, so later initFollowView calls skip it, and then the
                    // animation plays.
                    callRtcViewModel.followUser(callChannelInfo.callUuid) {
                        callChannelInfo.isAttention = true
                        followAnimationView.playAnimation()
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onPrepareCall(callRtcViewModel: CallRtcViewModel) {
        super.onPrepareCall(callRtcViewModel)
        val callChannelInfo = callRtcViewModel.callParams.callChannelInfo
        // Before the audio view is filled, video is not started and the provider is muted.
        callRtcViewModel.activityProvider?.updateVideoState(needStartVideo = false,isCompose = true)
        callRtcViewModel.activityProvider?.setMuted(true)

        // 弹幕列表消费所有触摸事件
        binding.callDanMu.setOnTouchListener { _, _ -> true }

        // A null info counts as false, which also hides the gift button.
        val isUnfamiliarBoolean = callChannelInfo?.deduction ?: false

        // INVISIBLE keeps the button's layout space, unlike gone.
        binding.ivGift.visibility = if (isUnfamiliarBoolean) View.VISIBLE else View.INVISIBLE

        // 绑定通话通用信息
        bindCallInfo(callRtcViewModel)

        // 设置礼物记录按钮圆角样式
        binding.tvGiftRecord.setShapeBackground(
            cornerRadiusAll = 100.dp(),
            gradientColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.g0)
        )

        // 设置头像
        binding.callAvatarView.apply {
            setSize(120, 120)
            bind(callChannelInfo,isUnfamiliarBoolean)
        }
        // 设置昵称
        binding.tvNickName.text = callChannelInfo?.nickName

        // 弹幕显示/隐藏按钮样式
        binding.tvCloseDanMu.setShapeBackground(
            cornerRadiusAll = 100.dp(),
            gradientColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.X1)
        )

        // 绑定各按钮点击事件
        bindClickListeners(binding, callRtcViewModel)

        // The nickname is shown, while the intimacy view keeps its space but is hidden and has its
        // background removed.
        binding.tvNickName.visibility = View.VISIBLE
        binding.intimacyView.visibility = View.INVISIBLE
        binding.intimacyView.background = null

    }


}
