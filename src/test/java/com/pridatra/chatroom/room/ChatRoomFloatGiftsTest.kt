/*
 * Adds the float fragment to the activity's content and feeds it in two ways: a gift event through
 * onGiftEvent, and one combo gift sent twice through addGiftFloat. lineCount on the float view
 * counts the lines shown, and texts collects every TextView's text so the test can find them.
 */
package com.pridatra.chatroom.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.api.bean.GiftBean
import com.pridatra.api.bean.GiftLocalRecipientInfo
import com.pridatra.chatroom.api.bean.ChatRoomAccountInfoBean
import com.pridatra.chatroom.event.EventChatRoomGiftBean
import com.pridatra.chatroom.ui.room.float_.ChatRoomFloatFragment
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The room's gift float lines, hosted as the room screen hosts them: a gift message floats, a combo the user sends counts up on one line. */
class ChatRoomFloatGiftsTest : StubBackendTest("room-float") {

    @Test
    fun giftMessageFloatsAndComboCountsUpOnOneLine() {
        val activity = activity()
        val float = ChatRoomFloatFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, float).commitNow()
        val lines = float.binding.floatGiftView

        val gift = GiftBean(id = "7").apply { icon = "" }
        // Giver Alice and a single receiver, Bob, give the line text Alice → Bob.
        float.onGiftEvent(
            EventChatRoomGiftBean(
                7L, 1, 1, 1,
                ChatRoomAccountInfoBean(uuid = "giver", accountName = "Alice"),
                null,
                arrayListOf(ChatRoomAccountInfoBean(uuid = "host", accountName = "Bob")),
                gift
            )
        )
        // The gift event shows one line.
        idleUntil { lines.lineCount() == 1 }
        assertTrue(texts(lines).contains("Alice → Bob"))

        // The combo has one stub uuid and one recipient, and the same object is added twice.
        val combo = GiftBean(id = "8").apply {
            isCombo = 1
            stubUuid = "stub-1"
            num = 1
            localRecipientInfoList = listOf(GiftLocalRecipientInfo("host", "Bob", false, "", ""))
        }
        float.addGiftFloat(combo)
        float.addGiftFloat(combo)
        // Waiting for x2 means the second add was counted on the existing line.
        idleUntil { texts(lines).contains("x2") }
        // The second send of the combo counts up on the first one's line.
        assertEquals(2, lines.lineCount())
    }

    /**
     * Collects every TextView's text, depth first over the tree.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
