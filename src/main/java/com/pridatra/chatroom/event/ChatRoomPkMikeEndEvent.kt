/*
 * Immutable event wrapping one ChatRoomPkMikeResultBean; its equality and hashing follow that
 * bean's own.
 */
package com.pridatra.chatroom.event

import com.pridatra.chatroom.api.bean.ChatRoomPkMikeResultBean

data class ChatRoomPkMikeEndEvent(
    val result: ChatRoomPkMikeResultBean
)
