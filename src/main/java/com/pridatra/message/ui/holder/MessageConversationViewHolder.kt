package com.pridatra.message.ui.holder

import android.view.ViewGroup
import com.pridatra.message.widget.MessageConversationView
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.entity.HBMessageConversationDO
import hb.xadapter.XBaseViewHolder

/**
 * A row of the conversation lists: a [MessageConversationView] showing the conversation and its
 * partner's profile as the IM module caches it (HBMessageAccountHelper). The view opens the
 * conversation on click and offers pin/delete on long press.
 */
class MessageConversationViewHolder(parent: ViewGroup) : XBaseViewHolder<HBMessageConversationDO>(
    MessageConversationView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {

    private val conversationView = itemView as MessageConversationView

    override fun bindData(data: HBMessageConversationDO?) {
        conversationView.bindConversation(data)
        conversationView.bindAccountInfo(HBMessageAccountHelper.getInstance().getAccountInfo(data?.targetId))
    }
}
