package com.pridatra.message.helper

/** The users asked for in one extra-info request (at most a batch of them). */
data class MessageUserExtendInfoGroupRequest(val requests: List<MessageUserExtendInfoRequest>) {
    /** The users' uuids, comma-separated, as the request sends them. */
    fun uuids(): String = requests.joinToString(",") { it.uuid }
}
