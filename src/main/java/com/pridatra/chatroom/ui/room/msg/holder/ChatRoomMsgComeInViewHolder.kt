package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/**
 * A user came into the room: their name and the welcome; a tap on the text greets them once
 * (the second listener gets the message id and their uuid).
 */
class ChatRoomMsgComeInViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onGreetClick: ((String, String) -> Unit)? = null

    fun setOnClickListeners(onUser: (uuid: String) -> Unit, onGreet: (msgId: String, uuid: String) -> Unit) {
        setOnUserClick(onUser)
        onGreetClick = onGreet
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        if (!bean.hasGreet) onGreetClick?.invoke(bean.msgId.orEmpty(), sender(bean)?.uuid.orEmpty())
    }
}
