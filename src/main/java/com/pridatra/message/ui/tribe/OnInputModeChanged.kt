/*
 * Handles input mode changes. Only voice mode does anything: it resets the panel switch helper's
 * state and marks the keyboard as not shown.
 */
package com.pridatra.message.ui.tribe

import com.pridatra.message.bean.MessageInputEnum

/**
 * 输入模式更改回调
 */
fun onInputModeChanged(fragment: TribeChatFragment, mie: MessageInputEnum) {
    when (mie) {
        MessageInputEnum.VOICE -> { // 开始语音模式
            // Skipped when the fragment has no panel switch helper.
            fragment.getPanelSwitchHelperOf()?.run {
                resetState()
            }
            // 切换为语音
            fragment.updateKeyboardShown(false)
        }
        else -> {

        }
    }
}
