package com.pridatra.chatroom.api.bean

/** The answer to a room member application: applyStatus 0 joined at once, else waiting for review. */
class ChatRoomMemberApplyResultBean(var applyStatus: Int? = null)
