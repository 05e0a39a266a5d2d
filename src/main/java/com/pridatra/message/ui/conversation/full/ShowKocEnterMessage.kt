/*
 * Hands a message straight to the header entry row for display.
 */
package com.pridatra.message.ui.conversation.full

import hb.message.db.entity.HBMessageContentDO

internal fun ConversationListFragment.showKocEnterMessage(message: HBMessageContentDO) {
    headerViewOf.kocEnterView.setMessage(message)
}
