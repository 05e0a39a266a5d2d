package com.pridatra.chatroom.api.bean

/**
 * A gift recipient in the room's gift panel: a seat user, a queued user or the live mic.
 */
data class ChatRoomAccountForGiftBean(
    var uuid: String = "",
    var avatarFullPath: String? = "",
    var selected: Boolean = false,
    var seatNo: String? = null,
    var isSelf: Boolean = false,
    var nickName: String? = null,
    var role: Int? = 0,
    var isCallForMike: Boolean = false,
    var isBossSeat: Boolean = false,
) {
    /** The seat's number, as the panel labels the recipient. */
    val position: Int? get() = seatNo?.toIntOrNull()

    /** The user's role in the room (1: its owner), as the panel badges the recipient. */
    val roleType: Int? get() = role
}
