package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/** A hat wearer asks the room for help: a tap asks once (setOnAskHelpClick gets the row's position). */
class ChatRoomMsgHatAskHelpViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onAskHelpClick: ((Int) -> Unit)? = null

    fun setOnAskHelpClick(listener: (position: Int) -> Unit) {
        onAskHelpClick = listener
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        if (!bean.hasAskHelp) onAskHelpClick?.invoke(bindingAdapterPosition)
    }
}
