/*
 * Holds a popBridgeType code with an optional ChatRoomFemaleSessionBean payload; either may be
 * null.
 */
package com.pridatra.chatroom.api.bean

data class ChatRoomRecommendUndertakeBean(
    var popBridgeType: Int?,
    var popData: ChatRoomFemaleSessionBean?
)
