/*
 * Inserts a whole list of message contents in one insertAll call on the IO dispatcher, doing
 * nothing when messageContentDao is null.
 */
package com.pridatra.message.ui.chat.vm

import com.hb.lib.base.message.db.MessageImDbUtil

import hb.message.db.entity.HBMessageContentDO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatPageViewModel.insertMessageContentList(msgContentList: List<HBMessageContentDO>) = withContext(Dispatchers.IO) {
    MessageImDbUtil.instance.messageContentDao?.insertAll(msgContentList)
}
