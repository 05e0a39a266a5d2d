/*
 * After a 1.5 second suspension, passes the message store, partner ID and conversation ID to
 * PmMessageCheckHelper.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.message.helper.pm.PmMessageCheckHelper
import kotlinx.coroutines.delay

internal suspend fun MessageChatBusinessFragment.runPmMessageCheckAfterDelay() {
    delay(1500L)
    // Values are read after the delay, and null IDs become empty strings.
    val messageContentDataStore = getChatPageViewModel().getMessageContentDataStore()
    val partnerId = getChatPartnerId().orEmpty()
    val conversationId = getConversationId2().orEmpty()
    PmMessageCheckHelper.checkMessages(messageContentDataStore, partnerId, conversationId)
}
