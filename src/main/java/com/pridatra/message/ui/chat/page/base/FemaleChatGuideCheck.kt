/*
 * Hands the current conversation and message store to FemaleChatGuideHelper's check.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.message.helper.pm.FemaleChatGuideHelper

/**
 * 输入文字变化时执行女性聊天引导检测。
 */
internal fun MessageChatBusinessFragment.checkFemaleChatGuide() {
    // A null conversation ID becomes an empty string.
    FemaleChatGuideHelper.checkChatGuide(getConversationId2().orEmpty(), getChatPageViewModel().getMessageContentDataStore())
}
