package com.pridatra.message.ui.chat.page

internal class ChatBgPairHandler(private val activity: MessageChatActivity) {
    fun run(pair: Pair<String, Float>?) {
        // A null pair becomes an empty path with 1.0 as the second value.
        applyChatBgDrawable(activity, pair?.first.orEmpty(), pair?.second ?: 1.0f)
    }
}
