/*
 * Pairs a list of search history strings with a hasItem flag.
 */
package com.pridatra.chatroom.api.bean

/**
 * history may be null, while hasItem always has a value.
 */
data class ChatRoomSearchTopBean(var history:List<String>?,var hasItem:Boolean)
