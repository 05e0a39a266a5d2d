package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

/** The RTC engine the user's room voice runs on. */
@Keep
data class ChatRoomUserRtcModelBean(
    var chatPartyRtcModel: Int = 0,
)
