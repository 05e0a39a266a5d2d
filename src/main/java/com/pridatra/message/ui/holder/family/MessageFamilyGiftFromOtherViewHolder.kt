package com.pridatra.message.ui.holder.family

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hb.lib.base.extension.loadImage
import com.pridatra.message.R
import com.pridatra.message.bean.MessageFamilyGiftBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentDO

/**
 * A row of the tribe chat's list (TribeMsgListAdapter): a gift another member sent, its picture and
 * name. The row's tag is its message (the page opens the gift's detail on a tap).
 */
class MessageFamilyGiftFromOtherViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageFamilyGiftBean>(parent, R.layout.message_chat_row_left) {

    private val contentView = itemView.requireViewById<TextView>(R.id.message_chat_row_content)
    private val imageView = itemView.requireViewById<ImageView>(R.id.message_chat_row_image)

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageFamilyGiftBean?) {
        message ?: return
        itemView.tag = message
        bindTimeText(message)
        bindFamilyGift(contentView, imageView, bean)
    }
}

/** The gift's name and picture in a family gift row (each hidden when empty). */
internal fun bindFamilyGift(contentView: TextView, imageView: ImageView, bean: MessageFamilyGiftBean?) {
    contentView.text = bean?.getMGiftInfo()?.giftName.orEmpty()
    contentView.visibility = if (contentView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    val picture = bean?.getMGiftInfo()?.giftPic
    imageView.visibility = if (picture.isNullOrEmpty()) View.GONE else View.VISIBLE
    if (!picture.isNullOrEmpty()) imageView.loadImage(picture)
}
