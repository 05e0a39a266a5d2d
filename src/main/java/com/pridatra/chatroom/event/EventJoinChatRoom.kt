/*
 * Holds nullable share text, share type and operate strings, each defaulting to empty.
 */
package com.pridatra.chatroom.event

data class EventJoinChatRoom(
    var shareText: String? = "",
    var shareType: String? = "",
    var operate: String? = ""
)
