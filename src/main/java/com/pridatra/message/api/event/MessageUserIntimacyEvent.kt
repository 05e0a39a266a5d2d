package com.pridatra.message.api.event

/**
 * The intimacy of [conversationId] changed: its [level], its progress value ([intimacyValue],
 * read by the chat pages and the call page under other names) and its temperature.
 */
class MessageUserIntimacyEvent(
    val conversationId: String?,
    val level: Int,
    val intimacyValue: Int,
    val temperature: Double
) {
    val intimacyLevel: Int get() = intimacyValue
    val percent: Int get() = intimacyValue
    val score: Double get() = temperature
    val experience: Double get() = temperature
    /** The other user of the conversation (the call page's partner). */
    val uid: String? get() = conversationId
}
