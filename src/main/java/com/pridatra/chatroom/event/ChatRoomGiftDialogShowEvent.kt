package com.pridatra.chatroom.event

/**
 * Posted when the room's gift panel shows or hides.
 */
data class ChatRoomGiftDialogShowEvent(var isShowing: Boolean = false)
