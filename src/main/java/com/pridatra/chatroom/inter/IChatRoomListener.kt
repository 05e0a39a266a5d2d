package com.pridatra.chatroom.inter

/**
 * Told by [com.pridatra.chatroom.helper.ChatRoomHelper] when the room's party state changes
 * (joined, resumed, mic up or down, released). The room screen listens.
 */
interface IChatRoomListener {
    fun onPartyStateChanged()
}
