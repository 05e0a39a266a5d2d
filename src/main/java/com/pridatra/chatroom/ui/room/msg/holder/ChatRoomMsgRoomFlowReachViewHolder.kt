package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup

/** The room's income reached its target: the message's text. */
class ChatRoomMsgRoomFlowReachViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent)
