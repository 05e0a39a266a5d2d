package com.pridatra.chatroom.core

import android.content.Intent
import com.hb.lib.base.event.LoginOutEvent
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.helper.ChatRoomMiniServiceBean
import com.pridatra.chatroom.mini.ChatRoomMiniService
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Minimising the room (ChatRoomActivity.minimizeRoom → ChatRoomHelper.startMiniService): the room
 * screen closes and the bubble service starts with the room's state; logging out while
 * minimised leaves the room and stops the bubble.
 */
class ChatRoomMiniServiceTest : StubBackendTest("room-mini") {

    @Test
    fun minimisingStartsTheBubbleWhichLeavesOnLogOut() {
        val room = activity()
        ChatRoomHelper.getInstance().startMiniService(
            room, ChatRoomMiniServiceBean(42L, "", true, false, false, "Night talk", 1, "", false, false)
        )
        assertTrue(room.isFinishing)
        val started: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(ChatRoomMiniService::class.java.name, started.component!!.className)
        assertEquals(42L, started.getLongExtra(ChatRoomMiniService.PARTY_ID_KEY, 0))
        assertTrue(started.getBooleanExtra(ChatRoomMiniService.MUTE_KEY, false))

        val controller = Robolectric.buildService(ChatRoomMiniService::class.java, started).create().startCommand(0, 1)
        XEventBus.post(LoginOutEvent())
        idleUntil { shadowOf(controller.get()).isStoppedBySelf }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
    }
}
