package com.pridatra.message.ui.words.event

/** Sends a greeting into the open chat. */
class SendWordEvent(
    val isSend: Boolean,
    val isText: Boolean,
    val content: String?,
    val url: String?,
    val voiceDuration: Int,
    val docSource: Int,
    val accountUuid: String?,
    val greetingId: Int
)
