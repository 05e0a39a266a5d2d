/*
 * Applies a private-chat award: a non-null award goes to the coin helper with the partner and
 * conversation ids, and the award line is then refreshed.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.message.bean.MessagePrivateChatAwardBean
import com.pridatra.message.helper.pm.ChatCoinProcessingHelper
import kotlinx.coroutines.delay

/**
 * 奖励金币处理器
 */
internal class ChatAwardCoinHandler(private val fragment: MessageChatBusinessFragment) {

    /**
     * 处理奖励金币数据。
     * 有奖励时先交给金币处理并等待 200ms，再刷新奖励展示（为空时同样刷新）。
     */
    suspend fun handle(bean: MessagePrivateChatAwardBean?) {
        if (bean != null) {
            // Missing partner or conversation ids become empty strings rather than skipping the
            // award.
            ChatCoinProcessingHelper.processAward(
                fragment.chatPartnerId.orEmpty(),
                fragment.conversationId2.orEmpty(),
                bean
            )
            delay(200)
        }
        fragment.provideExtraUIHelper().showAwardLine(bean)
    }
}
