/*
 * Maps the voice-recording state to the fragment's forward visibility, passing false for IDLE and
 * true for RECORD.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.message.bean.MessageVoiceRecordStateEnum

/**
 * 语音录制状态处理器
 *
 * 负责处理消息中语音录制状态的变化，并相应地调整UI状态
 *
 * @param fragment 聊天页面片段的引用，用于控制视图状态
 */
class VoiceRecordStateHandler(private val fragment: MessageChatBusinessFragment) {

    /**
     * 处理语音录制状态的变化
     *
     * 当语音录制状态改变时，该方法会根据新状态调整UI状态
     *
     * @param mvrse 语音录制状态枚举，表示当前的录制状态
     */
    suspend operator fun invoke(mvrse: MessageVoiceRecordStateEnum) {
        // 空闲状态
        if (mvrse == MessageVoiceRecordStateEnum.IDLE) {
            // Any other enum value runs neither branch, so the forward visibility stays as it was.
            fragment.forwardVisibility(false)
        } else if (mvrse == MessageVoiceRecordStateEnum.RECORD) {
            // 录制状态
            fragment.forwardVisibility(true)
        }
    }
}
