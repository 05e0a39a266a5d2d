package com.pridatra.message.helper

import java.util.concurrent.ConcurrentHashMap

/** The system notifications raised for each conversation (conversation id → notify ids). */
object NotificationControlHelper {

    private val notifications = ConcurrentHashMap<String, MutableSet<Int>>()

    /** Remembers that [notifyId] was posted for [conversationId]. */
    fun recordNotification(conversationId: String, notifyId: Int) {
        notifications.getOrPut(conversationId) { ConcurrentHashMap.newKeySet() }.add(notifyId)
    }
}
