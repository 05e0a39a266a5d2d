/*
 * Refreshes the gift list on any event, but is skipped while giftListHelper is null.
 */
package com.pridatra.chatroom.ui.room

internal class ChatRoomGiftListHandler(private val activity: ChatRoomActivity) {
    operator fun invoke(event: Any?) {
        activity.giftListHelper?.refresh()
    }
}
