/*
 * Immutable event wrapping one ChatRoomMikePkInfoBean, compared by value through the data-class
 * equals.
 */
package com.pridatra.chatroom.event

import com.pridatra.chatroom.api.bean.ChatRoomMikePkInfoBean

data class ChatRoomPkMikeStartEvent(
    val data: ChatRoomMikePkInfoBean
)
