package com.pridatra.chatroom.utils

/** One play of a trick (magic) gift's effect on a receiver's seat, queued by when it was sent. */
data class ChatRoomTrickGiftDetailBean(
    val effectId: String,
    val createTime: Long,
    val userUuid: String
)
