package com.pridatra.chatroom.room

import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.im.QimHelper
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The room's IM: entering the room joins its IM room, whose messages reach the room's message list. */
class ChatRoomImTest : StubBackendTest("room-im") {

    @Test
    fun theRoomJoinsItsImRoomAndListsItsMessages() {
        StartTestSupport.logIn()
        QimHelper.initIm()
        QimHelper.imServerUrl = backend.imUrl()
        QimHelper.connectServer()
        idleUntil { backend.im().hasClient() }

        // as the room screen does once the room's info came
        ViewModelProvider(activity())[ChatRoomViewModel::class.java].initMsgRoom(42L, 1)
        idleUntil { backend.im().sent().any { it.has("event") && it["event"].asString == "join" } }
        val join = backend.im().sent().last { it.has("event") && it["event"].asString == "join" }
        assertEquals("42", join["args"].asJsonArray[1].asString)

        backend.im().push(
            "chat_room_msg",
            JsonParser.parseString("""{"msgId":"r1","msgContentType":"normal_text","msgContent":"{\"content\":\"hi all\"}","senderUuid":"u9"}""")
        )
        idleUntil { ChatRoomIMHelper.msgList.any { it.msgId == "r1" } }
        assertTrue(ChatRoomIMHelper.msgList.any { it.msgId == "r1" })
        ChatRoomIMHelper.quitRoom()
    }
}
