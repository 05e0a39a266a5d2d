/*
 * Checks the invite-to-seat sheet that opens from the manager's mic guide line in the room's
 * messages. Stub replies place Ysolde on seat 3 and list both her and Merrow as invite candidates.
 * The room is entered through RoomFromHome as roleType 2, and the guide message is dispatched
 * straight into the IM helper. The sheet is a child fragment of the message fragment, so its rows
 * are found through that fragment's child fragment manager. After each test, the @After methods
 * clear the message list, reset the mic state and close the room entry.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.ui.room.dialog.mic.ChatRoomMicInvitationDialog
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgFragment
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import java.io.File

/** The invite-to-seat sheet (from the mic guide line in the room's messages): it lists the room's other users, marks those on the mic and invites the one tapped. */
class ChatRoomMicInviteTest : StubBackendTest("room-invite") {

    @After
    fun clearMessages() {
        // Messages and mic state live outside the test instance, so they are reset here to keep
        // them from reaching the next test.
        ChatRoomIMHelper.clearMessages()
        ChatRoomPinsRouter.setMicState(0)
    }

    /**
     * Lazy, so it is built with this test's dir and party 42 only when first read; leaveRoom reads
     * it, so it is always built by teardown.
     */
    private val fromHome by lazy { com.pridatra.chatroom.RoomFromHome(dir, 42L) }

    @After
    fun leaveRoom() = fromHome.close()

    /** In the room, with Ysolde on seat 3 and Merrow unseated, a manager's invitation list shows Ysolde as on the mic and Merrow as one to invite, and invites her. */
    @Test
    fun theInviteSheetInTheRoomShowsTheSeatedUserOnTheMicAndInvitesAnother() {
        // An empty manager mic list, so the only seated user comes from the current mic info
        // below.
        File(dir, "chat-party_v1_chatPartyMike_getManagerMikeInfo.json").writeText("[]")
        File(dir, "chat-party_v1_chatPartyMike_getCurrentMikeInfo.json").writeText("""{"currentMikeInfo":[{"seatNum":3,"uuid":"y1","accountName":"Ysolde","sexType":2}]}""")
        // Ysolde appears both here and on seat 3, so the sheet has to tell her apart from Merrow
        // by the seat info, not by her presence in this list.
        File(dir, "chat-party_v1_chatPartyMike_getInviteUserList.json").writeText(
            """[{"uuid":"y1","nickName":"Ysolde","gender":"2","age":20,"wealthLevel":1,"charmLevel":3},{"uuid":"m2","nickName":"Merrow","gender":"1","age":22,"wealthLevel":4,"charmLevel":0}]"""
        )
        fromHome.roomInfo(roleType = 2)
        val room = fromHome.enter()
        val seats = room.supportFragmentManager.fragments.filterIsInstance<com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment>().first().requireView() as RecyclerView
        // The test expects seatNum 3 to land at adapter position 3; waiting here makes sure the
        // mic info has been applied before the guide is shown.
        idleUntil { seats.findViewHolderForAdapterPosition(3)?.itemView?.let { texts(it).contains("Ysolde") } == true }
        // The message is handed straight to dispatchRoomImMsg without going through the IM
        // connection; type 2 in its content goes with the manager variant of the guide.
        ChatRoomIMHelper.dispatchRoomImMsg(
            ChatRoomBaseIMBean(msgId = "g1", msgContentType = "party_new_people_mike_guide_manager", msgContent = """{"content":"Invite someone up","type":2}""")
                .apply { onDataParse() }
        )
        val messages = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMsgFragment>().single()
        val rows = messages.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Rows are recycled, so the guide row is looked up again on every call rather than kept.
        val guide = { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { texts(it).contains("Invite someone up") } }
        idleUntil { guide()?.isShown == true }
        // The tap goes to the row's tvContent view, not to the row itself.
        guide()!!.findViewById<android.view.View>(R.id.tvContent)!!.tapAsUser()
        val dialog = { messages.childFragmentManager.fragments.filterIsInstance<ChatRoomMicInvitationDialog>().firstOrNull() }
        // Finds the first list in the sheet, the row containing name, and that row's tvAction; any
        // step that is not there yet gives null, which lets idleUntil keep polling.
        val action = { name: String -> dialog()?.view?.let { findList(it) }?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { texts(it).contains(name) } }?.findViewById<TextView>(R.id.tvAction) }
        idleUntil { action("Ysolde") != null && action("Merrow") != null }
        // The seated user's label is expected to equal the string resource Wq, and the unseated
        // user's label to equal Qr.
        assertEquals(room.getString(hb.hwsj.module_str.R.string.Wq), action("Ysolde")!!.text.toString())
        assertEquals(room.getString(hb.hwsj.module_str.R.string.Qr), action("Merrow")!!.text.toString())
        action("Merrow")!!.tapAsUser()
        // Waits until Merrow's button is disabled after the tap before checking that exactly one
        // inviteMike post was sent, with her uuid m2.
        idleUntil { action("Merrow")?.isEnabled == false }
        assertEquals("m2", backend.http().posts("chat-party/v1/chatPartyMike/inviteMike").single().get("targetUserUuid").asString)
        // The header's close icon shows and closes the sheet.
        dialog()!!.requireView().findViewById<android.view.View>(com.hb.base.R.id.iv_right)!!.tapAsUser()
        // Closing is asynchronous, so the test polls until the dialog fragment is gone.
        idleUntil { dialog() == null }
        assertEquals(null, dialog())
    }

    private fun texts(v: android.view.View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search that returns v itself if it is a RecyclerView, otherwise the first one
     * found under its children in order.
     */
    private fun findList(v: android.view.View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }
}
