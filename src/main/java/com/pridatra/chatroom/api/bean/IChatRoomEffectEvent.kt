package com.pridatra.chatroom.api.bean

/**
 * An event that plays a room effect: the effect resource id and the price it was bought for.
 */
interface IChatRoomEffectEvent {
    val effectId: String
    val price: String
}
