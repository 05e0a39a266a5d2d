package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.chatroom.R
import com.pridatra.chatroom.RoomFromHome
import com.pridatra.chatroom.ui.room.dialog.user.ChatRoomUserInfoDialog
import org.junit.After
import com.pridatra.chatroom.event.EventHideChatOnlineUserDialog
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.dialog.online.ChatRoomOnlineUserDialog
import com.pridatra.chatroom.ui.room.top.ChatRoomAudioTopFragment
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/**
 * The room's online-users sheet (a tap on the top bar's online count): it opens on the member tab,
 * its online tab lists the room's users, its newcomers' tab the newcomers, an online user's avatar opens their card in the room, and the
 * sheet closes on its close button or when the room posts EventHideChatOnlineUserDialog.
 */
class ChatRoomOnlineUsersTest : StubBackendTest("room-online") {

    /** The sheet, opened by a tap on the online count of the room's top bar. */
    private fun open(): ChatRoomOnlineUserDialog {
        ChatRoomHelper.instance.setPartyId(42L)
        val activity = activity()
        val top = ChatRoomAudioTopFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, top).commitNow()
        idleUntil { top.binding.tvOnlineNum.isShown && top.binding.tvOnlineNum.width > 0 }
        top.binding.tvOnlineNum.tapAsUser()
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomOnlineUserDialog>().firstOrNull() }
        idleUntil { dialog()?.view != null }
        return dialog()!!
    }

    private fun pager(d: ChatRoomOnlineUserDialog) = d.requireView().findViewById<ViewPager2>(R.id.viewPager)!!

    /** The list of the page shown now (the pager keeps its pages in a RecyclerView of its own). */
    private fun shownList(d: ChatRoomOnlineUserDialog): RecyclerView? {
        val page = d.childFragmentManager.fragments.firstOrNull { it.isResumed && it.view != null } ?: return null
        return findList(page.requireView())
    }

    /** The rows of the page shown now (its item holders, without the list's state rows). */
    private fun rows(d: ChatRoomOnlineUserDialog): Int {
        val list = shownList(d) ?: return 0
        return (0 until list.childCount).count { list.getChildViewHolder(list.getChildAt(it)) is hb.xadapter.XBaseViewHolder<*> }
    }

    private fun findList(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theSheetOpensOnTheMemberTabAndItsOnlineTabListsTheRoomsUsers() {
        File(dir, "chat-party_v1_chatPartyMember_getMemberList.json").writeText(
            """[{"userUuid":"m1","nickName":"Mia","gender":2,"age":20,"role":3}]"""
        )
        File(dir, "chat-party_v1_chatPartyOnline_getOnlineUsers.json").writeText(
            """[{"uuid":"u1","nickName":"Ann","gender":"2","age":20,"roleType":3,"isSameTribe":false},{"uuid":"u2","nickName":"Bob","gender":"1","age":22,"roleType":3,"isSameTribe":false}]"""
        )
        File(dir, "chat-party_v1_chatPartyOnline_getNewbieList.json").writeText(
            """[{"uuid":"n1","nickName":"Neo","gender":"1","age":18,"roleType":3},{"uuid":"n2","nickName":"Nia","gender":"2","age":19,"roleType":3},
               {"uuid":"n3","nickName":"Noa","gender":"2","age":20,"roleType":3}]"""
        )
        val dialog = open()
        assertTrue(ChatRoomOnlineUserDialog.isShown())
        assertEquals(1, pager(dialog).currentItem)
        idleUntil { (shownList(dialog)?.childCount ?: 0) >= 1 }
        assertEquals(1, rows(dialog))

        pager(dialog).currentItem = 0
        idleUntil { rows(dialog) == 2 }
        assertEquals(2, rows(dialog))

        // the newcomers' tab lists the room's newcomers
        pager(dialog).currentItem = 2
        idleUntil { rows(dialog) == 3 }
        assertEquals(3, rows(dialog))

        dialog.requireView().findViewById<View>(R.id.btnClose)!!.tapAsUser()
        idleUntil { !dialog.isAdded }
        assertFalse(ChatRoomOnlineUserDialog.isShown())
    }

    private val fromHome by lazy { RoomFromHome(dir, 42L) }

    @After
    fun leaveRoom() = fromHome.close()

    /**
     * The online list and a user's card, from the program's start: with Ysolde on seat 3 and Merrow
     * in the room unseated, the home page's party card, the top bar's online count, the sheet's
     * online tab (it marks Ysolde's row only as on the mic), then her avatar: her card opens in the room.
     */
    @Test
    fun anOnlineUsersAvatarOpensTheirCardInTheRoomAndTheTabMarksTheSeatedUserOnly() {
        File(dir, "chat-party_v1_chatPartyMike_getManagerMikeInfo.json").writeText("[]")
        File(dir, "chat-party_v1_chatPartyMike_getCurrentMikeInfo.json").writeText("""{"currentMikeInfo":[{"seatNum":3,"uuid":"y1","accountName":"Ysolde","sexType":2}]}""")
        File(dir, "chat-party_v1_chatPartyOnline_getOnlineUsers.json").writeText(
            """[{"userUuid":"y1","nickName":"Ysolde","gender":"2","age":20,"roleType":3,"isSameTribe":false},{"userUuid":"m2","nickName":"Merrow","gender":"1","age":22,"roleType":3}]"""
        )
        File(dir, "chat-party_v1_chatParty_getUserSquareCardInfo.json").writeText("""{"uuid":"y1","nickName":"Ysolde","userId":77,"isFollow":false}""")
        File(dir, "merge_v1_member_getUserCardInfoV2.json").writeText("""{"userData":{"uuid":"y1","nickName":"Ysolde","userId":77}}""")
        fromHome.roomInfo()
        val room = fromHome.enter()
        val seats = room.supportFragmentManager.fragments.filterIsInstance<com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment>().first().requireView() as RecyclerView
        idleUntil { seats.findViewHolderForAdapterPosition(3)?.itemView?.let { it.isShown && texts(it).contains("Ysolde") } == true }
        val top = room.audioTopFragment!!
        idleUntil { top.binding.tvOnlineNum.let { it.isShown && it.width > 0 } }
        top.binding.tvOnlineNum.tapAsUser()
        val dialog = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomOnlineUserDialog>().firstOrNull()?.takeIf { it.view != null } }
        val onlineTab = { dialog()?.requireView()?.let { tabTitled(it, room.getString(hb.hwsj.module_str.R.string.chatroom_tab_online)) } }
        idleUntil { onlineTab()?.let { it.isShown && it.width > 0 } == true }
        onlineTab()!!.tapAsUser()
        val row = { name: String -> shownList(dialog()!!)?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { texts(it).contains(name) } } }
        idleUntil { pager(dialog()!!).currentItem == 0 && row("Ysolde") != null && row("Merrow") != null }
        assertTrue(row("Ysolde")!!.findViewById<View>(R.id.partyMicStatus)!!.isShown)
        assertFalse(row("Merrow")!!.findViewById<View>(R.id.partyMicStatus)!!.isShown)
        val avatar = row("Ysolde")!!.findViewById<View>(R.id.avatar)!!
        idleUntil { avatar.isShown && avatar.width > 0 }
        avatar.tapAsUser()
        val card = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomUserInfoDialog>().firstOrNull()?.view }
        idleUntil { card()?.findViewById<TextView>(R.id.Ic)?.text?.toString() == "Ysolde" }
        assertEquals("Ysolde", card()!!.findViewById<TextView>(R.id.Ic)!!.text.toString())
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The tab of the sheet's tab strip whose title is [title] (the view that takes its tap). */
    private fun tabTitled(v: View, title: String): View? = when {
        v is TextView && v.text.toString() == title -> v.parent as View
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { tabTitled(v.getChildAt(it), title) }
        else -> null
    }

    /** Scrolled to its end, the online tab asks for the next page, not the first one again. */
    @Test
    fun scrollingToTheOnlineTabsEndAsksForItsSecondPage() {
        File(dir, "chat-party_v1_chatPartyOnline_getOnlineUsers.json").writeText(
            (1..20).joinToString(",", "[", "]") { """{"uuid":"u$it","nickName":"User $it","gender":"2","age":20,"roleType":3}""" }
        )
        val dialog = open()
        pager(dialog).currentItem = 0
        idleUntil { rows(dialog) >= 3 }
        val pages = { backend.http().posts("chat-party/v1/chatPartyOnline/getOnlineUsers").map { it.get("page").asInt } }
        val settled = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > settled }
        val before = pages()
        shownList(dialog)!!.scrollBy(0, 10_000)
        idleUntil { pages().size > before.size }
        assertEquals(before.toString(), before + 2, pages())
    }

    @Test
    fun aFailedOnlinePageShowsNoRowsAndTheRoomsEventClosesTheSheet() {
        File(dir, "chat-party_v1_chatPartyOnline_getOnlineUsers.json").writeText(
            """{"response_status":"B00500","response_msg":"busy","data":{}}"""
        )
        val dialog = open()
        pager(dialog).currentItem = 0
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("getOnlineUsers") } }
        val settled = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > settled }
        assertEquals(0, rows(dialog))

        XEventBus.post(EventHideChatOnlineUserDialog())
        idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }

    @Test
    fun withTheNobleListSwitchedOnTheAristocratTabComesFirstAndListsTheRoomsNobles() {
        AppConfigHelper.saveConfigJson("""{"partyShowNobleList":1}""")
        try {
            File(dir, "chat-party_v1_chatPartyOnline_getNobleList.json").writeText(
                """[{"userUuid":"a1","nickName":"Duke","gender":"1","age":30,"roleType":3}]"""
            )
            val dialog = open()
            // it still opens on the member tab, now after the aristocrats and the online users
            assertEquals(2, pager(dialog).currentItem)
            pager(dialog).currentItem = 0
            idleUntil { rows(dialog) == 1 }
            assertEquals(1, rows(dialog))
            assertEquals("42", backend.http().posts("chat-party/v1/chatPartyOnline/getNobleList").first().get("partyId").asString)
        } finally {
            AppConfigHelper.reset()
        }
    }
}
