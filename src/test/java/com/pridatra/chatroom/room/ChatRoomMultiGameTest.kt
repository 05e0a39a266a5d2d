package com.pridatra.chatroom.room

import android.widget.FrameLayout
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.game.ChatRoomMultiGameFragment
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/** The room's multiplayer game panel, hosted as the room screen hosts it: the room's running game is asked for and its game view goes into the panel. */
class ChatRoomMultiGameTest : StubBackendTest("room-multigame") {

    @Test
    fun activeGameOfTheRoomLoadsIntoThePanel() {
        ChatRoomHelper.instance.setPartyId(42L)
        File(dir, "game-play-center_v1_multiGame_getActiveGame.json").writeText(
            """{"gameId":3,"recordUuid":"r-1","gameCode":7,"gameName":"Ludo"}"""
        )
        val activity = activity()
        val game = ChatRoomMultiGameFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, game).commitNow()
        val container = game.requireView().findViewById<FrameLayout>(com.pridatra.chatroom.R.id.gameContainer)!!

        idleUntil { container.childCount == 1 }
        assertEquals(1, container.childCount)
        val asked = backend.http().posts("game-play-center/v1/multiGame/getActiveGame").single()
        assertEquals("42", asked.get("relationUuid").asString)
    }
}
