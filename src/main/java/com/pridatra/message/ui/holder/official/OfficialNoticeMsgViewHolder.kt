/*
 * Binds a group system notice into the tip layout, taking the bean's official title ahead of its
 * content; the row is tagged with the message and its time is bound through the base class first.
 */
package com.pridatra.message.ui.holder.official

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatTipBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentDO

/** A row of the official group chat's list (OfficialMsgListAdapter): the group's system notice (official title first). */
class OfficialNoticeMsgViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatTipBean>(parent, R.layout.message_chat_row_tip) {

    private val contentView = itemView.requireViewById<TextView>(R.id.message_chat_row_content)

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageChatTipBean?) {
        message ?: return
        itemView.tag = message
        bindTimeText(message)
        // The fallback to content happens only when titleTextOfficial is null, not when it is
        // empty: a title of "" with content "Welcome" shows "", and the text view is then hidden.
        contentView.text = (bean?.titleTextOfficial ?: bean?.content).orEmpty()
        contentView.visibility = if (contentView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
