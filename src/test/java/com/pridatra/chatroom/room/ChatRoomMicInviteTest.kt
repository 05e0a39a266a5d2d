package com.pridatra.chatroom.room

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.dialog.mic.ChatRoomMicInvitationDialog
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.io.File

/** The invite-to-seat sheet (a tap on an empty seat): it lists the room's other users and invites the one tapped. */
class ChatRoomMicInviteTest : StubBackendTest("room-invite") {

    @Test
    fun theInviteSheetListsOthersAndInvitesOne() {
        ChatRoomHelper.instance.setPartyId(42L)
        File(dir, "chat-party_v1_chatPartyMike_getInviteUserList.json").writeText(
            """[{"uuid":"u1","nickName":"Ann","gender":"2","age":20,"wealthLevel":1,"charmLevel":3},{"uuid":"u2","nickName":"Bob","gender":"1","age":22,"wealthLevel":4,"charmLevel":0}]"""
        )
        val activity = activity()
        val dialog = ChatRoomMicInvitationDialog.newInstance(3, false)
        dialog.show(activity.supportFragmentManager, "invite")
        fun list(): RecyclerView? = dialog.view?.let { findList(it) }
        idleUntil { (list()?.childCount ?: 0) == 2 }
        assertEquals(2, list()!!.adapter!!.itemCount)

        val action = list()!!.getChildAt(1).findViewById<TextView>(R.id.tvAction)!!
        action.performClick()
        idleUntil { !action.isEnabled }
        assertFalse(action.isEnabled)
        assertEquals("u2", backend.http().posts("chat-party/v1/chatPartyMike/inviteMike").single().get("targetUserUuid").asString)
    }

    private fun findList(v: android.view.View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }
}
