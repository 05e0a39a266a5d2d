package com.pridatra.chatroom.api.bean

/** A lucky-bag rain's result (the body of its end message): which rain, its kind, and its text. */
class ChatRoomLuckyBagRainResultBean(var luckyBagConfUuid: Long? = null, var type: Int? = null, var content: String? = null)
