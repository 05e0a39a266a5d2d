/*
 * Two tests drive ChatRoomSubProtocol, looked up from ProtocolFactory, against the stub backend
 * with beans parsed from inline JSON. For the running bag, the test gets a panel fragment from the
 * protocol and attaches it to the host activity itself. For the drawn bag, the protocol shows the
 * result dialog on its own, and the test finds it among the host's fragments. Both tests then wait
 * on the rewards RecyclerView until its adapter holds one item per JSON reward, because the list
 * fills after the view is up.
 */
package com.pridatra.chatroom.blessbag

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomBlessBagResultBean
import com.pridatra.chatroom.api.router.ChatRoomSubProtocol
import com.pridatra.chatroom.sub.ui.blessbag.ChatRoomBlessBagResultDialog
import com.protocol.core.ProtocolFactory
import hb.utils.GsonUtils
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The room's bless bag, through ChatRoomSubProtocol as the room's business layer and the
 * minimised room reach it: the running bag's panel shows its giver and rewards, and the drawn
 * bag's result dialog lists what one got.
 */
class ChatRoomBlessBagTest : StubBackendTest("room-bless") {

    /**
     * A getter, so each use asks the factory again rather than caching one instance.
     */
    private val protocol get() = ProtocolFactory.getInstance().getProtocol(ChatRoomSubProtocol::class.java)

    /**
     * Collects text depth-first, so a TextView nested in any layout counts; a view that is neither
     * TextView nor ViewGroup adds nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    @Test
    fun runningBagPanelShowsTheGiverAndRewards() {
        // The end time is set a minute after the current clock, so it cannot have passed while the
        // test runs.
        val bean = GsonUtils.fromJson(
            """{"blessUuid":3,"userName":"Giver","userUuid":"u1","totalBagsNum":5,"reachUserCount":2,"nowCoins":50,
               "bagEndTime":${System.currentTimeMillis() + 60_000},"obtainCondition":{"coins":100,"type":1},
               "rewards":[{"rewardType":0,"count":10},{"rewardType":1,"count":2}]}""",
            ChatRoomBlessBagInfoBean::class.java
        )
        val panel = protocol.getChatRoomBlessBagProceedDialog(bean)
        val host = activity()
        // The protocol returns a fragment without showing it, so the test adds it to the content
        // root; commitNow attaches it before the wait starts.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        idleUntil { panel.isResumed }
        assertTrue(texts(panel.requireView()).contains("Giver"))
        // The giver's 50 coins of the condition's 100 is the 50% the panel is expected to show.
        assertTrue(texts(panel.requireView()).contains("50%"))
        val rv = panel.requireView().findViewById<RecyclerView>(com.pridatra.chatroom.sub.R.id.rvRewards)!!
        // The JSON has two rewards (types 0 and 1), so two items are expected.
        idleUntil { rv.adapter?.itemCount == 2 }
        assertEquals(2, rv.adapter!!.itemCount)
    }

    @Test
    fun drawnBagResultShowsOnTheTopScreen() {
        val bean = GsonUtils.fromJson(
            """{"blessUuid":3,"userName":"Giver","userUuid":"u1","rewards":[{"rewardType":6,"count":1}]}""",
            ChatRoomBlessBagResultBean::class.java
        )
        val host = activity()
        // Nothing is passed in about where to show it; the dialog must land on the activity
        // started just before.
        protocol.showChatRoomBlessBagResultDialog(bean)
        idleUntil { host.supportFragmentManager.fragments.any { it is ChatRoomBlessBagResultDialog && it.isResumed } }
        val dialog = host.supportFragmentManager.fragments.first { it is ChatRoomBlessBagResultDialog } as ChatRoomBlessBagResultDialog
        val rv = dialog.requireView().findViewById<RecyclerView>(com.pridatra.chatroom.sub.R.id.rvRewards)!!
        idleUntil { rv.adapter?.itemCount == 1 }
        assertEquals(1, rv.adapter!!.itemCount)
    }
}
