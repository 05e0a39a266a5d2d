/*
 * Waits 200 ms, then switches the fragment's panel helper to keyboard state; if the helper is
 * null, nothing happens.
 */
package com.pridatra.message.ui.chat.page.base

import com.effective.android.panel.PanelSwitchHelper
import kotlinx.coroutines.delay

/**
 * 面板延时处理
 */
internal class PanelShowDelay(
    private val fragment: MessageChatBusinessFragment
) {
    suspend fun run() {
        // 延迟 0.2 秒后再操作面板
        delay(200)
        fragment.panelSwitchHelper?.toKeyboardState(true)
    }
}
