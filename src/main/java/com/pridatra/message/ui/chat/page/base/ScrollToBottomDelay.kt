/*
 * After a 100 ms delay, asks the fragment to update message status for the stored customer time,
 * passing false.
 */
package com.pridatra.message.ui.chat.page.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 滑动到底部
 */
internal class ScrollToBottomDelay(
    private val fragment: MessageChatBusinessFragment,
    private val customerTime: Long
) {
    suspend fun run(scope: CoroutineScope) {
        delay(100)
        fragment.updateMessageStatus(customerTime, false)
    }
}
