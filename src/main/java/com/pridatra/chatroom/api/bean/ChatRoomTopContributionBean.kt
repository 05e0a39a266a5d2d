package com.pridatra.chatroom.api.bean

/**
 * One of the three contributors shown in the room's top bar; rank follows the index.
 */
data class ChatRoomTopContributionBean(
    var index: Int = 0,
    var uuid: String? = "",
    var avatar: String? = "",
    var contributionsNum: Int? = 0
) {
    val rank: Int get() = index + 1
}
