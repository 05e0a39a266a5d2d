/*
 * Shows a new count on the input bar's chat-with counter view, using 0 when the count is null.
 */
package com.pridatra.message.ui.chat.page.base

/**
 * 计数更新
 */
internal class ChatCounterUpdater(private val fragment: MessageChatBusinessFragment) {
    suspend fun handle(countNew: Int?) {
        fragment.chatBinding.chatInputBar.getChatWithCounterView().setCount(countNew ?: 0)
    }
}
