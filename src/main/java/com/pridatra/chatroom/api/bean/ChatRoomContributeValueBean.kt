package com.pridatra.chatroom.api.bean

/** The room's contribution of the current hour. */
class ChatRoomContributeValueBean(var hourContributeValue: Int? = null)
