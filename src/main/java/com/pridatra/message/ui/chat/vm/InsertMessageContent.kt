/*
 * Inserts one message content through messageContentDao on the IO dispatcher, and inserts nothing
 * when that DAO is null.
 */
package com.pridatra.message.ui.chat.vm

import com.hb.lib.base.message.db.MessageImDbUtil

import hb.message.db.entity.HBMessageContentDO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatPageViewModel.insertMessageContent(msgContent: HBMessageContentDO) = withContext(Dispatchers.IO) {
    MessageImDbUtil.instance.messageContentDao?.insert(msgContent)
}
