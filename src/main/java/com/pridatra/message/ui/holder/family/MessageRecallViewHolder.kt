package com.pridatra.message.ui.holder.family

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.message.R
import com.pridatra.message.bean.MessageRecallTipBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentDO

/** A row of the official group chat's list (OfficialMsgListAdapter): a recalled message (the tip the server sends for it). */
class MessageRecallViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageRecallTipBean>(parent, R.layout.message_chat_row_tip) {

    private val contentView = itemView.requireViewById<TextView>(R.id.message_chat_row_content)

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageRecallTipBean?) {
        message ?: return
        itemView.tag = message
        bindTimeText(message)
        contentView.text = bean?.content.orEmpty()
        contentView.visibility = if (contentView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
