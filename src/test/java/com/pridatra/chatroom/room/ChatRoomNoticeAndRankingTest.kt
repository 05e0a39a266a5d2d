/*
 * Drives the audio top bar's notice and ranking sheets. The owner test logs in, enters a room
 * through RoomFromHome and opens the notice from the bar. It checks the sheet's width and the
 * one-line notice, then follows the edit button into ChatRoomEditRoomActivity, which is started
 * for a result. That editor is built with Robolectric and its result handed back to the room; the
 * sheet is then reopened to read the new notice. The visitor test shows the dialog directly with
 * an empty notice and no edit rights. The ranking test hosts ChatRoomAudioTopFragment alone with a
 * stubbed rank list and checks the header, a plain row and the user's own bar with the helpers
 * apart and findList.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.RoomFromHome
import hb.common.data.AccountHelper
import org.junit.After
import com.pridatra.chatroom.databinding.ChatroomItemRankingBinding
import com.pridatra.chatroom.databinding.ChatroomItemRankingHeaderBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNoticeDialog
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomRankingHeaderViewHolder
import com.pridatra.chatroom.ui.room.dialog.holder.ChatRoomRankingViewHolder
import com.pridatra.chatroom.ui.room.dialog.rank.ChatRoomRankingDialog
import com.pridatra.chatroom.ui.room.dialog.rank.ChatRoomRankingListFragment
import com.pridatra.chatroom.ui.room.edit.ChatRoomEditRoomActivity
import com.pridatra.chatroom.ui.room.top.ChatRoomAudioTopFragment
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The top bar's notice and ranking sheets, opened as its buttons open them. */
class ChatRoomNoticeAndRankingTest : StubBackendTest("room-notice") {

    /**
     * Room entry helper tied to this test's dir and party 42; leaveRoom closes it after each test.
     */
    private val fromHome by lazy { RoomFromHome(dir, 42L) }

    @After
    fun leaveRoom() = fromHome.close()

