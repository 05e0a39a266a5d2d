package com.pridatra.message.helper

/** The conversations whose timed greeting (TimeHandler) still waits for a reply. */
object FemaleRemindHelper {
    private val reminds = LinkedHashSet<String>()

    fun addRemind(conversationId: String?) {
        if (!conversationId.isNullOrEmpty()) synchronized(reminds) { reminds.add(conversationId) }
    }

    fun removeRemind(conversationId: String?) {
        synchronized(reminds) { reminds.remove(conversationId) }
    }
}
