/*
 * Shows a greeting reward's description in the tip layout; the message is kept as the row's tag
 * and passed to bindTimeText before the text is set.
 */
package com.pridatra.message.ui.holder.pm

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatAwardBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentDO

/** A row of the chat's list (ChatMessageListAdapter): the reward of a greeting (its description). */
class MessageChatAwardHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatAwardBean>(parent, R.layout.message_chat_row_tip) {

    private val contentView = itemView.requireViewById<TextView>(R.id.message_chat_row_content)

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageChatAwardBean?) {
        // A null message returns before anything is written, leaving the recycled row as it was
        // last bound.
        message ?: return
        itemView.tag = message
        bindTimeText(message)
        contentView.text = bean?.content.orEmpty()
        contentView.visibility = if (contentView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
