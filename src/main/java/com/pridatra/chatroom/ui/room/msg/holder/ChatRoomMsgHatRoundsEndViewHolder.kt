package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup

/** A hat round's end: the message's text. */
class ChatRoomMsgHatRoundsEndViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent)
