/*
 * Waits one second, then calls refreshRoom on the activity.
 */
package com.pridatra.chatroom.ui.room

import kotlinx.coroutines.delay

private suspend fun ChatRoomActivity.`refreshRoomAfterDelay`() {
    delay(1000)
    refreshRoom()
}
