package com.pridatra.chatroom.core

import android.content.Intent
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.room.over.ChatRoomOverActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The room's over page, as ChatRoomActivity.exitRoom opens it: the party's summary and follow state show; close leaves. */
class ChatRoomOverTest : StubBackendTest("room-over") {

    @Test
    fun overPageShowsTheHostsSummaryAndCloses() {
        File(dir, "chat-party_v1_chatParty_getPartyOverInfo.json")
            .writeText("""{"partyId":42,"title":"Sunday songs","roomMinute":35,"isFollowed":true}""")
        ChatRoomPinsRouter.updateRoleType(1)
        val room = activity()
        room.intent = Intent().putExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 42L)
        ChatRoomOverActivity.start(room, 7L, "", true)
        val started = shadowOf(room).nextStartedActivity
        assertEquals(ChatRoomOverActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(ChatRoomOverActivity::class.java, started).setup().get()
        idleUntil { page.title.text.isNotEmpty() }
        assertEquals("Sunday songs", page.title.text.toString())
        val asked = backend.http().posts("chat-party/v1/chatParty/getPartyOverInfo").single()
        assertEquals("42", asked.get("partyId").asString)
        assertEquals("7", asked.get("serialId").asString)
        assertTrue(page.cover.isSelected)
        page.close.performClick()
        assertTrue(page.isFinishing)
    }
}
