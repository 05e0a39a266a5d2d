/*
 * After 500 ms, treats an updated message as clicked by routing it to onMessageContentClick.
 */
package com.pridatra.message.ui.chat.page.base

import hb.message.db.entity.HBMessageContentDO
import kotlinx.coroutines.delay

/**
 * 延迟后对更新的消息触发点击处理。
 */
internal suspend fun MessageChatBusinessFragment.refreshUpdatedMessage(updateMessage: HBMessageContentDO?) {
    delay(500)
    // A null message skips the call.
    updateMessage?.let {
        onMessageContentClick(it)
    }
}
