package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup

/** A PK level change: the message's text. */
class ChatRoomMsgPKLevelUpgradeViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent)
