/*
 * Drives the dragon challenge panel against JSON answers written into dir, in files whose names
 * mirror the request paths that are later read back from backend.http().posts. challengeUnderWay
 * puts the challenge and family uuids into the shared ChatRoomHelper.instance, and open reads them
 * back from there, so the panel, its requests and the assertions all carry CHALLENGE and FAMILY.
 * Each test then acts on the opened panel with taps or XEventBus posts and checks both the views
 * and the recorded request bodies. The view helpers need the panel's view to exist and throw if it
 * does not.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomCloseDragonMainEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonKillRankEvent
import com.pridatra.chatroom.api.bean.ChatRoomDragonKillRefreshEvent
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.DragonKillRank
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.dragon.ChatRoomDragonMainFragment
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonArrowsCheckDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeCheckDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeRankDialog
import hb.common.helper.ServerTime
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The dragon challenge panel, opened as ChatRoomActivity opens it for the challenge's launcher. */
class ChatRoomDragonMainTest : StubBackendTest("room-dragon-main") {

    @Before
    fun challengeUnderWay() {
        // ChatRoomHelper.instance outlives each test, so every value the panel reads from it is
        // set again before each one.
        ChatRoomHelper.instance.setDragonChallengeUuid(CHALLENGE)
        ChatRoomHelper.instance.setDragonFamilyUuid(FAMILY)
        ChatRoomHelper.instance.checkPoints.set(0L)
        ChatRoomHelper.instance.canShoot = true
        // The top five come out of rank order, with rank 2 first, so the rank rows show they
        // follow the rank: Ann, rank 1, lands on row 0. endTime is 90.5 s ahead of server time,
        // and the extra half second lets the countdown read 01:30 or 01:29 when it is checked.
        File(dir, "chat-party_v1_chatPartyDragon_getKillPanelInfo.json").writeText(
            """{"tribeData":{"name":"Tribe A"},"killPanelData":{"dragonBaseInfo":{"challengeConfUuid":"c1",
            "dragonName":"Red dragon","currentPoint":250,"targetPoint":1000},"totalKillPoint":40,
            "top5KillRankList":[{"uuid":"u2","nickName":"Bo","point":10,"rank":2},{"uuid":"u1","nickName":"Ann","point":30,"rank":1}],
            "endTime":${ServerTime.getCurrentTimeMillis() + 90_500}}}"""
        )
        // With one arrow, the first shot in the first test goes out, and the shoot answer then
        // leaves zero arrows for the second tap.
        File(dir, "chat-party_v1_chatPartyDragon_getShootInfo.json").writeText(
            """{"arrowsCount":1,"shootPoints":10,"challengeTag":"t1","multiShootOptions":[1]}"""
        )
    }

    /**
     * Opens the panel as the room does, then waits in three steps. First the challenge name must
     * be filled, which means the panel info is in. Then the getShootInfo request must be sent.
     * Last come ten rounds of main-looper idling with 20 ms real sleeps, about 200 ms in all, so
     * that work finished on other threads gets posted and run before the test reads views.
     */
    private fun open(activity: AppCompatActivity): ChatRoomDragonMainFragment {
        val panel = ChatRoomDragonMainFragment.newInstance(
            false,
            ChatRoomHelper.instance.currentDragonChallengeUuid(),
            ChatRoomHelper.instance.currentDragonFamilyUuid()
        )
        panel.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { panel.view?.findViewById<TextView>(R.id.tvChallengeName)?.text?.isNotEmpty() == true }
        // The user's arrows are read right after the panel.
        idleUntil { backend.http().posts("chat-party/v1/chatPartyDragon/getShootInfo").isNotEmpty() }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return panel
    }

    private fun ChatRoomDragonMainFragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()
    private fun ChatRoomDragonMainFragment.hp() = requireView().findViewById<ProgressBar>(R.id.hpProgress)!!
    private fun ChatRoomDragonMainFragment.rankName(row: Int): String {
        val list = requireView().findViewById<RecyclerView>(R.id.rvRank)!!
        // A fixed measure and layout make the list bind its rows; without a layout,
        // findViewHolderForAdapterPosition gives null and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.tvNickName)!!.text.toString()
    }

