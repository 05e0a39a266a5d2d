/*
 * Maps the voice recording state to the long-press label. Idle, recording and release-to-cancel
 * each set their own text and color. Publish and cancel only reset the state to IDLE through
 * replyAnimator.
 */
package com.pridatra.message.ui.chat.input

import androidx.core.content.ContextCompat

import com.pridatra.message.bean.MessageVoiceRecordStateEnum

import hb.hwsj.module_str.R as module_strR
import hb.xstyle.R

/**
 * 处理语音录音状态变化，更新长按提示的文案与颜色
 */
internal fun MessageBottomInputFragment.handleVoiceRecordState(mvrse: MessageVoiceRecordStateEnum) {
    when (mvrse) {
        // IDLE uses the primary text color; the two active states below use the secondary color.
        MessageVoiceRecordStateEnum.IDLE -> {
            binding.tvVoiceLongPress.setTextColor(
                ContextCompat.getColor(
                    binding.tvVoiceLongPress.context, R.color.text_primary
                )
            )
            binding.tvVoiceLongPress.setText(module_strR.string.voice_state_idle)
        }
        MessageVoiceRecordStateEnum.RECORD -> {
            binding.tvVoiceLongPress.setTextColor(
                ContextCompat.getColor(
                    binding.tvVoiceLongPress.context, R.color.text_secondary
                )
            )
            binding.tvVoiceLongPress.setText(module_strR.string.voice_state_record)
        }
        MessageVoiceRecordStateEnum.RELEASE_CANCEL -> {
            binding.tvVoiceLongPress.setTextColor(
                ContextCompat.getColor(
                    binding.tvVoiceLongPress.context, R.color.text_secondary
                )
            )
            binding.tvVoiceLongPress.setText(module_strR.string.voice_state_release_cancel)
        }
        MessageVoiceRecordStateEnum.PUBLISH -> {
            // Publish leaves the label text unchanged here and only resets the state to IDLE.
            replyAnimator.setVoiceRecordState(MessageVoiceRecordStateEnum.IDLE)
        }
        MessageVoiceRecordStateEnum.CANCEL -> {
            // Cancel is handled exactly like publish.
            replyAnimator.setVoiceRecordState(MessageVoiceRecordStateEnum.IDLE)
        }
    }
}
