package com.pridatra.chatroom.room

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.chatroom.R
import com.pridatra.chatroom.event.EventHideChatOnlineUserDialog
import com.pridatra.chatroom.api.event.EventShowUserInfoDialog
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
 * its online tab lists the room's users, its newcomers' tab the newcomers, a member's avatar opens their card, and the
 * sheet closes on its close button or when the room posts EventHideChatOnlineUserDialog.
 */
class ChatRoomOnlineUsersTest : StubBackendTest("room-online") {

    /** The sheet, opened by a tap on the online count of the room's top bar. */
    private fun open(): ChatRoomOnlineUserDialog {
        ChatRoomHelper.instance.setPartyId(42L)
        val activity = activity()
        val top = ChatRoomAudioTopFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, top).commitNow()
        top.binding.tvOnlineNum.performClick()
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

    /** Hears the room's requests to open a user's card. */
    class CardListener {
        val cards = mutableListOf<String>()
        fun onEventMainThread(event: EventShowUserInfoDialog) {
            cards.add(event.userInfo)
        }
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

        dialog.requireView().findViewById<View>(R.id.btnClose)!!.performClick()
        idleUntil { !dialog.isAdded }
        assertFalse(ChatRoomOnlineUserDialog.isShown())
    }

    @Test
    fun aMembersAvatarOpensTheirCardInTheRoom() {
        File(dir, "chat-party_v1_chatPartyMember_getMemberList.json").writeText(
            """[{"userUuid":"m1","nickName":"Mia","gender":2,"age":20,"role":3}]"""
        )
        val listener = CardListener()
        val cards = listener.cards
        XEventBus.register(listener)
        try {
            val dialog = open()
            idleUntil { (shownList(dialog)?.childCount ?: 0) >= 1 }
            shownList(dialog)!!.getChildAt(0).findViewById<View>(R.id.avatar)!!.performClick()
            idleUntil { cards.isNotEmpty() }
            assertEquals(listOf("m1"), cards)
        } finally {
            XEventBus.unregister(listener)
        }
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
