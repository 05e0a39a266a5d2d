package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/** A newcomer completed their profile: a tap on them opens their card, on the text their home page. */
class ChatRoomMsgCompleteInfoFinishViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onHomeClick: ((String) -> Unit)? = null

    fun setOnClickListeners(onUser: (uuid: String) -> Unit, onHome: (uuid: String) -> Unit) {
        setOnUserClick(onUser)
        onHomeClick = onHome
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        onHomeClick?.invoke(sender(bean)?.uuid.orEmpty())
    }
}
