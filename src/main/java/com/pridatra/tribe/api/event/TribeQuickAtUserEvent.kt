package com.pridatra.tribe.api.event

/**
 * Asks the open chat of tribe roomId to @ the user uuid under nickname.
 */
class TribeQuickAtUserEvent(
    private val roomId: Long,
    private val uuid: String,
    private val nickname: String
) {
    fun getRoomId(): Long = roomId

    fun getUuid(): String = uuid

    fun getNickname(): String = nickname
}
