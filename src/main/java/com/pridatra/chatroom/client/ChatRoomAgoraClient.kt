package com.pridatra.chatroom.client

/** The room's client on Agora (RTC end point 2): a plain stand-in, no audio. */
class ChatRoomAgoraClient : ChatRoomBaseRtcClient()
