package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup


/** A user's wealth level went up: the sender and the text; a tap on the sender hands over their uuid (setOnUserClick). */
class ChatRoomMsgWealthUpgradeViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent)
