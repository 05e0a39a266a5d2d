package com.pridatra.message.ui.holder.family

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pridatra.message.R
import com.pridatra.message.bean.MessageFamilyGiftBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentDO

/**
 * A row of the tribe chat's list (TribeMsgListAdapter): a gift the signed-in user sent, its picture
 * and name. The row's tag is its message (the page opens the gift's detail on a tap).
 */
class MessageFamilyGiftFromMeViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageFamilyGiftBean>(parent, R.layout.message_chat_row_right) {

    private val contentView = itemView.requireViewById<TextView>(R.id.message_chat_row_content)
    private val imageView = itemView.requireViewById<ImageView>(R.id.message_chat_row_image)

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageFamilyGiftBean?) {
        message ?: return
        itemView.tag = message
        bindTimeText(message)
        bindFamilyGift(contentView, imageView, bean)
    }
}
