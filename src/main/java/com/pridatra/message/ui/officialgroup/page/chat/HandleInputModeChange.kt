/*
 * Only the VOICE input mode has an effect: it resets the panel helper, if there is one, and calls
 * applyVoiceIcon(false). Other modes are ignored.
 */
package com.pridatra.message.ui.officialgroup.page.chat

import com.pridatra.message.bean.MessageInputEnum

internal fun handleInputModeChange(mie: MessageInputEnum, activity: OfficialGroupChatActivity) {
    when (mie) {
        MessageInputEnum.VOICE -> {
            //语音模式
            activity.panelHelperOf()?.resetState()
            activity.applyVoiceIcon(false)
        }
        else -> {}
    }
}