    @Test
    fun thePanelShowsTheChallengeFromTheServerAndAShotMovesItsPointsAndArrows() {
        val panel = open(activity())
        assertEquals("Red dragon", panel.text(R.id.tvChallengeName))
        assertEquals("Tribe A", panel.text(R.id.tvServerName))
        // The bar shows the dragon's points left: 1000 - 250.
        assertEquals(1000, panel.hp().max)
        assertEquals(750, panel.hp().progress)
        // The total label carries text before the number, so only its end is compared.
        assertTrue(panel.text(R.id.tvTotalKillPoint).endsWith(" 40"))
        // The challenge ends in 90 s.
        assertTrue(panel.text(R.id.tvCountDown) in setOf("01:30", "01:29"))
        // The ranks sit at their places, the rest stay empty.
        assertEquals("Ann", panel.rankName(0))
        assertEquals("Bo", panel.rankName(1))
        // A third row exists although there are only two ranks: it is bound but left with an empty
        // name.
        assertEquals("", panel.rankName(2))
        // Once the panel is loaded, the loading view is no longer in the tree.
        assertNull(panel.view?.findViewById<android.view.View>(R.id.viewLoading))

        // After the shot the dragon stands at 260 of 1000, so the bar shows 1000 - 260 = 740, and
        // the new shootInfo leaves no arrows.
        File(dir, "chat-party_v1_chatPartyDragon_shoot.json").writeText(
            """{"isKill":false,"times":1,"basePoints":10,"totalKillPoint":50,"currentPoint":260,"targetPoint":1000,
            "shootInfo":{"arrowsCount":0,"shootPoints":10,"challengeTag":"t2","multiShootOptions":[1]}}"""
        )
        panel.requireView().findViewById<android.view.View>(R.id.btnShoot)!!.tapAsUser()
        idleUntil { panel.hp().progress == 740 }
        assertEquals(740, panel.hp().progress)
        assertTrue(panel.text(R.id.tvTotalKillPoint).endsWith(" 50"))
        // single() checks that the tap sent exactly one shoot request.
        val shot = backend.http().posts("chat-party/v1/chatPartyDragon/shoot").single()
        assertEquals("$CHALLENGE", shot.get("challengeUuid").asString)
        assertEquals("10", shot.get("shootPoints").asString)
        // The tag sent is t1 from getShootInfo, not t2 from this shot's answer: a shot carries the
        // tag held before it.
        assertEquals("t1", shot.get("challengeTag").asString)

        // With no arrows left, a shot tells how to get arrows instead of going out.
        File(dir, "chat-party_v1_chatPartyDragon_getArrowInfo.json").writeText("""{"showText":"Finish tasks for arrows"}""")
        // Both the wall clock and the main looper's clock move 200 ms on before the second tap.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        panel.requireView().findViewById<android.view.View>(R.id.btnShoot)!!.tapAsUser()
        // The arrows dialog is looked for among the panel's child fragments, not the activity's.
        val check = { panel.childFragmentManager.fragments.filterIsInstance<ChatRoomDragonArrowsCheckDialog>().firstOrNull() }
        idleUntil { check()?.view != null }
        assertEquals("Finish tasks for arrows", check()!!.requireView().findViewById<TextView>(R.id.tvContent)!!.text.toString())
        // There is still only one shoot request, so the tap with zero arrows sent nothing.
        assertEquals(1, backend.http().posts("chat-party/v1/chatPartyDragon/shoot").size)
    }

    @Test
    fun eventsOfOtherChallengesAndLateRefreshesChangeNothingAndTheCloseEventClosesIt() {
        val panel = open(activity())
        // A refresh below the points already shown is late: the bar never fills up again.
        XEventBus.post(ChatRoomDragonKillRefreshEvent().apply { challengeUuid = CHALLENGE; currentPoint = 100L; targetPoint = 1000L })
        // CHALLENGE + 1, that is 7002, is another challenge, so its 900 is ignored and the bar
        // stays at 750.
        XEventBus.post(ChatRoomDragonKillRefreshEvent().apply { challengeUuid = CHALLENGE + 1; currentPoint = 900L; targetPoint = 1000L })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(750, panel.hp().progress)
        // 400 is above the 250 shown and belongs to this challenge, so the bar drops to 1000 - 400
        // = 600.
        XEventBus.post(ChatRoomDragonKillRefreshEvent().apply { challengeUuid = CHALLENGE; currentPoint = 400L; targetPoint = 1000L })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(600, panel.hp().progress)

        // A ranking of another challenge is not shown; one of this challenge replaces the list.
        val other = ChatRoomDragonKillRankEvent().apply {
            challengeUuid = CHALLENGE + 1
            killRank = listOf(DragonKillRank("u9", "", "Cy", 99L, 1))
        }
        XEventBus.post(other)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ann", panel.rankName(0))
        // The same event object is posted again with its uuid changed to this challenge; its
        // single entry now replaces Ann and Bo, so row 1 is empty.
        XEventBus.post(other.apply { challengeUuid = CHALLENGE })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Cy", panel.rankName(0))
        assertEquals("", panel.rankName(1))

        XEventBus.post(ChatRoomCloseDragonMainEvent())
        // The close event removes the panel from its fragment manager.
        idleUntil { !panel.isAdded }
        assertFalse(panel.isAdded)
    }

