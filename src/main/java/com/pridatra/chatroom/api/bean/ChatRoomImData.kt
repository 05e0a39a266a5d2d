package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

/**
 * One on-mike user of the room's IM data ([ChatRoomImDataInfo.onMikeInfoList]).
 */
@Keep
data class ChatRoomImData(
    var userUuid: String?,
)
