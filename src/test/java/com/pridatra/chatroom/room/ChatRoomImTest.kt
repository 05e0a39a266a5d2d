/*
 * Checks that entering a room from a party card joins the room's IM room and that a pushed IM
 * message reaches the room's message list. The test logs in, connects the IM client to the stub
 * backend and writes the party info reply. It then asks the room service to join party 42 and
 * builds the room activity from the Intent that the join starts. The test waits for a join event
 * carrying the room id, pushes a chat_room_msg and looks for its text in the laid-out message
 * list. The finally block tears the room down and clears the in-room flag.
 */
package com.pridatra.chatroom.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.im.QimHelper
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgFragment
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The room's IM: entering the room (from a party card, through the room service) joins its IM room, whose messages reach the room's message list. */
class ChatRoomImTest : StubBackendTest("room-im") {

    /**
     * Collects the text of every TextView under v, depth first in child order; views that are
     * neither a TextView nor a group add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theRoomEnteredJoinsItsImRoomAndListsItsMessages() {
        StartTestSupport.logIn()
        QimHelper.initIm()
        // The URL must be set before connectServer so that the client connects to the stub backend
        // and not elsewhere.
        QimHelper.imServerUrl = backend.imUrl()
        QimHelper.connectServer()
        // Waits until the stub has a connected client, so the join event sent later has a
        // connection to travel over.
        idleUntil { backend.im().hasClient() }
        // The file named after the getPartyInfo path holds the room info that the stub returns:
        // party 42, with the user at roleType 3.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7}"""
        )
        // The flag outlives a single test, so it is cleared before joining and cleared again in
        // the finally block.
        ChatRoomPinsRouter.setInChatRoom(false)
        activity()
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        // nextStartedActivity removes the Intent it returns, so the first non-null one is kept in
        // i; calling it again would not give it back.
        val started = run { var i: android.content.Intent? = null; idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { i = it } != null }; i!! }
        val controller = Robolectric.buildActivity(ChatRoomActivity::class.java, started).setup()
        try {
            val room = controller.get()
            // the room joins its IM room once its info came
            idleUntil { backend.im().sent().any { it.has("event") && it["event"].asString == "join" } }
            val join = backend.im().sent().last { it.has("event") && it["event"].asString == "join" }
            // The second join argument is the party id as a string, which links the IM room to
            // party 42.
            assertEquals("42", join["args"].asJsonArray[1].asString)

            // msgContent is itself a JSON string, escaped inside the event, carrying the text and
            // the sender's account info.
            backend.im().push(
                "chat_room_msg",
                JsonParser.parseString("""{"msgId":"r1","msgContentType":"normal_text","msgContent":"{\"content\":\"hi all\",\"account_info\":{\"uuid\":\"u9\",\"userName\":\"Ann\"}}"}""")
            )
            idleUntil { ChatRoomIMHelper.msgList.any { it.msgId == "r1" } }
            assertTrue(ChatRoomIMHelper.msgList.any { it.msgId == "r1" })
            // the room's message list, laid out at a phone's size, shows it
            val list = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMsgFragment>().single().view?.findViewById<RecyclerView>(R.id.recyclerView) }
            // A RecyclerView creates its rows only during layout, so the list is measured and laid
            // out at 1080x1920 before its texts are read; a missing fragment view gives null, and
            // == true turns that into false.
            fun shown() = list()?.let {
                it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                it.layout(0, 0, 1080, 1920)
                texts(it).contains("hi all")
            } == true
            idleUntil { shown() }
            assertTrue(shown())
        } finally {
            // The activity is destroyed and the IM room quit even if an assertion failed, so later
            // tests start outside any room.
            controller.destroy()
            ChatRoomIMHelper.quitRoom()
            ChatRoomPinsRouter.setInChatRoom(false)
        }
    }
}
