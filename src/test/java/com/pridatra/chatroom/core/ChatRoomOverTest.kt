package com.pridatra.chatroom.core

import com.pridatra.chatroom.ui.room.over.ChatRoomOverActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The room's over page, as ChatRoomActivity.exitRoom opens it: the room's follow state shows; close leaves. */
class ChatRoomOverTest : StubBackendTest("room-over") {

    @Test
    fun overPageOpensWithTheRoomsStateAndCloses() {
        val room = activity()
        ChatRoomOverActivity.start(room, 7L, "", true)
        val started = shadowOf(room).nextStartedActivity
        assertEquals(ChatRoomOverActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(ChatRoomOverActivity::class.java, started).setup().get()
        assertEquals(7L, page.serialId)
        assertTrue(page.cover.isSelected)
        page.close.performClick()
        assertTrue(page.isFinishing)
    }
}
