package com.pridatra.tribe.api.event

/**
 * Asks the chat of tribe familyUuid to welcome targetUuid; messageId is the tip message to mark,
 * force sends the welcome without one.
 */
class TribeWelcomeEvent(
    val familyUuid: Long,
    val targetUuid: String,
    val messageId: String,
    val force: Boolean
) {
    fun getMsgId(): String = messageId
}
