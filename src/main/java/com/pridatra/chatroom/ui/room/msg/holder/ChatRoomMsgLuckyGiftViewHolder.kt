package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup


/** A lucky gift's win: the sender and the text; a tap on the sender hands over their uuid (setOnUserClick). */
class ChatRoomMsgLuckyGiftViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent)
