/*
 * Shows a bottom-sheet dialog that lets the user start a video call or a voice call with one
 * account, or cancel. newInstance packs the account, intimacy degree, button flags and discount
 * data into the arguments, and the lazy fields read them back. onViewCreated styles the sheet and
 * optionally shows a discount banner. It then checks intimacy permission for each call type and
 * stores the result in each label's tag. initListener's click handlers read those tags to decide
 * whether to start the call through ChatDialogHelper or to close the dialog and post an
 * IntimacyLockEvent.
 */
package com.pridatra.message.ui.chat.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.dialog.ChatBottomStyleDialogFragment
import com.hb.lib.base.extension.dimenToPx
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getFormattedString
import com.hb.lib.base.extension.resolveColor
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.view.applySpan
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.common.api.databinding.MessageChatDialogCallRtcBinding
import com.pridatra.message.event.IntimacyLockEvent
import com.pridatra.message.helper.pm.ChatDialogHelper
import com.pridatra.message.helper.pm.IntimacyControllerHelper
import com.sunyuan.debounce.lib.MethodHookParam
import hb.drawable.shape.extend.shapeBackground
import hb.hwsj.module_str.R
import hb.kotlin_extension.setTextDrawable
import hb.kotlin_extension.show
import hb.utils.ActivityUtils
import hb.xstatic.tools.XEventBus

/**
 * RTC通话弹窗
 *
 * 功能:
 * - 选择视频/语音/取消通话
 * - 支持显示优惠信息
 * - 视频和语音按钮独立显示控制
 */
class CallRTCDialog : ChatBottomStyleDialogFragment() {

    /**
     * Lazy, so it inflates on first access; createContentView and onViewCreated both reach the
     * same instance.
     */
    val binding: MessageChatDialogCallRtcBinding by lazy {
        MessageChatDialogCallRtcBinding.inflate(layoutInflater)
    }

    /**
     * Falls back to an empty string when the arguments or the key are missing; that value is then
     * passed unchanged to startCall and tracking.
     */
    private val account: String by lazy {
        arguments?.getString(ARG_ACCOUNT, "") ?: ""
    }

    /**
     * Bundle.getDouble already returns 0.0 for a missing key, so the elvis only covers absent
     * arguments. This value drives both permission checks and startCall.
     */
    private val intimacyDegree: Double by lazy {
        arguments?.getDouble(ARG_INTIMACY_DEGREE) ?: 0.0
    }

    /**
     * Controls only whether the voice row is visible. Whether a tap starts a call depends on the
     * permission check stored in the tag, not on this flag.
     */
    val audio: Boolean by lazy {
        arguments?.getBoolean(ARG_AUDIO) ?: false
    }

    val video: Boolean by lazy {
        arguments?.getBoolean(ARG_VIDEO) ?: false
    }

    /**
     * Created on the first call tap, not at dialog creation. If the fragment is detached and no
     * top activity exists, the !! throws.
     */
    private val chatDialogHelper: ChatDialogHelper by lazy {
        ChatDialogHelper(activity ?: ActivityUtils.getTopActivity()!!)
    }

    companion object {
        const val ARG_ACCOUNT = "account"
        const val ARG_INTIMACY_DEGREE = "intimacyDegreeF"
        const val ARG_AUDIO = "audio"
        const val ARG_VIDEO = "video"
        const val ARG_DISCOUNT = "discount"
        const val ARG_DISCOUNT_TEXT = "discountText"

        /**
         * A companion field, so one proxy is shared by every CallRTCDialog instance and all four
         * listeners. Each handler creates it lazily on its first click.
         */
        @JvmField
        var clickMethodProxy: ClickMethodProxy? = null

        /**
         * 创建新实例
         *
         * @param account 目标账号
         * @param intimacyDegree 亲密度
         * @param audioEnabled 语音是否可用
         * @param videoEnabled 视频是否可用
         * @param discount 是否有优惠
         * @param discountText 优惠文本
         * @return Dialog实例
         */
        fun newInstance(
            account: String,
            intimacyDegree: Double,
            audioEnabled: Boolean,
            videoEnabled: Boolean,
            discount: Boolean = false,
            discountText: String = ""
        ): CallRTCDialog {
            val dialog = CallRTCDialog()
            // discount and discountText have defaults, so ARG_DISCOUNT_TEXT is always present
            // (possibly empty) for dialogs built here.
            val bundle = Bundle().apply {
                putString(ARG_ACCOUNT, account)
                putDouble(ARG_INTIMACY_DEGREE, intimacyDegree)
                putBoolean(ARG_AUDIO, audioEnabled)
                putBoolean(ARG_VIDEO, videoEnabled)
                putBoolean(ARG_DISCOUNT, discount)
                putString(ARG_DISCOUNT_TEXT, discountText)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)

        binding.mainBody.shapeBackground(
            radiusTopLeft = 20.dpToPx(),
            radiusTopRight = 20.dpToPx(),
            radiusBottomLeft = 0.dpToPx(),
            radiusBottomRight = 0.dpToPx(),
            solidColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.X1)
        )

        // The "0" fallback applies only when there is no string under the key. A dialog from
        // newInstance without discount text gets "" instead.
        val discount = arguments?.getBoolean(ARG_DISCOUNT) ?: false
        val discountRatio = arguments?.getString(ARG_DISCOUNT_TEXT) ?: "0"

        //region 显示优惠折扣
        if (discount && !SafeModeHelper.isSafeModeEnabled()) {
            // The banner appears only when discount is true and safe mode is off; in every other
            // case it keeps its layout-default visibility.
            binding.marqueeTextView.run {
                show()
                shapeBackground(
                    radiusTopLeft = 20.dpToPx(),
                    radiusTopRight = 20.dpToPx(),
                    radiusBottomLeft = 0.dpToPx(),
                    radiusBottomRight = 0.dpToPx(),
                    solidColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.G0)
                )
            }

            // The video row gets rounded top corners only in the discount branch, where it sits
            // directly under the banner.
            binding.videoCallingBox.shapeBackground(
                radiusTopLeft = 20.dpToPx(),
                radiusTopRight = 20.dpToPx(),
                radiusBottomLeft = 0.dpToPx(),
                radiusBottomRight = 0.dpToPx(),
                solidColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.X1)
            )

