/*
 * Joins the room with JOIN_ROOM_ID only when the event is true; false does nothing.
 */
package com.pridatra.chatroom.ui.room

internal class ChatRoomJoinRoomIdHandler(private val activity: ChatRoomActivity) {
    operator fun invoke(event: Boolean) {
        event.takeIf { it }?.let {
            activity.roomContainer.joinRoom(activity.JOIN_ROOM_ID)
        }
    }
}
