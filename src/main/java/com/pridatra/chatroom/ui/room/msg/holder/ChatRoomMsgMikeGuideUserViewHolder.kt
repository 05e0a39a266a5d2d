package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/** The guide for a user to take a mic (a local row): a tap applies for one (setOnApplyMicClick). */
class ChatRoomMsgMikeGuideUserViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onApplyMicClick: (() -> Unit)? = null

    fun setOnApplyMicClick(listener: () -> Unit) {
        onApplyMicClick = listener
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        onApplyMicClick?.invoke()
    }
}
