/*
 * Waits one second, then calls forward on the activity.
 */
package com.pridatra.chatroom.ui.room

import kotlinx.coroutines.delay

private suspend fun ChatRoomActivity.`forwardAfterDelay`() {

    delay(1000)
    forward()
}
