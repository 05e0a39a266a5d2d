/*
 * Binds a plain text message inside the hosted message list, and an invite message in a standalone
 * ChatRoomMsgShareInviteViewHolder. The text row test dispatches through ChatRoomIMHelper and
 * finds the row by its tvContent. It then taps the avatar and listens on XEventBus for the
 * EventShowUserInfoDialog that carries the sender's uuid. Its finally block unregisters the
 * listener and clears the shared messages.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgShareInviteViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.api.event.EventShowUserInfoDialog
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgFragment
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The room's chat rows: a text message shows its sender and text, an invite card its text and footer link. */
class ChatRoomMsgTextRowsTest : StubBackendTest("room-msg-text") {

    private fun msg(type: String, body: String) = ChatRoomBaseIMBean(msgId = "m1", msgContentType = type, msgContent = body).apply { onDataParse() }

    /** A text row in the room's message list (hosted as the room hosts it): its sender and text, and its avatar opens the sender's card. */
    @Test
    fun textRowShowsSenderAndText() {
        val host = activity()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ChatRoomMsgFragment.newInstance()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)!!
        val cards = mutableListOf<String>()
        // orEmpty turns a null userInfo into "", so a missing uuid still lands in cards and fails
        // the equality check instead of throwing.
        val listener = object { fun onEventMainThread(event: EventShowUserInfoDialog) { cards += event.userInfo.orEmpty() } }
        XEventBus.register(listener)
        try {
            ChatRoomIMHelper.dispatchRoomImMsg(msg("normal_text", """{"content":"Hello room","account_info":{"uuid":"u7","userName":"Ann"}}"""))
            // Matches the row by exact tvContent text; null until the message is bound.
            val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvContent)?.text?.toString() == "Hello room" } }
            idleUntil { row()?.isShown == true }
            assertEquals("Ann", row()!!.findViewById<TextView>(R.id.tvUserName)!!.text.toString())
            row()!!.findViewById<View>(R.id.avatarView)!!.tapAsUser()
            idleUntil { cards.isNotEmpty() }
            // Exactly one card, for u7: a second event or another uuid fails.
            assertEquals(listOf("u7"), cards)
        } finally {
            XEventBus.unregister(listener)
            ChatRoomIMHelper.clearMessages()
        }
    }

    @Test
    fun inviteCardShowsItsTextAndLink() {
        val row = ChatRoomMsgShareInviteViewHolder(FrameLayout(activity()))
        // Only the footer's visibility is checked, not its link title or url.
        row.bindItem(msg("invite_text", """{"titleText":"Join my party","shareInfoBean":{"linkTitle":"Party 42","linkUrl":"m=chatroom&a=roomDetail"}}"""))

        assertEquals("Join my party", row.itemView.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.shareFooter)!!.visibility)
    }
}
