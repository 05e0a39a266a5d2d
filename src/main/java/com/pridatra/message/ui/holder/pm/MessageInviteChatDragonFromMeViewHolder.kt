/*
 * Fills a right-side chat row with the signed-in user's dragon challenge invitation, shown as the
 * bean's content text only.
 */
package com.pridatra.message.ui.holder.pm

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatDragonInviteBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentDO

/** A row of the chat's list (ChatMessageListAdapter): the signed-in user's invitation to the dragon challenge. */
class MessageInviteChatDragonFromMeViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatDragonInviteBean>(parent, R.layout.message_chat_row_right) {

    private val contentView = itemView.requireViewById<TextView>(R.id.message_chat_row_content)

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageChatDragonInviteBean?) {
        // A null message leaves the row untouched.
        message ?: return
        // Kept on the row's view so code holding the view can reach the bound message; rebinding
        // replaces it.
        itemView.tag = message
        bindTimeText(message)
        contentView.text = bean?.content.orEmpty()
        contentView.visibility = if (contentView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
