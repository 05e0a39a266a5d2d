package com.pridatra.message.event

/** One tick of the call card count-down. */
class MessageRtcCallCardCounterEvent(val remainSeconds: Int, val remainTimeText: String?)
