/*
 * Waits 250 ms and scrolls the chat to the bottom. After another second, it translates the
 * messages in the recycler view using the fragment's conversation id, partner id and lifecycle
 * scope.
 */
package com.pridatra.message.ui.chat.page.base

import androidx.lifecycle.lifecycleScope
import com.pridatra.message.helper.pm.TranslateTextHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 翻译用户卡文本
 */
internal class UserCardTranslator(
    private val fragment: MessageChatBusinessFragment
) {
    // 滑到底部后再翻译消息
    suspend fun run(scope: CoroutineScope,) {
        with(fragment) {
            delay(250)
            scrollToBottom()

            // 延迟 1 秒后再处理翻译
            delay(1000)
            // Null ids are passed as empty strings.
            TranslateTextHelper.translateMessages(
                recyclerView = chatBinding.recyclerView,
                currentCustomerId = conversationId2 ?: "",
                chatCustomerId = chatPartnerId ?: "",
                lifecycleScope = lifecycleScope
            )
        }
    }
}
