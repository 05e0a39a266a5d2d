/*
 * Leaving a room with the back key is traced from entry to the over page. The test first writes
 * the party-info and over-info files the stub backend answers with, so both exist before anything
 * asks. It joins room 42 through the room service and builds ChatRoomActivity from the intent that
 * join started. Once the room has entered and loaded its info, it presses back. It then builds the
 * over page from the intent that followed and checks the request sent and the page shown.
 */
package com.pridatra.chatroom.core

import com.hb.hichat.app.tapAsUser
import android.content.Intent
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.over.ChatRoomOverActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The room's over page, as ChatRoomActivity.exitRoom opens it when the user leaves with the back key: the party's summary and follow state show; close leaves. */
class ChatRoomOverTest : StubBackendTest("room-over") {

    @Test
    fun leavingTheRoomWithTheBackKeyShowsItsOverPageWhichCloses() {
        // serialId 7 here is what the over request must carry back.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7}"""
        )
        File(dir, "chat-party_v1_chatParty_getPartyOverAudienceInfo.json")
            .writeText("""{"partyId":42,"title":"Sunday songs is over","roomMinute":35,"isFollowed":true}""")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The router flag is a static setting, so it is cleared before joining and again in
        // finally.
        ChatRoomPinsRouter.setInChatRoom(false)
        activity()
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        // Polls started activities until one exists; the var captures it because idleUntil only
        // takes a condition.
        val entered = run { var i: Intent? = null; idleUntil { app.nextStartedActivity?.also { i = it } != null }; i!! }
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, entered).setup()
        try {
            // Back is pressed only after the entry post is seen and the room holds its info.
            idleUntil { backend.http().posts("chat-party/v1/chatParty/entryParty").isNotEmpty() && room.get().viewModel.getRoomInfo().value != null }
            room.get().onBackPressedDispatcher.onBackPressed()
            var started: Intent? = null
            // Each poll consumes one started intent, so any activity other than the over page is
            // dropped and polling goes on.
            idleUntil { app.nextStartedActivity?.takeIf { it.component?.className == ChatRoomOverActivity::class.java.name }?.also { started = it } != null }
            val page = Robolectric.buildActivity(ChatRoomOverActivity::class.java, started).setup().get()
            idleUntil { page.title.text.isNotEmpty() }
            assertEquals("Sunday songs is over", page.title.text.toString())
            // single() fails if the over info was asked for zero times or more than once.
            val asked = backend.http().posts("chat-party/v1/chatParty/getPartyOverAudienceInfo").single()
            assertEquals("42", asked.get("partyId").asString)
            assertEquals("7", asked.get("serialId").asString)
            // The over JSON's isFollowed:true is expected to show as a selected cover.
            assertTrue(page.cover.isSelected)
            page.close.tapAsUser()
            assertTrue(page.isFinishing)
        } finally {
            room.destroy()
            ChatRoomPinsRouter.setInChatRoom(false)
        }
    }
}
