package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup


/** The official lucky-bag rain is sent: the sender and the text; a tap on the sender hands over their uuid (setOnUserClick). */
class ChatRoomMsgLuckyBagRainSendViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent)
