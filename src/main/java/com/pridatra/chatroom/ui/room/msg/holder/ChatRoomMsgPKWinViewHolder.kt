package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup

/** A seat PK's winner: the message's text. */
class ChatRoomMsgPKWinViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent)
