/*
 * The room layout is inflated into a plain host activity, without ChatRoomActivity's own setup.
 * The test builds the binding helper over it and drives the helper directly. It checks that
 * delayInit reports one enter, that an enter-float event puts its text on screen, and that game
 * mode decides whether a bullet line appears. Shown text is found by walking the whole view tree.
 */
package com.pridatra.chatroom.core

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.api.bean.EventChatRoomEnterFloat
import com.pridatra.chatroom.api.event.EventChatRoomNewIncome
import com.pridatra.chatroom.api.event.EventChatroomMsgDan
import com.pridatra.chatroom.databinding.ChatroomActivityRoomBinding
import com.pridatra.chatroom.ui.room.ChatRoomActivityBindingHelper
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The room screen's layout as ChatRoomActivity inflates it (ChatroomActivityRoomBinding with its
 * room views and fragment containers) and the parts its binding helper adds over it: an entering
 * user's banner shows, a bullet-screen line shows unless the room is in game mode.
 */
class ChatRoomScreenPartsTest : StubBackendTest("room-screen-parts") {

    /**
     * Returns CharSequence as set, so the checks compare via toString to match styled text too.
     */
    private fun texts(v: View): List<CharSequence> =
        if (v is TextView) listOf(v.text) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    @Test
    fun roomLayoutHoldsItsViewsAndTheHelperShowsEnterAndBulletLines() {
        val host = activity()
        val binding = ChatroomActivityRoomBinding.inflate(host.layoutInflater)
        host.setContentView(binding.root)
        assertSame(binding.floatView, binding.B)
        assertTrue(binding.root.findViewById<View>(com.pridatra.chatroom.R.id.m1) is ViewGroup)
        val helper = ChatRoomActivityBindingHelper(host, binding)
        var entered = 0
        // Counts calls, so the assertion below requires delayInit to fire the listener exactly
        // once.
        helper.setOnTrackEnterListener { entered++ }
        helper.delayInit()
        assertEquals(1, entered)

        // Only the third argument carries the banner text; the rest are empty or null.
        val income = EventChatRoomNewIncome(ChatRoomAccountInfoBean(), null, "Mia joined", "", "", null, null, null, null, null)
        helper.enterFloatView.showEnterFloat(EventChatRoomEnterFloat(income))
        assertTrue(texts(binding.root).any { it.toString() == "Mia joined" })

        helper.setGameMode(true)
        helper.onMsgDan(EventChatroomMsgDan().apply { userName = "Leo"; content = "hi" })
        // A bullet is expected as "name: content", here "Leo: hi"; in game mode no view may hold
        // it.
        assertTrue(texts(binding.root).none { it.toString() == "Leo: hi" })
        helper.setGameMode(false)
        // The same event is sent again after leaving game mode, so only the mode differs from the
        // check above.
        helper.onMsgDan(EventChatroomMsgDan().apply { userName = "Leo"; content = "hi" })
        assertTrue(texts(binding.root).any { it.toString() == "Leo: hi" })
    }
}
