package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

/** The room's seats as the server holds them: who sits where, and which seats are locked. */
@Keep
data class ChatRoomCurrentMikeInfoBean(
    var currentMikeInfo: List<ChatRoomMikeVo>? = null,
    var mickLockInfo: List<ChatRoomMicLockBean>? = null,
)
