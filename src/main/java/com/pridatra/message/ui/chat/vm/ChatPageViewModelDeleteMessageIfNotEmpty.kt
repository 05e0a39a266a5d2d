/*
 * Deletes the stored message content row for a message id, and does nothing when the id is empty.
 */
package com.pridatra.message.ui.chat.vm

import com.hb.lib.base.message.db.MessageImDbUtil
import hb.utils.StringUtils

internal fun deleteMessageIfNotEmpty(finalDeleteMessageId: String) {
    if (StringUtils.isNotEmpty(finalDeleteMessageId)) {
        MessageImDbUtil.messageContentDao?.deleteByMsgId(finalDeleteMessageId)
    }
}
