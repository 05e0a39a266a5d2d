/*
 * Holds one nullable data string; @Keep stops shrinking from stripping or renaming the class.
 */
package com.pridatra.chatroom.event

import androidx.annotation.Keep

@Keep
data class ChatRoomTaskUpdateEvent(var data:String? )
