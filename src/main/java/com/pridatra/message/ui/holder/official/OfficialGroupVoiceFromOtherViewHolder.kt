/*
 * Shows a member's voice message in the left-hand bubble as a duration text only, with the message
 * kept as the row's tag and handed to bindTimeText first.
 */
package com.pridatra.message.ui.holder.official

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatVoiceBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentDO

/** A row of the official group chat's list (OfficialMsgListAdapter): a voice message of a member: its length in seconds. */
class OfficialGroupVoiceFromOtherViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatVoiceBean>(parent, R.layout.message_chat_row_left) {

    private val contentView = itemView.requireViewById<TextView>(R.id.message_chat_row_content)

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageChatVoiceBean?) {
        message ?: return
        itemView.tag = message
        bindTimeText(message)
        // The string is never empty: a voiceTime of 5 renders as 5" and a missing bean as 0", so
        // the visibility line that follows picks VISIBLE for every bound row.
        contentView.text = "${bean?.voiceTime ?: 0}\""
        contentView.visibility = if (contentView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
