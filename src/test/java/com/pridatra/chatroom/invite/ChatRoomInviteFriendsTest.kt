/*
 * Exercises the invite-friends dialog against the stub backend. Files written into dir supply the
 * server's answers, and open() shows the dialog and waits for its first child page. The recursive
 * rows() finds that page's list. The tests then read rows bound through the item binding, the
 * request bodies the backend recorded, and the paging footer's counts.
 */
package com.pridatra.chatroom.invite

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.pridatra.chatroom.databinding.ChatroomListInviteFriendsItemBinding
import com.pridatra.chatroom.ui.invite.ChatRoomInviteFriendsDialog
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/**
 * The room's invite-friends sheet, opened as the room's top bar opens it: its first page lists the
 * users lately on a seat with the user (rows without a uuid dropped), the second the followed users;
 * each list comes whole in one answer, so scrolling to its end lists no one twice.
 */
class ChatRoomInviteFriendsTest : StubBackendTest("room-invite") {

    /**
     * Returns the first RecyclerView found depth-first, including the root itself, or null if
     * there is none.
     */
    private fun rows(root: View): RecyclerView? {
        if (root is RecyclerView) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) rows(root.getChildAt(i))?.let { return it }
        return null
    }

    private fun open(): ChatRoomInviteFriendsDialog {
        val host = activity()
        // Party 42 is the value the recent-seat request must carry as partyId.
        val dialog = ChatRoomInviteFriendsDialog.newInstance("42", """{"partyId":"42"}""")
        dialog.showDialog(host.supportFragmentManager.beginTransaction())
        // Waiting for a child fragment ensures the pager has created its first page before callers
        // take fragments.first().
        idleUntil { dialog.isAdded && dialog.childFragmentManager.fragments.isNotEmpty() }
        return dialog
    }

    @Test
    fun recentSeatUsersAreListedFirst() {
        // The file name is the request path with its slashes turned into underscores. The middle
        // row has no uuid and should be dropped, which leaves two rows.
        File(dir, "chat-party_v1_chatPartyInvite_getRecentMikeUserList.json").writeText(
            """[{"uuid":"u1","nickName":"Ann","invited":false},{"nickName":"nobody"},{"uuid":"u2","nickName":"Bo","invited":true}]"""
        )
        val dialog = open()
        val page = dialog.childFragmentManager.fragments.first()
        idleUntil { (rows(page.requireView())?.adapter?.itemCount ?: 0) >= 2 }
        val list = rows(page.requireView())!!
        // A RecyclerView has no child views until it is measured and laid out, so a 1080×1920 pass
        // is forced before getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = ChatroomListInviteFriendsItemBinding.bind(list.getChildAt(0))
        val second = ChatroomListInviteFriendsItemBinding.bind(list.getChildAt(1))
        assertEquals("Ann", first.tvName.text.toString())
        // Ann's invited false leaves her invite button enabled, while Bo's invited true disables
        // his.
        assertTrue(first.tvInvite.isEnabled)
        assertEquals("Bo", second.tvName.text.toString())
        assertFalse(second.tvInvite.isEnabled)
        assertEquals("42", backend.http().posts("chat-party/v1/chatPartyInvite/getRecentMikeUserList").first().get("partyId").asString)
        // There are two pager pages: recent seat users and followed users.
        assertEquals(2, dialog.binding.pager.adapter!!.itemCount)
    }

    @Test
    fun theSecondPageAsksForFollowedUsers() {
        val dialog = open()
        // Moving to the second page is what sends its request, so the test waits for the post
        // rather than for rows.
        dialog.binding.pager.currentItem = 1
        idleUntil { backend.http().posts("chat-party/v1/chatPartyInvite/getInviteUserList").isNotEmpty() }
        val sent = backend.http().posts("chat-party/v1/chatPartyInvite/getInviteUserList").first()
        // Request fields are compared as strings, whatever JSON type they were sent as.
        assertEquals("200", sent.get("limit").asString)
        assertEquals("1", sent.get("behaviorType").asString)
    }

    @Test
    fun scrollingToTheEndListsNoUserTwice() {
        // Forty distinct users arrive in a single answer.
        val users = (1..40).joinToString(",") { """{"uuid":"u$it","nickName":"User $it","invited":false}""" }
        File(dir, "chat-party_v1_chatPartyInvite_getRecentMikeUserList.json").writeText("[$users]")
        val page = open().childFragmentManager.fragments.first()
        idleUntil { (rows(page.requireView())?.adapter?.itemCount ?: 0) >= 40 }
        val list = rows(page.requireView())!!
        val footer = list.adapter as LoadStateAdapter2<*>
        // The item count minus the load-state footer row, when that row is visible, gives the
        // number of users listed.
        val listed = { footer.itemCount - if (footer.isVisible) 1 else 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Scrolling far past the end asks for another page. Because the answer already held the
        // whole list, any repeat would push the count above 40.
        list.scrollBy(0, 100_000)
        // Stops once paging reports its end, or earlier if extra rows appear, so the assertion
        // catches them.
        idleUntil { footer.loadState.endOfPaginationReached || listed() > 40 }
        assertEquals(40, listed())
    }
}
