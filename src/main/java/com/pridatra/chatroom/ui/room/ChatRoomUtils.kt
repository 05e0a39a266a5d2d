package com.pridatra.chatroom.ui.room

/** Small helpers of the room screen. */
object ChatRoomUtils {

    /** Waits [millis] without blocking (the room's guides wait for the screen to settle). */
    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)
}
