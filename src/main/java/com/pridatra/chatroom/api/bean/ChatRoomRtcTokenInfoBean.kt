package com.pridatra.chatroom.api.bean

/** The room's RTC token as the server sends it: [rtcToken] is Base64 text of a ChatRoomRtcToken's JSON, [uid] the user's RTC id. */
class ChatRoomRtcTokenInfoBean(
    var rtcToken: String? = null,
    var uid: Long? = null,
)
