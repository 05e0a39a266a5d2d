/*
 * Binds a member's text into the left-hand bubble layout, storing the message as the row's tag and
 * passing it to the base class's bindTimeText before filling the bubble text.
 */
package com.pridatra.message.ui.holder.official

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentDO

/** A row of the official group chat's list (OfficialMsgListAdapter): a text a member sent. */
class OfficialGroupTextFromOtherViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatTextBean>(parent, R.layout.message_chat_row_left) {

    private val contentView = itemView.requireViewById<TextView>(R.id.message_chat_row_content)

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageChatTextBean?) {
        message ?: return
        itemView.tag = message
        bindTimeText(message)
        contentView.text = bean?.content.orEmpty()
        // Visibility is decided from the text just set, so missing or empty content hides the text
        // view instead of leaving an empty box; content "ok" keeps it shown.
        contentView.visibility = if (contentView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
