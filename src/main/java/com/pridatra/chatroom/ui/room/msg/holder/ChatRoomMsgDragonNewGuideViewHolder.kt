package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/** The dragon game's lesson card: a tap opens the lesson (setOnGuideClick). */
class ChatRoomMsgDragonNewGuideViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onGuideClick: (() -> Unit)? = null

    fun setOnGuideClick(listener: () -> Unit) {
        onGuideClick = listener
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        onGuideClick?.invoke()
    }
}
