/*
 * Saves a message content record through the DAO, skipped when the DAO is null.
 */
package com.pridatra.message.ui.conversation.full

import com.hb.lib.base.message.db.MessageImDbUtil

import hb.message.db.entity.HBMessageContentDO

internal fun insertFamilyHasRead(message: HBMessageContentDO) {
    MessageImDbUtil.messageContentDao?.insert(message)
}
