/*
 * After a 200 ms wait, switches the panel helper to keyboard state; nothing happens if the
 * fragment returns no helper.
 */
package com.pridatra.message.ui.chat.page.base

import kotlinx.coroutines.delay

/**
 * 面板切换显示
 */
internal class PanelSwitchRefresher(private val fragment: MessageChatBusinessFragment) {
    suspend fun run() {
        delay(200)
        fragment.getPanelSwitchHelper()?.toKeyboardState(true)
    }
}
