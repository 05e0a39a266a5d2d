/*
 * Mutable data holder of two Longs, blessUuid and bagEndTime, shielded from shrinking by @Keep.
 */
package com.pridatra.chatroom.event

import androidx.annotation.Keep

@Keep
data class ChatRoomBlessBagStartEvent(var blessUuid:Long, var bagEndTime:Long) {
}
