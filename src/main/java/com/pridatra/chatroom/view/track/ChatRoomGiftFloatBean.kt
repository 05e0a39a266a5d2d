package com.pridatra.chatroom.view.track

/**
 * One floating gift line of the room (ChatRoomFloatFragment's float gift view): who gave which gift
 * ([giftId], [giftIcon], [giftCount]) to whom — one receiver, or everyone on a seat
 * ([isGiveToMic]) / in the room ([isGiveToAll]) with an empty receiver. A combo gift
 * ([isCombo]) carries its running count ([comboCount], 0 when not a combo); gifts of one combo
 * share [giftStubUuid]. [isBlindBoxGift] is 1 for a naming gift the user named. [canFollow]: the
 * gift builds a relationship with the receiver. [createTimeMs] orders the lines.
 */
data class ChatRoomGiftFloatBean(
    val createTimeMs: Long,
    val giftStubUuid: String?,
    val giftId: Long,
    val giftCount: Int,
    val giverUuid: String?,
    val giverNickName: String?,
    val giverAvatar: String?,
    val receiverUuid: String?,
    val receiverNickName: String?,
    val giftIcon: String?,
    val isGiveToAll: Boolean,
    val isGiveToMic: Boolean,
    val isCombo: Boolean,
    val comboCount: Int,
    val isBlindBoxGift: Int,
    val canFollow: Boolean,
    val receiverUserAvatar: String?,
    val sendGiftFloatingPic: String?,
)
