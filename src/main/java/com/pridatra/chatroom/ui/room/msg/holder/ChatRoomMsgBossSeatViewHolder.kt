package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup

/** A user took the boss seat: the message's text. */
class ChatRoomMsgBossSeatViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent)
