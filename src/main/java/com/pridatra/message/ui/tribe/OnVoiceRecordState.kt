/*
 * Treats any voice recording state other than IDLE as visible, then branches on RECORD versus the
 * other non-idle states.
 */
package com.pridatra.message.ui.tribe

import com.pridatra.message.bean.MessageVoiceRecordStateEnum

// 改变录音状态
fun onVoiceRecordState(state: MessageVoiceRecordStateEnum) {
    val visible = state != MessageVoiceRecordStateEnum.IDLE
    if (visible) {
        when (state) {
            // 开始录制
            MessageVoiceRecordStateEnum.RECORD -> {

            }
            else -> {

            }
        }
    }
}
