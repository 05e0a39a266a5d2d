package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup

/** A hat round's start: the message's text. */
class ChatRoomMsgHatRoundsStartViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent)
