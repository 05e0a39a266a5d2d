/*
 * Waits 150 ms, then hands the greeting list given at construction to the smart text layout
 * together with the chat partner id.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.message.bean.GreetingRespBean
import kotlinx.coroutines.delay

/**
 * 智能问候更新
 */
internal class SmartGreetingUpdater(
    private val fragment: MessageChatBusinessFragment,
    private val list: List<GreetingRespBean>
) {
    suspend fun run() {
        delay(150)
        val uuid = fragment.chatPartnerId.orEmpty()
        fragment.chatBinding.chatSmartTextLayout.setGreetings(uuid, list)
    }
}
