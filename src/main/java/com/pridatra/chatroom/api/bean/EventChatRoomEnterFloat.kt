package com.pridatra.chatroom.api.bean

import com.pridatra.chatroom.api.event.EventChatRoomNewIncome

/**
 * The floating enter banner of a user joining the room; isSingle is false for a relation pair.
 */
data class EventChatRoomEnterFloat(
    var bean: EventChatRoomNewIncome,
    var isSingle: Boolean = true
)
