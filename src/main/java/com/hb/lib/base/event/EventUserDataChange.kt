package com.hb.lib.base.event

/** The other user's data changed: the chat page refreshes [changeType] after [delayMillis]. */
class EventUserDataChange(private val type: Int = 0, private val delay: Long = 0L) {
    fun changeType(): Int = type

    fun delayMillis(): Long = delay
}
