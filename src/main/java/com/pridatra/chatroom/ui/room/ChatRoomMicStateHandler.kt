/*
 * Ignores the event value; when the controller needs a refresh, it destroys the current page and
 * then resets the room.
 */
package com.pridatra.chatroom.ui.room

internal class ChatRoomMicStateHandler(private val activity: ChatRoomActivity) {
    operator fun invoke(event: Boolean) {
        activity.roomController().needRefresh().takeIf { it }?.let {
            activity.roomHelper.currentPage().onDestroy()
            activity.resetRoom(null, true)
        }
    }
}
