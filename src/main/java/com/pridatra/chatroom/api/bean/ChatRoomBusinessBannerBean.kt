package com.pridatra.chatroom.api.bean

/**
 * One page of the room's business banner; content is the JSON its type reads.
 */
data class ChatRoomBusinessBannerBean(
    var type: Int = 0,
    var content: String? = null
)
