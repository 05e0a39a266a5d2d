package com.pridatra.message.helper

/** A timed greeting that TimeHandler tracks: the message [msgId] of [conversationId], running out at [expireTime] (server time, ms). */
data class TimeTask(val msgId: String, val expireTime: Long, val conversationId: String)
