package com.pridatra.chatroom.bean

import androidx.annotation.Keep

/** One page of the parties the user has joined (the party tab's "joined" list). */
@Keep
data class ChatRoomJoinedInfoBean(
    var joinedParties: List<ChatRoomJoinListBean>? = null,
)
