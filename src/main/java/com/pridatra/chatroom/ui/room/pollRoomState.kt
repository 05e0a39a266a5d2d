/*
 * Calls onRoomStateChanged, then waits three seconds, in a repeating loop.
 */
package com.pridatra.chatroom.ui.room

import kotlinx.coroutines.delay

private suspend fun ChatRoomActivity.`pollRoomState`() {
    for (i in 0 until Int.MAX_VALUE) {
        onRoomStateChanged()
        delay(3000)
    }
}
