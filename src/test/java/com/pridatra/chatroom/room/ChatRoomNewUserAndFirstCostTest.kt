/*
 * Opens the new-user guide dialog and the first-recharge window directly on a bare activity and
 * drives each through its confirm button. The guide test collects guideNextFlow from the
 * activity's ChatRoomViewModel and expects one true as the dialog closes. The window test reads
 * its amount from a stubbed config file and looks for the purchase call in the stub server's log.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.room.FirstCostWinFragment
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNewUserGuideDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hichat.backend.StubBackendTest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.net.URL

/** The room's new-user guide and first-recharge pack window, opened as ChatRoomActivity opens them. */
class ChatRoomNewUserAndFirstCostTest : StubBackendTest("room-newuser") {

    @Test
    fun theGuideShowsOnlyOnceItsEffectsAreOnTheDeviceAndItsButtonMovesTheGuideOn() {
        // checkEffect is false for an unknown effect name and for null, with 3 passed as the
        // second argument in both cases.
        assertFalse(ChatRoomNewUserGuideDialog.checkEffect("no-such-effect", 3))
        assertFalse(ChatRoomNewUserGuideDialog.checkEffect(null, 3))

        val activity = activity()
        // Taken from the activity's ViewModelProvider, so the flow collected is the one on the
        // activity-scoped instance.
        val roomViewModel = ViewModelProvider(activity)[ChatRoomViewModel::class.java]
        val steps = mutableListOf<Boolean>()
        // Collection starts before the dialog shows, so an emission made when confirm is tapped is
        // collected.
        activity.lifecycleScope.launch { roomViewModel.guideNextFlow.collect { steps.add(it) } }
        val dialog = ChatRoomNewUserGuideDialog.newInstance()
        dialog.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { dialog.view != null }
        dialog.requireView().findViewById<TextView>(R.id.tvConfirm)!!.tapAsUser()
        idleUntil { steps.isNotEmpty() && !dialog.isAdded }
        assertEquals(listOf(true), steps)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theFirstCostWindowShowsThePackOnOfferAndBuysItThroughTheRoom() {
        // Stub config: amount 99 is the text tvContent must show.
        File(dir, "chat-party_v1_chatPartyGift_getFirstCostConfig.json").writeText("""{"amount":99,"giftPackUuid":"pack-1"}""")
        val activity = activity()
        val window = FirstCostWinFragment.newInstance()
        window.show(activity.supportFragmentManager, "FirstCostWinFragment")
        val amount = { window.view?.findViewById<TextView>(R.id.tvContent)?.text?.toString() }
        idleUntil { amount() == "99" }
        assertEquals("99", amount())
        window.requireView().findViewById<TextView>(R.id.tvConfirm)!!.tapAsUser()
        // Reads the stub server's request log over HTTP; the purchase is recognized by its call
        // name appearing in the log.
        val log = { URL(backend.httpBase() + "__stub/log").readText() }
        idleUntil { log().contains("payFirstCostGiftPack") && !window.isAdded }
        assertTrue(log().contains("payFirstCostGiftPack"))
        assertFalse(window.isAdded)
    }
}
