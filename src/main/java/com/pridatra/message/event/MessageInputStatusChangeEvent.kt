package com.pridatra.message.event

/** The other side of [conversationId] is typing (inputting) or recording. */
class MessageInputStatusChangeEvent(
    val conversationId: String?,
    val isTyping: Boolean = false,
    val isRecording: Boolean = false
) {
    val isInputting: Boolean get() = isTyping
}