    @Test
    fun theRankOpensTheChallengesWholeRanking() {
        // Cy has rank 6 yet comes third: the whole ranking's rows follow the order of the answer.
        File(dir, "chat-party_v1_chatPartyDragon_getKillRankList.json").writeText(
            """[{"uuid":"u1","nickName":"Ann","point":30,"rank":1},{"uuid":"u2","nickName":"Bo","point":10,"rank":2},{"uuid":"u3","nickName":"Cy","point":5,"rank":6}]"""
        )
        val panel = open(activity())
        panel.requireView().findViewById<android.view.View>(R.id.viewRank)!!.tapAsUser()
        val rank = { panel.childFragmentManager.fragments.filterIsInstance<ChatRoomDragonChallengeRankDialog>().firstOrNull()?.view }
        val list = { rank()?.findViewById<RecyclerView>(R.id.rvList) }
        // Waiting for three items covers both the dialog's view and the list's answer.
        idleUntil { list()?.adapter?.itemCount == 3 }
        assertEquals("$CHALLENGE", backend.http().posts("chat-party/v1/chatPartyDragon/getKillRankList").single().get("challengeUuid").asString)
        val rows = list()!!.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        assertEquals(listOf("Ann", "Bo", "Cy"), (0 until 3).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvNickName)!!.text.toString() })
    }

    @Test
    fun joiningTheRoomsDragonFromItsLinkIsCheckedAndTheConfirmedStartOpensThePanel() {
        // getPartyInfo gives room id 42, which startChallenge must carry.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText("""{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","currentUserRole":3}""")
        // tips is the text the check dialog shows before the start is confirmed.
        File(dir, "chat-party_v1_chatPartyDragon_checkChallenge.json").writeText("""{"challengeUuid":$CHALLENGE,"status":1,"tips":"Costs 100 arrows"}""")
        File(dir, "chat-party_v1_chatPartyDragon_startChallenge.json").writeText("""{"challengeUuid":$CHALLENGE,"status":1}""")
        // An activity is up before the join call; the intent the call starts is then read from the
        // application's shadow.
        activity()
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // i.
        val started = run { var i: android.content.Intent? = null; idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { i = it } != null }; i!! }
        // The room is built from that intent so that it has the join's extras.
        val controller = Robolectric.buildActivity(ChatRoomActivity::class.java, started).setup()
        try {
            val room = controller.get()
            // The link is routed only after the room has entered the party.
            idleUntil { backend.http().posts("chat-party/v1/chatParty/entryParty").isNotEmpty() }
            RouterLaunch.route(room, "m=chatroom&a=joinDragon&challengeUuid=$CHALLENGE")
            val check = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomDragonChallengeCheckDialog>().firstOrNull()?.view }
            idleUntil { check()?.findViewById<TextView>(R.id.tvContent)?.text?.toString() == "Costs 100 arrows" }
            check()!!.findViewById<TextView>(R.id.tvConfirm)!!.tapAsUser()
            idleUntil { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomDragonMainFragment>().firstOrNull()?.view != null }
            // familyUuid 9 comes from challengeUnderWay through ChatRoomHelper, and partyId 42
            // comes from getPartyInfo.
            val start = backend.http().posts("chat-party/v1/chatPartyDragon/startChallenge").single()
            assertEquals("$CHALLENGE", start.get("challengeUuid").asString)
            assertEquals("$FAMILY", start.get("familyUuid").asString)
            assertEquals("42", start.get("partyId").asString)
        } finally {
            // The room is destroyed even when the test fails, so it does not stay alive into later
            // tests.
            controller.destroy()
        }
    }

    companion object {
        /**
         * Another challenge is made as CHALLENGE + 1.
         */
        const val CHALLENGE = 7001L
        const val FAMILY = 9L
    }
}
