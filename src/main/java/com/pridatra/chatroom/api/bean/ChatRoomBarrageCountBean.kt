package com.pridatra.chatroom.api.bean

/** How many barrage (bullet-screen) messages the user has left. */
class ChatRoomBarrageCountBean(var barrage: Long? = null)
