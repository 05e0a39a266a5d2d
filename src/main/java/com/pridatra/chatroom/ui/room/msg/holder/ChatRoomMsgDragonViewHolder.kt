package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/** A dragon challenge ended: a tap shows its result (setOnResultClick gets the challenge's time). */
class ChatRoomMsgDragonViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onResultClick: ((Long) -> Unit)? = null

    fun setOnResultClick(listener: (timestamp: Long) -> Unit) {
        onResultClick = listener
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        val time = contentJson(bean)?.optLong("timestamp", 0L)?.takeIf { it > 0 } ?: bean.createTimeLong
        onResultClick?.invoke(time)
    }
}
