package com.hb.lib.base.message.callback

import hb.message.db.entity.HBMessageContentDO

/**
 * Takes a message that a chat page sent or built: it shows at [sequence] (-1: by time) and is
 * stored, raising the unread count unless [ignoreUnReadCount], and updating its conversation
 * unless [ignoreInsertConversationDb].
 */
interface MessageLoadCallback {
    fun onLoadMessage(
        result: HBMessageContentDO?,
        ignoreUnReadCount: Boolean,
        ignoreInsertConversationDb: Boolean,
        sequence: Int
    )

    /** [result] as the server answered it, shown by time. */
    fun onMessageLoaded(result: HBMessageContentDO?, ignoreUnReadCount: Boolean, ignoreInsertConversationDb: Boolean) =
        onLoadMessage(result, ignoreUnReadCount, ignoreInsertConversationDb, -1)
}
