package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

/** An honour label of a room on the hall's lists: its image and rank (the highest is shown). */
@Keep
data class ChatRoomLabelBean(
    var level: Int = 0,
    var pic: String? = null,
    /** The label's order on the followed-room cards (the highest is shown). */
    var sort: Int = 0,
)
