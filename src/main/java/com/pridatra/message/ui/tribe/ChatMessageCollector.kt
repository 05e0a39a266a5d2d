/*
 * Feeds each message list emitted by the fragment's state flow into the fragment's recall
 * scheduling, one message at a time in list order.
 */
package com.pridatra.message.ui.tribe

import hb.message.db.entity.HBMessageContentDO
import kotlinx.coroutines.flow.FlowCollector

/**
 * [TribeChatFragment] 状态流状态收集器
 * 1.处理消息列表中每条消息的撤回逻辑
 */
class ChatMessageCollector(
    private val fragment: TribeChatFragment
) : FlowCollector<List<HBMessageContentDO>?> {

    override suspend fun emit(messages: List<HBMessageContentDO>?) {
        addMessages(messages)
    }

    suspend fun addMessages(messages: List<HBMessageContentDO>?) {
        // A null or empty emission is ignored, so nothing is scheduled.
        if (!messages.isNullOrEmpty()) {
            for (message in messages) {
                fragment.scheduleRecall(message)
            }
        }
    }
}
