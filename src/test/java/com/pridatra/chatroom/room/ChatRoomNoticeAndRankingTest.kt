package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNoticeDialog
import com.pridatra.chatroom.ui.room.dialog.rank.ChatRoomRankingDialog
import com.pridatra.chatroom.ui.room.dialog.rank.ChatRoomRankingListFragment
import com.pridatra.chatroom.ui.room.edit.ChatRoomEditRoomActivity
import com.pridatra.chatroom.ui.room.top.ChatRoomAudioTopFragment
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The top bar's notice and ranking sheets, opened as its buttons open them. */
class ChatRoomNoticeAndRankingTest : StubBackendTest("room-notice") {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOwnersNoticeSheetShowsTheNoticeAndOpensTheEditor() {
        val activity = activity()
        val dialog = ChatRoomNoticeDialog.newInstance("Welcome all", true)
        dialog.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { dialog.view != null && dialog.requireView().width > 0 }
        // the sheet is as wide as its layout asks (300dp), and the notice shows whole on one line
        assertEquals((300 * activity.resources.displayMetrics.density).toInt(), dialog.requireView().width)
        val content = dialog.requireView().findViewById<TextView>(R.id.tvContent)!!
        assertEquals("Welcome all", content.text.toString())
        assertTrue("${content.lineCount} lines", content.lineCount == 1 && content.layout.getEllipsisCount(0) == 0)
        dialog.requireView().findViewById<View>(R.id.tvEdit)!!.tapAsUser()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChatRoomEditRoomActivity::class.java.name, started.component!!.className)
        assertEquals(ChatRoomEditRoomActivity.TYPE_NOTICE, started.getIntExtra(ChatRoomEditRoomActivity.EXTRA_ROOM_TYPE, -1))
    }

    @Test
    fun aVisitorSeesNoEditButtonAndAnEmptyNoticeShowsTheDefaultOne() {
        val activity = activity()
        val dialog = ChatRoomNoticeDialog.newInstance("", false)
        dialog.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { dialog.view != null }
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.tvEdit)!!.visibility)
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tvContent)!!.text.isNotEmpty())
    }

    @Test
    fun theRankingSheetListsTheRoomsWealthRanking() {
        ChatRoomHelper.instance.setPartyId(42L)
        File(dir, "chat-party_v1_chatPartyRank_getContributionRankList.json").writeText(
            """{"list":[{"userUuid":"u1","userNickName":"Ann","rankValue":1,"value":900,"isSameTribe":false},
               {"userUuid":"u2","userNickName":"Bob","rankValue":2,"value":500,"isSameTribe":false}],
               "userChatPartyRankVO":{"userUuid":"me","userNickName":"Me","rankValue":7,"value":10,"isSameTribe":false},
               "refreshTime":1700000000000}"""
        )
        val activity = activity()
        val top = ChatRoomAudioTopFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, top).commitNow()
        idleUntil { top.binding.viewContribution.isShown && top.binding.viewContribution.width > 0 }
        top.binding.viewContribution.tapAsUser()
        idleUntil { top.childFragmentManager.fragments.any { it is ChatRoomRankingDialog } }
        val dialog = top.childFragmentManager.fragments.filterIsInstance<ChatRoomRankingDialog>().single()
        fun page() = dialog.takeIf { it.isAdded }?.childFragmentManager?.fragments
            ?.filterIsInstance<ChatRoomRankingListFragment>()?.firstOrNull { it.isResumed && it.view != null }
        fun rows(): Int {
            val list = page()?.view?.let { findList(it) } ?: return 0
            return (0 until list.childCount).count { list.getChildViewHolder(list.getChildAt(it)) is hb.xadapter.XBaseViewHolder<*> }
        }
        idleUntil { rows() >= 2 }
        assertEquals(2, rows())
        assertEquals("42", backend.http().posts("chat-party/v1/chatPartyRank/getContributionRankList").first().get("partyId").asString)
        assertEquals("2", backend.http().posts("chat-party/v1/chatPartyRank/getContributionRankList").first().get("contributeType").asString)
    }

    private fun findList(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }
}
