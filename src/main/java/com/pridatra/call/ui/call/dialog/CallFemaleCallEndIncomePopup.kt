/*
 * Shows a bottom sheet after a call ends, with both avatars, the call type, the duration, the
 * earnings panel and, when there are unfinished tasks, a task-progress section. `showPopup` stores
 * the listener, `channelInfo` and `callInfo` before building and showing the XPopup.
 * `initPopupContent` then wires the clicks in `initView` and fills the views from those fields in
 * `refreshContent`, so the data has to be set before the popup is shown. The listener's `onShow`
 * and `onBeforeDismiss` hooks are forwarded from the matching popup callbacks.
 */
package com.pridatra.call.ui.call.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.BasePopupListener
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.bean.CallEndTalkBean
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.resColor
import com.hb.lib.base.extension.resFormat
import com.hb.lib.base.extension.resString
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.view.span
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.pridatra.call.databinding.CallFemaleCallEndNewDialogBinding
import com.pridatra.common.api.widget.HighlightSpan
import com.pridatra.mine.api.router.MinePinsRouter
import hb.drawable.shape.extend.fill
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.lazyUnsafe
import hb.kotlin_extension.visible
import hb.utils.StringUtils

/**
 * 通话结束女性的收益弹窗
 */
class CallFemaleCallEndIncomePopup(ctx: Context) : BottomPopupView(ctx) {

    /**
     * Bound lazily to `popupImplView`, which holds the layout from `getImplLayoutId`, so first
     * access has to come after that view exists, as it does in `initPopupContent`.
     */
    private val binding by lazyUnsafe {
        CallFemaleCallEndNewDialogBinding.bind(popupImplView)
    }

    /**
     * Assigned in `showPopup`; reading it before that throws an
     * `UninitializedPropertyAccessException`.
     */
    lateinit var callInfo: CallEndTalkBean

    /**
     * When null, the partner avatar and call type stay unset, the earnings panel is told the call
     * was not video, and `pinsType` becomes 2.
     */
    var channelInfo: CallChannelInfo? = null

    private var popupListener: BasePopupListener? = null

    /**
     * Fills every view from `callInfo` and `channelInfo`; `initPopupContent` calls it after
     * `initView`.
     */
    private fun refreshContent() {
        // 自己的头像
        binding.avatarFemale.loadImage(
            ChatWebpUtil.toWebpUrl(AppAccountBean.get()?.realAvatar.orEmpty(), "USER_ALBUM")
        )

        // 通话对方头像
        channelInfo?.let {
            binding.avatarMale.loadImage(ChatWebpUtil.toWebpUrl(it.avatarUrl.orEmpty(), "USER_ALBUM"))

            val isVideo = it.isVideo
            binding.tvCallType.text = if (isVideo)
                resString(R.string.call_type_video)
            else
                resString(R.string.call_type_voice)
        }

        // 通话时长
        val talkTime = StringUtils.toInt(callInfo.callDuration)
        // The duration string is parsed with `StringUtils.toInt` and then formatted for display.
        binding.tvCallDuration.text = NumberFormatUtil.formatDuration(talkTime)

        // 通话收益
        binding.earnPanel.setData(callInfo, channelInfo?.isVideo ?: false)
        // The earnings panel is made visible on every call end, whatever the task state.
        binding.earnPanel.visible()

        // 任务进行中：有正在进行的任务
        if (callInfo.progressInfo?.callTaskUnComplete.isNullOrEmpty().not()) {
            // Reached only when `progressInfo` is non-null and its `callTaskUnComplete` is
            // non-empty, because a null `progressInfo` makes the check see null, which
            // `isNullOrEmpty` treats as empty.
            binding.taskGroup.visible()
            val name = channelInfo?.nickName.orEmpty()
            // Nicknames longer than 10 characters are cut to their first 10; a 14-character name
            // shows only 10. The highlight below searches for this same cut string.
            val channelNameSub = if (name.length > 10) {
                name.substring(0, 10)
            } else {
                name
            }
            val spannableString =
                SpannableStringBuilder(resFormat(R.string.call_task_progress_title, channelNameSub))
            // Marks `channelNameSub` inside the formatted title with a `HighlightSpan` in
            // `color_highlight`.
            val sp = spannableString.span(channelNameSub) {
                HighlightSpan(
                    resColor(
                        hb.xstyle.R.color.color_highlight,
                        binding.tvTaskTitle.context
                    )
                )
            }
            binding.tvTaskTitle.text = sp
            // The `!!` holds here because this branch runs only when `progressInfo` is non-null.
            binding.taskView.setTaskInfo(callInfo.progressInfo!!)
        } else {
            binding.taskGroup.gone()
        }
    }

    /**
     * `initView` runs first so the clicks and shapes are set before `refreshContent` fills the
     * data.
     */
    override fun initPopupContent() {
        super.initPopupContent()
        initView()
        refreshContent()
    }

    override fun onShow() {
        super.onShow()
        popupListener?.onShow?.invoke()
    }

    override fun getImplLayoutId(): Int {
        return com.pridatra.call.R.layout.call_female_call_end_new_dialog
    }

    private fun initView() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            dismiss()
        }

        // These values are captured when the view is set up, so the detail click uses
        // `channelInfo` as it was at that moment. `pinsType` is 1 for video and 2 otherwise,
        // including when `channelInfo` is null.
        val callUuid = channelInfo?.callUuid
        val conversationId = channelInfo?.conversationIdStr
        val pinsType = if (channelInfo?.isVideo == true) 1 else 2
        binding.tvCallDetail.setOnClickListener {
            // The detail page is opened only after the dismissal finishes.
            dismissWith {
                MinePinsRouter.openCallDetail(callUuid.orEmpty(), conversationId.orEmpty(), pinsType)
            }
        }
        binding.ivTaskTips.setOnClickListener {
            val info = callInfo
            val tips = info.progressInfo?.callTaskTips.orEmpty()
            // The tips dialog opens only when the context is a `FragmentActivity` and the tips
            // text is non-empty; otherwise the tap does nothing.
            if (context is FragmentActivity && StringUtils.isNotEmpty(tips)) {
                ChatTipDialog.newInstance(
                    TipDialogConfig(
                        resString(R.string.call_task_tips_title),
                        tips,
                        resString(R.string.confirm),
                        "",
                        0,
                        0,
                        false,
                        true,
                        false
                    ),
                    null
                ).showDialog((context as FragmentActivity).supportFragmentManager.beginTransaction())
            }
        }

        binding.avatarFemale.fill(shape = 1, color = Color.WHITE)
        binding.avatarMale.fill(shape = 1, color = Color.WHITE)

        binding.tvConfirm.fill(
            corner = 100.dp(),
            color = ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.colorSlotA)
        )
    }

    /**
     * Lets the listener react before the popup is dismissed.
     */
    override fun beforeDismiss() {
        super.beforeDismiss()
        popupListener?.onBeforeDismiss?.invoke()
    }

    fun showPopup(
        data: CallEndTalkBean,
        callChannelInfo: CallChannelInfo,
        listener: BasePopupListener? = null
    ) {
        // The fields are set before `show()` so that `initPopupContent` sees them.
        popupListener = listener
        channelInfo = callChannelInfo
        callInfo = data
        XPopup.Builder(context)
            .animationDuration(300)
            .popupAnimation(PopupAnimation.TranslateFromBottom)
            .asCustom(this)
            .show()
    }
}