            // VIP members and everyone else see different format strings, each filled with the
            // same discountRatio.
            val hintText = if (ShareAppViewModel.getInstance().isVipMember()) {
                getFormattedString(R.string.c20, discountRatio)
            } else {
                getFormattedString(R.string.d20, discountRatio)
            }

            // The colour span is requested for the ratio followed by a percent sign; for
            // discountText "30" it targets "30%" inside the formatted hint.
            val spannable = SpannableStringBuilder(hintText).apply {
                applySpan(
                    text = "$discountRatio%",
                ) {
                    ForegroundColorSpan(resolveColor(hb.xstyle.R.color.y0))
                }
            }

            binding.marqueeTextView.text = spannable

            // Pushes the body down by dimenToPx(40) while the banner is shown. The cast throws if
            // the parent's layout params are not MarginLayoutParams.
            binding.mainBody.layoutParams = (binding.mainBody.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = dimenToPx(40)
            }
        } else {
            // Resets the top margin explicitly so the body sits at the top when there is no
            // banner.
            binding.mainBody.layoutParams = (binding.mainBody.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
            }
        }
        //endregion

        initListener()

        //region 检测权限
        val hasAudio = IntimacyControllerHelper.checkPermission(
            "VOICE_CALL",
            intimacyDegree
        )

        // Both checks run even for a hidden row, because the tags must hold a Boolean before any
        // click handler reads them.
        val hasVideo = IntimacyControllerHelper.checkPermission(
            "VIDEO_CALL",
            intimacyDegree
        )

        // Visibility follows only the audio/video arguments. A visible row can still be locked
        // when its permission check fails.
        binding.videoCallingBox.visibility = if (video) View.VISIBLE else View.GONE
        binding.voiceCallingBox.visibility = if (audio) View.VISIBLE else View.GONE
        // The divider follows the video flag alone, so it stays visible when video is on and voice
        // is hidden.
        binding.divider.visibility = if (video) View.VISIBLE else View.GONE

        // The tag carries the permission result to the click handler. Only a tag equal to true
        // counts as unlocked, and the icon is picked from the same test.
        binding.tvVideoCalling.tag = hasVideo
        if (binding.tvVideoCalling.tag == true) {
            binding.tvVideoCalling.setTextDrawable(
                drawableRes = com.pridatra.common.api.R.drawable.Ta,
                drawablePadding = dimenToPx(10)
            )
        } else {
            binding.tvVideoCalling.setTextDrawable(
                drawableRes = com.pridatra.common.api.R.drawable.Sa,
                drawablePadding = dimenToPx(10)
            )
        }

        binding.tvVoiceCalling.tag = hasAudio
        if (binding.tvVoiceCalling.tag == true) {
            binding.tvVoiceCalling.setTextDrawable(
                drawableRes = com.pridatra.common.api.R.drawable.Ua,
                drawablePadding = dimenToPx(10)
            )
        } else {
            binding.tvVoiceCalling.setTextDrawable(
                drawableRes = com.pridatra.common.api.R.drawable.Sa,
                drawablePadding = dimenToPx(10)
            )
        }
        //endregion
    }

    /**
     * Supplies the lazily inflated binding's root as the dialog content.
     */
    override fun createContentView() = binding.root

    /**
     * 初始化点击事件
     */
    private fun initListener() {
        // Video handler: it is skipped when the proxy intercepts the click, blocked by a minimized
        // call or an open room, deferred behind a confirm dialog after a gift, and otherwise
        // starts the call and closes the dialog.
        binding.videoCallingBox.setOnClickListener {
            // 防重复点击
            if (clickMethodProxy == null) clickMethodProxy = ClickMethodProxy()
            // The key combines the class path, a name unique to this listener, and the clicked
            // view, so the shared proxy can tell the four handlers apart.
            val param = MethodHookParam.b(
                "com/pridatra/message/ui/chat/dialog/CallRTCDialog",
                "initListener\$lambda\$13",
                arrayOf<Any?>(it)
            )
            if (clickMethodProxy!!.shouldIntercept(param)) return@setOnClickListener
            //region 视频通话
            if (binding.tvVideoCalling.tag == true) {
                // If a call is already minimized, the user sees a toast and tracking records
                // callLimit 5 with a first argument of 2. The voice handler uses 1 there. No call
                // starts.
                if (CallPinsRouter.obtainCallService().checkCallMinimize()) {
                    TimoToast.showToast(R.string.ek)
                    CallShuTrackUtil.callLimit = 5
                    CallShuTrackUtil.trackCallStart(2, 2, CallShuTrackUtil.callResource, account, CallShuTrackUtil.callLimit, "")
                    return@setOnClickListener
                }
                // An open room only shows a toast. Unlike the minimized-call branch, nothing is
                // tracked.
                if (ChatRoomPinsRouter.isHatRoomOpen) {
                    TimoToast.showToast(R.string.Cr)
                    return@setOnClickListener
                }
                // startCall runs only from the confirm callback, and this path leaves the dialog
                // open, unlike the direct path below.
                if (ChatRoomPinsRouter.isGiftSent()) {
                    ChatRoomPinsRouter.obtainChatRoomService().showConfirmDialogBeforeRTC {
                        chatDialogHelper.startCall(account, true, intimacyDegree) { false }
                    }
                    return@setOnClickListener
                }
                // Starts the call before dismissing. The trailing lambda passed to startCall
                // always returns false.
                chatDialogHelper.startCall(account, true, intimacyDegree) { false }
                dismissDialog()
            } else {
                // Locked path: tracking records callLimit 3. The event is posted from
                // dismissThen's callback rather than immediately.
                CallShuTrackUtil.callLimit = 3
                CallShuTrackUtil.trackCallStart(2, 2, CallShuTrackUtil.callResource, account, CallShuTrackUtil.callLimit, "")
                dismissThen { XEventBus.post(IntimacyLockEvent("VIDEO_CALL")) }
            }
            //endregion
        }

        // Same flow as the video handler, with isVideo false, tracking type 1 and the "VOICE_CALL"
        // lock event.
        binding.voiceCallingBox.setOnClickListener {
            if (clickMethodProxy == null) clickMethodProxy = ClickMethodProxy()
            val param = MethodHookParam.b(
                "com/pridatra/message/ui/chat/dialog/CallRTCDialog",
                "initListener\$lambda\$18",
                arrayOf<Any?>(it)
            )
            if (clickMethodProxy!!.shouldIntercept(param)) return@setOnClickListener
            //region 语音通话
            if (binding.tvVoiceCalling.tag == true) {
                if (CallPinsRouter.obtainCallService().checkCallMinimize()) {
                    TimoToast.showToast(R.string.ek)
                    CallShuTrackUtil.callLimit = 5
                    CallShuTrackUtil.trackCallStart(1, 2, CallShuTrackUtil.callResource, account, CallShuTrackUtil.callLimit, "")
                    return@setOnClickListener
                }
                if (ChatRoomPinsRouter.isHatRoomOpen) {
                    TimoToast.showToast(R.string.Cr)
                    return@setOnClickListener
                }
                if (ChatRoomPinsRouter.isGiftSent()) {
                    ChatRoomPinsRouter.obtainChatRoomService().showConfirmDialogBeforeRTC {
                        chatDialogHelper.startCall(account, false, intimacyDegree) { false }
                    }
                    return@setOnClickListener
                }
                chatDialogHelper.startCall(account, false, intimacyDegree) { false }
                dismissDialog()
            } else {
                CallShuTrackUtil.callLimit = 3
                CallShuTrackUtil.trackCallStart(1, 2, CallShuTrackUtil.callResource, account, CallShuTrackUtil.callLimit, "")
                dismissThen { XEventBus.post(IntimacyLockEvent("VOICE_CALL")) }
            }
            //endregion
        }

        // Cancel only dismisses, after passing the same duplicate-click gate.
        binding.tvCancel.setOnClickListener {
            if (clickMethodProxy == null) clickMethodProxy = ClickMethodProxy()
            val param = MethodHookParam.b(
                "com/pridatra/message/ui/chat/dialog/CallRTCDialog",
                "initListener\$lambda\$19",
                arrayOf<Any?>(it)
            )
            if (clickMethodProxy!!.shouldIntercept(param)) return@setOnClickListener
            dismissDialog()
        }

        // A click on the base dialog's root view also dismisses; it goes through the shared proxy
        // with its own key.
        getRootBinding().root.setOnClickListener {
            if (clickMethodProxy == null) clickMethodProxy = ClickMethodProxy()
            val param = MethodHookParam.b(
                "com/pridatra/message/ui/chat/dialog/CallRTCDialog",
                "initListener\$lambda\$20",
                arrayOf<Any?>(it)
            )
            if (clickMethodProxy!!.shouldIntercept(param)) return@setOnClickListener
            dismissDialog()
        }
    }
}
