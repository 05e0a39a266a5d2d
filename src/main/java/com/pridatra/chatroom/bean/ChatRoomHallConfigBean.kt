package com.pridatra.chatroom.bean

import androidx.annotation.Keep

/**
 * The party hall's layout as the server sends it: whether the new (V2) list style is on, which
 * related tabs show (1 following, 2 joined, 3 hot, in order) and whether the joined tab carries a
 * badge.
 */
@Keep
data class ChatRoomHallConfigBean(
    var newHallStyle: Boolean = false,
    var relatedTabs: List<Int>? = null,
    var showJoinedBadge: Boolean = false,
)
