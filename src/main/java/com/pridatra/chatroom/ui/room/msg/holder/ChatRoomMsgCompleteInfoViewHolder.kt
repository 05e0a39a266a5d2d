package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/** The guide to complete one's profile (a local row): a tap opens it (setOnCompleteInfoClick). */
class ChatRoomMsgCompleteInfoViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onCompleteInfoClick: (() -> Unit)? = null

    fun setOnCompleteInfoClick(listener: () -> Unit) {
        onCompleteInfoClick = listener
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        onCompleteInfoClick?.invoke()
    }
}
