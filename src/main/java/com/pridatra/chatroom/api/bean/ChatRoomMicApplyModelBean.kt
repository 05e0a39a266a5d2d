package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

/** How a seat is taken in the room ([type]: the apply model, kept in ChatRoomHelper.micApplyModel). */
@Keep
data class ChatRoomMicApplyModelBean(
    var type: Int = 0,
)
