package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import hb.utils.GsonUtils

/** A game of several players someone wants to play in the room (its body: the game id, whether it is one's own game). */
class ChatRoomMultiGameMsgBean(var gameId: String? = null, var selfGame: Boolean = false)

/** A user wants to play a room game: a tap joins in (setOnWantPlayClick gets the row and its game). */
class ChatRoomMsgMultiGameWantPlayViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onWantPlayClick: ((ChatRoomBaseIMBean, ChatRoomMultiGameMsgBean) -> Unit)? = null

    fun setOnWantPlayClick(listener: (msg: ChatRoomBaseIMBean, game: ChatRoomMultiGameMsgBean) -> Unit) {
        onWantPlayClick = listener
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        val game = runCatching { GsonUtils.fromJson(bean.msgContent, ChatRoomMultiGameMsgBean::class.java) }.getOrNull() ?: return
        onWantPlayClick?.invoke(bean, game)
    }
}
