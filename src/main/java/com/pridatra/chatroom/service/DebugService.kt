package com.pridatra.chatroom.service

import android.app.Activity
import com.protocol.annotation.Protocol

/** The developer tools' hook into a party room, reached through ProtocolFactory. */
@Protocol("DebugService")
interface DebugService {

    fun debugChatRoom(activity: Activity)
}
