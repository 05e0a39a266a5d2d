/*
 * Fills a left-side chat row with a gift the partner sent; text and picture are each shown or
 * hidden on every bind, so a recycled row's visibility matches the gift now bound.
 */
package com.pridatra.message.ui.holder.pm

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hb.lib.base.extension.loadImage
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatGiftBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentDO

/** A row of the chat's list (ChatMessageListAdapter): a gift the partner sent: its picture and name. */
class MessageGiftFromOtherViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatGiftBean>(parent, R.layout.message_chat_row_left) {

    private val contentView = itemView.requireViewById<TextView>(R.id.message_chat_row_content)
    private val imageView = itemView.requireViewById<ImageView>(R.id.message_chat_row_image)

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageChatGiftBean?) {
        // A null message returns first, leaving both views as they were.
        message ?: return
        itemView.tag = message
        bindTimeText(message)
        contentView.text = bean?.name.orEmpty()
        contentView.visibility = if (contentView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // picUrl is read once into a local, so the visibility test and the load use the same
        // value.
        val picture = bean?.picUrl
        imageView.visibility = if (picture.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!picture.isNullOrEmpty()) imageView.loadImage(picture)
    }
}
