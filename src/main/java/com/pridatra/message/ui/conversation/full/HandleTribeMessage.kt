/*
 * Shows an incoming tribe message as the last message in the header's my-tribe view.
 */
package com.pridatra.message.ui.conversation.full

import hb.message.db.entity.HBMessageContentDO

internal fun handleTribeMessage(
    fragment: ConversationListFragment,
    hbMessageContentDO: HBMessageContentDO
) {
    fragment.headerViewOf().myTribeView.setLastMessage(hbMessageContentDO)

}
