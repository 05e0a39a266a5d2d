package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import hb.utils.GsonUtils

/** The guide to create a room game: a tap creates it (setOnCreateGameClick gets the game). */
class ChatRoomMsgMultiGameCreateViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onCreateGameClick: ((ChatRoomMultiGameMsgBean) -> Unit)? = null

    fun setOnCreateGameClick(listener: (game: ChatRoomMultiGameMsgBean) -> Unit) {
        onCreateGameClick = listener
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        val game = runCatching { GsonUtils.fromJson(bean.msgContent, ChatRoomMultiGameMsgBean::class.java) }.getOrNull() ?: return
        onCreateGameClick?.invoke(game)
    }
}
