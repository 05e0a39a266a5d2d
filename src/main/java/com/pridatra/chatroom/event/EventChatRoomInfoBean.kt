package com.pridatra.chatroom.event

/**
 * Room info change from the IM: a new title, notice (announcement) or cover. needRefresh asks for
 * the room info again; noticeCleared empties the notice.
 */
data class EventChatRoomInfoBean(
    var title: String? = null,
    var announcement: String? = null,
    var cover: String? = null,
    var needRefresh: Boolean = false,
    var noticeCleared: Boolean = false
) {
    val notice: String? get() = announcement
    val coverUrl: String? get() = cover
}