    /** The room's owner (the user: the room's info names them), from the program's start, taps the top bar's notice. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOwnersNoticeSheetShowsTheNoticeAndOpensTheEditor() {
        StartTestSupport.logIn()
        // The room info names the logged-in account as owner; the extra fragment, ending in a
        // comma, is spliced into the info JSON to add the notice.
        fromHome.roomInfo(owner = AccountHelper.getAccountUuid(), extra = "\"notice\":\"Welcome all\",")
        val room = fromHome.enter()
        val top = room.audioTopFragment!!
        // Waits for the title from the stubbed info and for the notice icon to be shown with a
        // width, so the tap lands on a laid-out view.
        idleUntil { top.binding.tvTitle.text.toString() == "Sunday songs" && top.binding.ivNotice.let { it.isShown && it.width > 0 } }
        top.binding.ivNotice.tapAsUser()
        // Looked up on each call: null once the sheet is closed, a fresh dialog after reopening.
        val dialog = { top.childFragmentManager.fragments.filterIsInstance<ChatRoomNoticeDialog>().firstOrNull() }
        idleUntil { dialog()?.view?.let { it.width > 0 } == true }
        // the sheet is as wide as its layout asks (300dp), and the notice shows whole on one line
        assertEquals((300 * room.resources.displayMetrics.density).toInt(), dialog()!!.requireView().width)
        val content = dialog()!!.requireView().findViewById<TextView>(R.id.tvContent)!!
        assertEquals("Welcome all", content.text.toString())
        assertTrue("${content.lineCount} lines", content.lineCount == 1 && content.layout.getEllipsisCount(0) == 0)
        dialog()!!.requireView().findViewById<View>(R.id.tvEdit)!!.tapAsUser()
        // Robolectric records the started activity instead of launching it; its intent is reused
        // below to build the editor.
        val started = shadowOf(room).nextStartedActivityForResult.intent
        assertEquals(ChatRoomEditRoomActivity::class.java.name, started.component!!.className)
        // The -1 default makes a missing extra fail against TYPE_NOTICE.
        assertEquals(ChatRoomEditRoomActivity.TYPE_NOTICE, started.getIntExtra(ChatRoomEditRoomActivity.EXTRA_ROOM_TYPE, -1))
        // the owner saves a new notice in the editor; the sheet, closed and opened again from the top bar, reads it
        val editing = Robolectric.buildActivity(ChatRoomEditRoomActivity::class.java, started).setup()
        val field = editing.get().binding.editCountView.editText
        idleUntil { field.isShown && field.width > 0 }
        field.typeAsUser("Quiet after ten")
        editing.get().binding.submitView.tapAsUser()
        idleUntil { editing.get().isFinishing }
        // Hands the editor's result code and intent back to the room; this is how the new notice
        // is expected to reach the reopened sheet.
        shadowOf(room).receiveResult(started, shadowOf(editing.get()).resultCode, shadowOf(editing.get()).resultIntent)
        editing.destroy()
        // its close button shows and closes it
        dialog()!!.requireView().findViewById<View>(R.id.ivClose)!!.tapAsUser()
        // Null once the dialog has left the bar's child fragments, so the next tap creates a new
        // one.
        idleUntil { dialog() == null }
        top.binding.ivNotice.tapAsUser()
        idleUntil { dialog()?.view?.let { it.width > 0 } == true }
        assertEquals("Quiet after ten", dialog()!!.requireView().findViewById<TextView>(R.id.tvContent)!!.text.toString())
    }

    @Test
    fun aVisitorSeesNoEditButtonAndAnEmptyNoticeShowsTheDefaultOne() {
        val activity = activity()
        // An empty notice with false as the second argument: no edit button may show, and the
        // content must not be empty.
        val dialog = ChatRoomNoticeDialog.newInstance("", false)
        dialog.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { dialog.view != null }
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.tvEdit)!!.visibility)
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tvContent)!!.text.isNotEmpty())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRankingSheetListsTheRoomsWealthRanking() {
        // Party 42 is what the rank request must carry as partyId.
        ChatRoomHelper.instance.setPartyId(42L)
        // Ann is rank 1, and her customerList of three (Ann, Cy, Di) fills the header; Bob, rank
        // 2, is the only plain row; userChatPartyRankVO feeds the user's own bar.
        File(dir, "chat-party_v1_chatPartyRank_getContributionRankList.json").writeText(
            """{"list":[{"userUuid":"u1","nickName":"Ann","rank":1,"value":900,"isSameTribe":false,
                 "customerList":[{"userUuid":"u1","nickName":"Ann","value":900},{"userUuid":"u3","nickName":"Cy","value":800},
                                 {"userUuid":"u4","nickName":"Di","value":700}]},
               {"userUuid":"u2","nickName":"Bob","rank":2,"value":500,"isSameTribe":false}],
               "userChatPartyRankVO":{"userUuid":"me","nickName":"Me","rank":7,"value":10,"isSameTribe":false},
               "refreshTime":1700000000000}"""
        )
        val activity = activity()
        val top = ChatRoomAudioTopFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, top).commitNow()
        idleUntil { top.binding.viewContribution.isShown && top.binding.viewContribution.width > 0 }
        top.binding.viewContribution.tapAsUser()
        idleUntil { top.childFragmentManager.fragments.any { it is ChatRoomRankingDialog } }
        val dialog = top.childFragmentManager.fragments.filterIsInstance<ChatRoomRankingDialog>().single()
        // Null until the dialog is added; pages that are not resumed or have no view are skipped.
        fun page() = dialog.takeIf { it.isAdded }?.childFragmentManager?.fragments
            ?.filterIsInstance<ChatRoomRankingListFragment>()?.firstOrNull { it.isResumed && it.view != null }
        // Counts attached children held by an XBaseViewHolder, or 0 before any list exists; the
        // header plus Bob's row make 2.
        fun rows(): Int {
            val list = page()?.view?.let { findList(it) } ?: return 0
            return (0 until list.childCount).count { list.getChildViewHolder(list.getChildAt(it)) is hb.xadapter.XBaseViewHolder<*> }
        }
        idleUntil { rows() >= 2 }
        assertEquals(2, rows())
        // contributeType "2" is the value the sheet is expected to request.
        assertEquals("42", backend.http().posts("chat-party/v1/chatPartyRank/getContributionRankList").first().get("partyId").asString)
        assertEquals("2", backend.http().posts("chat-party/v1/chatPartyRank/getContributionRankList").first().get("contributeType").asString)
        // the rows read apart: the top three's names and values, a row's name and value, the user's own rank bar
        val list = findList(page()!!.requireView())!!
        val holders = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        val header = ChatroomItemRankingHeaderBinding.bind(holders.filterIsInstance<ChatRoomRankingHeaderViewHolder>().single().itemView)
        val places = listOf(header.firstView, header.secondView, header.thirdView)
        assertEquals(listOf("Ann", "Cy", "Di"), places.map { it.nameView.text.toString() })
        // Nine views, three per place, must each show and none may overlap another.
        apart(places.flatMap { listOf(it.avatar, it.nameView, it.valueView) })
        val row = ChatroomItemRankingBinding.bind(holders.filterIsInstance<ChatRoomRankingViewHolder>().single().itemView)
        assertEquals("Bob", row.tvNickName.text.toString())
        apart(listOf(row.tvRank, row.ivAvatar, row.tvNickName, row.tvValue))
        val mine = page()!!.requireView().findViewById<View>(R.id.myRankView)!!
        // The own-rank bar can bind after the list, so this waits until Vg shows "Me".
        idleUntil { mine.findViewById<TextView>(R.id.Vg)?.text?.toString() == "Me" }
        // All five views of the bar must show and stay apart.
        apart(listOf(R.id.F0, R.id.v2, R.id.Vg, R.id.xh, R.id.Ki).map { mine.findViewById<View>(it)!! })
    }

    /** Each of [views] shows, with a size, and none lies over another. */
    private fun apart(views: List<View>) {
        // getGlobalVisibleRect fills each rect with the view's on-screen bounds and returns false
        // when none of it shows; an empty rect fails as well.
        val rects = views.map { v -> Rect().also { assertTrue("${v.id} shows", v.isShown && v.getGlobalVisibleRect(it) && !it.isEmpty) } }
        // Each pair is compared once: n views give n(n-1)/2 checks, 36 for the header's nine.
        rects.forEachIndexed { i, a -> rects.drop(i + 1).forEach { b -> assertTrue("$a over $b", !Rect.intersects(a, b)) } }
    }

    /**
     * Depth-first: returns the first RecyclerView at or under v, or null when there is none.
     */
    private fun findList(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }
}
