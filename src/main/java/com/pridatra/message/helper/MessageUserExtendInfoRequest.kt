package com.pridatra.message.helper

/** One user whose extra info (online, member, friend …) the conversation list asks for. */
data class MessageUserExtendInfoRequest(val uuid: String)
