package com.pridatra.chatroom.client

/** What an RTC client needs to join a room's channel: its [token], the [channelName] and the user's RTC [uid]. */
class ClientParamBean(
    val token: String,
    val channelName: String,
    val uid: Long,
)
