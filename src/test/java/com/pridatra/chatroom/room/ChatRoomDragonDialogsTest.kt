/*
 * Shows each dragon challenge dialog on a plain activity with stubbed answers and checks what it
 * displays and what it emits. Challenge starts are observed through a listener registered on the
 * event bus. Registration is undone in finally, so a failed assertion does not leave the listener
 * hearing later tests. The check dialog's confirm must start the challenge and close the dialog,
 * while a failed start must leave it open. The result, reward and arrival effect dialogs are
 * checked for their bound texts and for closing.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.os.Looper
import android.widget.TextView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomDragonResultUserBean
import com.pridatra.chatroom.api.bean.ChatRoomDragonRewardsBean
import com.pridatra.chatroom.api.bean.ChatRoomDragonStarEvent
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeCheckDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeResultDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonEffectDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonRewardDialog
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The room's dragon challenge dialogs, opened as ChatRoomActivity opens them. */
class ChatRoomDragonDialogsTest : StubBackendTest("room-dragon") {

    /** Hears the challenge's start that the room turns into its panel and arrival effect. */
    class StartListener {
        /**
         * Records every start event heard, in order. The tests expect exactly one after a
         * confirmed start and none after a failed one.
         */
        val starts = mutableListOf<ChatRoomDragonStarEvent>()
        fun onEventMainThread(event: ChatRoomDragonStarEvent) {
            starts.add(event)
        }
    }

    @Test
    fun theChallengeCheckShowsTheServersTipsAndConfirmingStartsTheChallengeAsItsLauncher() {
        // The check answer supplies the tips shown in the dialog. The start answer supplies
        // challenge uuid 77, which the event must carry.
        File(dir, "chat-party_v1_chatPartyDragon_checkChallenge.json").writeText("""{"challengeUuid":7,"status":1,"tips":"Costs 100 arrows"}""")
        File(dir, "chat-party_v1_chatPartyDragon_startChallenge.json").writeText("""{"challengeUuid":77,"status":1}""")
        val listener = StartListener()
        XEventBus.register(listener)
        try {
            val activity = activity()
            // The second argument, "9", reappears as the event's family uuid 9L.
            val dialog = ChatRoomDragonChallengeCheckDialog.newInstance("7", "9", null)
            dialog.showDialog(activity.supportFragmentManager.beginTransaction())
            val tips = { dialog.view?.findViewById<TextView>(R.id.tvContent)?.text?.toString() }
            idleUntil { tips() == "Costs 100 arrows" }
            assertEquals("Costs 100 arrows", tips())
            dialog.requireView().findViewById<TextView>(R.id.tvConfirm)!!.tapAsUser()
            // The event and the dialog's removal are awaited together. The event holds 77 from the
            // start answer, not 7 from the check.
            idleUntil { listener.starts.isNotEmpty() && !dialog.isAdded }
            assertEquals(77L, listener.starts.single().challengeUuid)
            assertEquals(9L, listener.starts.single().familyUuid)
            assertTrue(listener.starts.single().isFromLaunch)
            assertFalse(dialog.isAdded)
        } finally {
            XEventBus.unregister(listener)
        }
    }

    @Test
    fun aFailedStartKeepsTheCheckOpenAndStartsNothing() {
        // The start answer is an error envelope with a non-success status and an empty data
        // object.
        File(dir, "chat-party_v1_chatPartyDragon_startChallenge.json").writeText("""{"response_status":"B0001","response_msg":"not now","data":{}}""")
        val listener = StartListener()
        XEventBus.register(listener)
        try {
            val activity = activity()
            val dialog = ChatRoomDragonChallengeCheckDialog.newInstance("7", "9", null)
            dialog.showDialog(activity.supportFragmentManager.beginTransaction())
            idleUntil { dialog.view != null }
            dialog.requireView().findViewById<TextView>(R.id.tvConfirm)!!.tapAsUser()
            // With no event to wait for, the looper is drained twenty times with 20 ms sleeps, so
            // a stray start would have arrived before its absence is asserted.
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertTrue(listener.starts.isEmpty())
            assertTrue(dialog.isAdded)
        } finally {
            XEventBus.unregister(listener)
        }
    }

    @Test
    fun theResultAndTheRewardShowTheUsersLineAndTheReward() {
        val activity = activity()
        // The point value, 120L, must show as the plain text "120".
        val result = ChatRoomDragonChallengeResultDialog.newInstance(ChatRoomDragonResultUserBean().apply { nickName = "Ann"; point = 120L })
        result.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { result.view != null }
        assertEquals("Ann", result.requireView().findViewById<TextView>(R.id.tvNickname)!!.text.toString())
        assertEquals("120", result.requireView().findViewById<TextView>(R.id.tvContent)!!.text.toString())

        val reward = ChatRoomDragonRewardDialog.newInstance(ChatRoomDragonRewardsBean().apply { name = "Dragon frame" })
        // The reward dialog is shown with showByTransaction rather than showDialog.
        reward.showByTransaction(activity.supportFragmentManager.beginTransaction())
        idleUntil { reward.view != null }
        assertEquals("Dragon frame", reward.requireView().findViewById<TextView>(R.id.tvName)!!.text.toString())
        reward.requireView().findViewById<TextView>(R.id.tvConfirm)!!.tapAsUser()
        idleUntil { !reward.isAdded }
        assertFalse(reward.isAdded)
    }

    @Test
    fun theArrivalEffectClosesItselfAfterItsTime() {
        val activity = activity()
        val effect = ChatRoomDragonEffectDialog.newInstanceWithIcon(type = 0, effectIcon = "http://127.0.0.1/cover.png")
        effect.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { effect.view != null }
        assertTrue(effect.requireView().findViewById<android.view.View>(R.id.ivIcon) != null)
        // Moves the main looper's clock 100 ms past EFFECT_MS so the effect's own timer has run
        // out; nothing taps it closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ChatRoomDragonEffectDialog.EFFECT_MS + 100))
        idleUntil { !effect.isAdded }
        assertFalse(effect.isAdded)
    }
}
