/*
 * Switches the input bar between text and voice entry. It toggles which views are shown, restores
 * or hides the reply preview, and keeps the send button in step with the mode and the text
 * present.
 */
package com.pridatra.message.ui.chat.input

import android.view.View
import com.pridatra.message.R
import com.pridatra.message.bean.MessageInputEnum
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.message.db.entity.HBMessageContentDO

/**
 * 根据输入模式 [MessageInputEnum]（TEXT / VOICE）同步输入栏各 View 的状态。
 */
internal fun MessageBottomInputFragment.handleInputEnum(mie: MessageInputEnum) {
    when (mie) {
        MessageInputEnum.TEXT -> {
            binding.ivChangeType.setImageResource(R.drawable.ic_change_type_text)
            binding.tvVoiceLongPress.gone()
            binding.editContent.visible()
            // The smart-word button's tag holds its last wanted visibility; a tag that is missing
            // or not a Boolean counts as false.
            val localStr = binding.ivSmartWord.tag as? Boolean ?: false
            updateSmartWordVisible(localStr)
            // 切回 TEXT 时如果 replyView 持有回复消息，重新显示 replyView
            if (binding.rlvReplyContent.tag != null && binding.rlvReplyContent.tag is HBMessageContentDO) {
                showReplyViewAction(
                    duration = 0,
                    viewAction = {
                        pendingAction?.invoke()
                    },
                )
            }
            // While the flag is false, a TEXT switch only sets it and skips focusing and
            // pendingAction; every later switch focuses the field and runs it.
            if (isVoiceAwardFlag) {
                binding.editContent.requestFocus()
                pendingAction?.invoke()
            } else {
                isVoiceAwardFlag = true
            }
            // 切到输入模式且输入框有内容、ivSend 未显示时，需要显示 ivSend
            if (binding.ivSend.visibility == View.GONE && (binding.editContent.text?.toString()?.trim()?.length
                    ?: 0) > 0
            ) {
                switchSendVoice(showVoice = true)
            }
        }
        MessageInputEnum.VOICE -> {
            binding.ivSmartWord.invisible()
            binding.ivChangeType.setImageResource(R.drawable.ic_change_type_voice)
            binding.editContent.gone()
            binding.tvVoiceLongPress.visible()
            binding.editContent.clearFocus()
            // 切到语音模式且 ivSend 已显示时，需要隐藏 ivSend
            if (binding.ivSend.visibility == View.VISIBLE) {
                switchSendVoice(showVoice = false)
            }
            // 语音模式下隐藏回复视图
            hideReplyViewLater()
        }
    }
}
