/*
 * Tests the room's more panel, which is opened from the last view in the room's bottom bar.
 * openRoom writes the party info, guide info and entrance replies, joins party 42 through the room
 * service and builds the room activity from the captured Intent. It keeps the controller so that
 * leaveRoom can destroy it. openMore waits for the bottom menu view model's entrance list before
 * tapping, then returns the single ChatRoomMoreDialog. The PK test enters through RoomFromHome
 * instead, and leaveHome closes that entry.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.RoomFromHome
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.bottom.ChatRoomBottomMenuFragment
import com.pridatra.chatroom.ui.room.bottom.ChatRoomMoreDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomHotReferralCardDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomMsgCollapseDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomPkSettingDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomBottomMenuViewModel
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import com.pridatra.chatroom.view.banner.ChatRoomRegularBusinessBannerView
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import org.junit.Assert.assertNotEquals
import org.robolectric.annotation.GraphicsMode
import com.pridatra.chatroom.drawnAtItsEdge

/** The room's more panel, opened from the room's bottom bar as a user in a room opens it. */
class ChatRoomMoreDialogTest : StubBackendTest("room-more") {

    /**
     * The default entrances are gift, dragon and PK; roleType goes into the party info, and
     * fromBubble adds the minimise flag to the Intent before the activity is built.
     */
    private fun openRoom(
        entrances: String = """[{"entranceName":"Gifts","url":"m=chatroom&a=gift"},{"entranceName":"Dragon","url":"m=chatroom&a=dragon"},
               {"entranceName":"PK","url":"m=chatroom&a=pkMike"}]""",
        fromBubble: Boolean = false,
        roleType: Int = 3
    ): ChatRoomActivity {
        // Only roleType varies between calls; currentUserRole stays 3 whatever roleType is passed.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":$roleType,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7}"""
        )
        // the user's profile is complete: no edit-info guide opens over the room
        File(dir, "user_v1_partyGuide_getGuideInfo.json").writeText("null")
        // the room's entrances: the gift one has its own place, the others go to the more panel;
        // a pk seat entrance is for the room's hosts only
        File(dir, "chat-party_v1_chatPartyEntrance_getEntranceConfig.json").writeText(entrances)
        activity()
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        // nextStartedActivity removes the Intent it returns, so the first non-null one is kept in
        // i.
        val started = run { var i: android.content.Intent? = null; idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { i = it } != null }; i!! }
        // the bubble of a minimised room brings it back with this flag (ChatRoomMiniServiceTest)
        if (fromBubble) started.putExtra(ChatRoomPinsRouter.IS_FROM_MINIMIZE_KEY, true)
        // The controller is stored in room so that leaveRoom can destroy it after the test.
        return Robolectric.buildActivity(ChatRoomActivity::class.java, started).setup().also { room = it }.get()
    }

    /**
     * Returns the panel only after it is attached; single() fails if more than one panel is open.
     */
    private fun openMore(room: ChatRoomActivity): ChatRoomMoreDialog {
        val bar = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomBottomMenuFragment>().single().requireView() as ViewGroup
        val entrances = ViewModelProvider(room).get(ChatRoomBottomMenuViewModel::class.java).entranceList
        // Waits until the view model holds the entrance reply, so the panel is opened only after
        // the entrances have been loaded.
        idleUntil { entrances.isNotEmpty() }
        bar.getChildAt(bar.childCount - 1).tapAsUser()
        idleUntil { room.supportFragmentManager.fragments.any { it is ChatRoomMoreDialog } }
        return room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMoreDialog>().single()
    }

    @Test
    fun theBottomBarOpensThePanelWithTheRoomsOtherEntrancesAndTools() {
        val more = openMore(openRoom())
        val entrances = more.requireView().findViewById<RecyclerView>(R.id.rvEntrance)!!
        val tools = more.requireView().findViewById<RecyclerView>(R.id.rvTools)!!
        // a listener gets the dragon entrance; the gift one is the bar's, the pk seat one a host's
        assertEquals(listOf("Dragon"), more.entranceAdapter.currentItems().map { it.entranceName })
        // Besides the adapter's item list, the view's adapter count is checked as well, so exactly
        // one entrance row exists.
        assertEquals(1, entrances.adapter!!.itemCount)
        // a listener's tools: mute, noise reduction, effects, invite, dress, messages
        assertEquals(listOf(4, 8, 3, 5, 2, 6), more.moreList.map { it.type })
        // The tools list shows all six tools listed in moreList.
        assertEquals(6, tools.adapter!!.itemCount)
    }

    /**
     * Stays null for tests that never call openRoom, such as the PK test, which is why leaveRoom
     * uses a safe call.
     */
    private var room: ActivityController<ChatRoomActivity>? = null

    /** The room is closed after each test, so that it hears no later test's events. */
    @After
    fun leaveRoom() {
        room?.destroy()
        // Clears the countdown flag that the hat test turns on; the flag outlives the activity.
        ChatRoomPinsRouter.setHatCountdownActive(false)
    }

    @Test
    fun theHatEntranceShowsTheRunningHatRoundsBanner() {
        // The round ends one minute after now, in milliseconds, with isAlways 0, so it is still
        // running when the entrance is tapped.
        File(dir, "chat-party_v1_chatPartyHat_getRoundsInfo.json").writeText("""{"endTime":${System.currentTimeMillis() + 60_000},"isAlways":0}""")
        val room = openRoom("""[{"entranceName":"Hat","url":"m=chatroom&a=hatDialog"}]""")
        val more = openMore(room)
        val entrances = more.requireView().findViewById<RecyclerView>(R.id.rvEntrance)!!
        // The entrance row exists only after the list has been laid out, so the test waits for
        // position 0 before tapping it.
        idleUntil { entrances.findViewHolderForAdapterPosition(0) != null }
        entrances.findViewHolderForAdapterPosition(0)!!.itemView.tapAsUser()
        idleUntil { ChatRoomPinsRouter.isCountdownActive() }
        // Exactly one round info request is expected from the single tap.
        assertEquals(1, backend.http().posts("chat-party/v1/chatPartyHat/getRoundsInfo").size)
        assertTrue(ChatRoomPinsRouter.isCountdownActive())
        // the round shows on the room's regular banner
        val banner = generateSequence(listOf(room.componentFragment.requireView())) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<ChatRoomRegularBusinessBannerView>().single()
        assertEquals(View.VISIBLE, banner.getChildAt(0).visibility)
    }

    @Test
    fun backFromTheBubbleTheHotCardEntranceListsTheUsersCardsAndUsesThePickedOne() {
        File(dir, "chat-party_v1_chatPartyHotCard_getList.json").writeText("""[{"uuid":"card-1","nickName":"Hot card"}]""")
        // The room is brought back with the minimise flag set, and the hot card entrance is
        // expected to work in that state too.
        val room = openRoom("""[{"entranceName":"Hot","url":"m=chatroom&a=hotReferralCard"}]""", fromBubble = true)
        val more = openMore(room)
        val entrances = more.requireView().findViewById<RecyclerView>(R.id.rvEntrance)!!
        idleUntil { entrances.findViewHolderForAdapterPosition(0) != null }
        entrances.findViewHolderForAdapterPosition(0)!!.itemView.tapAsUser()
        // Null until the card sheet's view exists; otherwise the sheet's first RecyclerView, found
        // breadth first.
        val cards = {
            room.supportFragmentManager.fragments.filterIsInstance<ChatRoomHotReferralCardDialog>().firstOrNull()?.view?.let { sheet ->
                generateSequence(listOf(sheet)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }
                    .flatten().filterIsInstance<RecyclerView>().firstOrNull()
            }
        }
        idleUntil { cards()?.findViewHolderForAdapterPosition(0) != null }
        val row = cards()!!.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup
        // The row's second child is expected to be the text view holding the card's nickName.
        assertEquals("Hot card", (row.getChildAt(1) as android.widget.TextView).text.toString())
        row.tapAsUser()
        idleUntil { room.supportFragmentManager.fragments.none { it is ChatRoomHotReferralCardDialog } }
        // Exactly one useCard post is expected: the card's uuid is sent as bagUuid, together with
        // the party id 42.
        val used = backend.http().posts("chat-party/v1/chatPartyHotCard/useCard").single()
        assertEquals("42", used.get("partyId").asString)
        assertEquals("card-1", used.get("bagUuid").asString)
    }

    /**
     * Lazy; leaveHome reads it, so it is built and closed even in tests that only use openRoom.
     */
    private val fromHome by lazy { RoomFromHome(dir, 42L) }

    @After
    fun leaveHome() = fromHome.close()

    /**
     * Starting a PK, from the program's start: the home page's party card into the room the user hosts, the bottom
     * bar's more panel, its PK entrance: the seat PK sheet lists the room's durations; the one picked starts the PK.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHostsPkEntranceOpensTheSeatPkSheetWhosePickedDurationStartsThePk() {
        // The PK config allows 5, 10 or 15 minutes under pkConfUuid 7; picking row 1 is expected
        // to send openTimeMin 10.
        File(dir, "chat-party_v1_chatPartyMikePk_getConf.json").writeText("""{"pkConfUuid":7,"pkModel":1,"openTimeMin":[5,10,15]}""")
        // no PK runs in the room yet
        File(dir, "chat-party_v1_chatPartyMikePk_getInfo.json").writeText("null")
        File(dir, "chat-party_v1_chatPartyMikePk_start.json").writeText("""{"pkUuid":99,"endTime":600}""")
        // openRoom is not used here, so the entrance reply is written directly, with PK as the
        // only entrance.
        File(dir, "chat-party_v1_chatPartyEntrance_getEntranceConfig.json").writeText("""[{"entranceName":"PK","url":"m=chatroom&a=pkMike"}]""")
        // the host's guide to the room's detail showed on an earlier visit (once a run)
        ChatRoomPinsRouter.setHomeVisible(false)
        // roleType 1 enters the room as the host, who is given the PK entrance.
        fromHome.roomInfo(roleType = 1)
        val room = fromHome.enter()
        val more = openMore(room)
        assertEquals(listOf("PK"), more.entranceAdapter.currentItems().map { it.entranceName })
        val entrance = { more.view?.findViewById<RecyclerView>(R.id.rvEntrance)?.findViewHolderForAdapterPosition(0)?.itemView }
        // Waits until the entrance row is shown and has a width, meaning it has been laid out and
        // can be tapped.
        idleUntil { entrance()?.let { it.isShown && it.width > 0 } == true }
        entrance()!!.tapAsUser()
        val sheet = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomPkSettingDialog>().firstOrNull()?.view }
        val durations = { sheet()?.findViewById<RecyclerView>(R.id.rvDuration) }
        // One row per configured duration, so three rows; the test also waits until row 1 is laid
        // out before using it.
        idleUntil { durations()?.adapter?.itemCount == 3 && durations()!!.getChildAt(1)?.let { it.isShown && it.width > 0 } == true }
        // the panel closes behind the sheet
        assertTrue(room.supportFragmentManager.fragments.none { it is ChatRoomMoreDialog })
        // Looks the row up again on each call, since the list may rebind its views after the tap.
        val picked = { durations()!!.getChildAt(1).findViewById<View>(R.id.tvDuration)!! }
        // Captured before the tap; the test runs in native graphics mode, so pixels drawn before
        // and after being picked can be compared.
        val unpicked = picked().drawnAtItsEdge()
        picked().tapAsUser()
        // the picked duration shows picked
        idleUntil { picked().isSelected }
        assertNotEquals(unpicked, picked().drawnAtItsEdge())
        sheet()!!.findViewById<View>(R.id.btnConfirm)!!.tapAsUser()
        idleUntil { backend.http().posts("chat-party/v1/chatPartyMikePk/start").isNotEmpty() }
        // Exactly one start post, carrying the config's uuid 7 and the picked row's duration, 10
        // minutes.
        val started = backend.http().posts("chat-party/v1/chatPartyMikePk/start").single()
        assertEquals("7", started.get("pkConfUuid").asString)
        assertEquals("10", started.get("openTimeMin").asString)
    }

    @Test
    fun theMessagesToolOpensTheFoldSettingWhichSwitchesFoldingOff() {
        val room = openRoom()
        val more = openMore(room)
        val tools = more.requireView().findViewById<RecyclerView>(R.id.rvTools)!!
        // Finds the messages tool by its type 6; if the type were missing, indexOfFirst would give
        // -1, no view holder would be found, and the !! would throw.
        tools.findViewHolderForAdapterPosition(more.moreList.indexOfFirst { it.type == 6 })!!.itemView.tapAsUser()
        idleUntil { room.supportFragmentManager.fragments.any { it is ChatRoomMsgCollapseDialog } }
        // the panel closes behind the setting
        assertTrue(room.supportFragmentManager.fragments.none { it is ChatRoomMoreDialog })
        val setting = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMsgCollapseDialog>().single().requireView()
        val fold = generateSequence(listOf(setting)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<SwitchCompat>().first()
        assertTrue(fold.isChecked)
        fold.tapAsUser()
        // This is read right after the tap with no idleUntil, so the setting is expected to be
        // written while the tap itself is handled.
        assertFalse(ChatRoomKVUtils.isMsgFoldEnabled())
    }
}
