package com.pridatra.chatroom.service

import android.app.Activity
import com.protocol.annotation.ProtocolImpl
import hb.utils.Loger

/** The room's developer-tools hook: this build carries no debug panel, so it only logs the room. */
@ProtocolImpl("DebugService")
class DebugServiceImpl {

    fun debugChatRoom(activity: Activity) {
        Loger.d("DebugService", "room screen " + activity.javaClass.simpleName)
    }
}
