/*
 * Sets the tribe header row to whatever latest tribe message is held, possibly null.
 */
package com.pridatra.message.ui.conversation.full

import com.pridatra.message.ui.tribe.im.TribeMsgHelper

internal fun ConversationListFragment.refreshMyTribeByFlag() {
    headerViewOf.myTribeView.setMessage(
        TribeMsgHelper.lastMessageLiveData().value,
    )
}
