/*
 * Mutable data holder pairing blessUuid with a joinUser string list; @Keep shields it from
 * shrinking.
 */
package com.pridatra.chatroom.event

import androidx.annotation.Keep

@Keep
data class ChatRoomBlessBagResultEvent(var blessUuid:Long, var joinUser:MutableList<String>)
