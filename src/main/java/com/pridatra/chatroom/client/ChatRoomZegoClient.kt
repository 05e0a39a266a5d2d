package com.pridatra.chatroom.client

/** The room's client on Zego: a plain stand-in, no audio. */
class ChatRoomZegoClient : ChatRoomBaseRtcClient()
