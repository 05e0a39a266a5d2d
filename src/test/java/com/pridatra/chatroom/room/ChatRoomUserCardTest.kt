package com.pridatra.chatroom.room

import android.view.View
import android.widget.TextView
import com.hb.lib.base.bean.UserSquareInfoBean
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomTargetUserPartyInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.ui.room.dialog.user.ChatRoomUserInfoDialog
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.net.URL

/** The room user card, opened as ChatRoomActivity opens it for a tapped user. */
class ChatRoomUserCardTest : StubBackendTest("room-card") {

    private fun bean() = ChatRoomUserInfoBean(
        "u2", UserSquareInfoBean(nickName = "Bob", uuid = "u2", userId = 1234L, isFollow = false),
        null, null, null, null, ChatRoomTargetUserPartyInfoBean(2), null
    )

    @Test
    fun theCardShowsTheUserAndItsFollowButtonFollowsThem() {
        File(dir, "chat-party_v1_chatParty_getUserSquareCardInfo.json").writeText("""{"uuid":"u2","nickName":"Bob","userId":1234,"isFollow":false}""")
        val activity = activity()
        val card = ChatRoomUserInfoDialog.newInstance(bean(), 1)
        card.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { card.view != null }
        val view = card.requireView()
        assertEquals("Bob", view.findViewById<TextView>(R.id.Ic)!!.text.toString())
        assertEquals("ID:1234", view.findViewById<TextView>(R.id.og)!!.text.toString())
        val follow = view.findViewById<TextView>(R.id.nb)!!
        assertFalse(follow.isSelected)
        follow.performClick()
        val log = { URL(backend.httpBase() + "__stub/log").readText() }
        idleUntil { follow.isSelected }
        assertTrue(follow.isSelected)
        assertTrue(log().contains("chatParty/followUser"))
    }

    @Test
    fun aGameRoomCardHidesTheGiftAndMentionButtonsAndReadsNothingMore() {
        val activity = activity()
        val card = ChatRoomUserInfoDialog.newInstance(bean(), ChatRoomUserInfoDialog.CardSourceType.GAME_ROOM)
        card.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { card.view != null }
        val view = card.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.mTvGift)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.mTvMention)!!.visibility)
        assertFalse(URL(backend.httpBase() + "__stub/log").readText().contains("getUserSquareCardInfo"))
    }
}
