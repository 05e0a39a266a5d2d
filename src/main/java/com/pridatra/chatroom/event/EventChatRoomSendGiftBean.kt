package com.pridatra.chatroom.event

import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean

/**
 * Opens the gift panel, aimed at the given user when one is passed.
 */
data class EventChatRoomSendGiftBean(var bean: ChatRoomAccountForGiftBean? = null)
