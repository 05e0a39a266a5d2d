package com.pridatra.chatroom.api.bean

/** Whether the user may stay in the room ([isOpen]) and which RTC end point it runs on now (2 Agora, else Zego). */
class ChatRoomRtcAuthorityBean(
    var isOpen: Boolean = false,
    var endPoint: Int = 2,
)
