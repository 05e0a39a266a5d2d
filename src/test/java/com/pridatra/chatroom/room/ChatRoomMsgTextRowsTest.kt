package com.pridatra.chatroom.room

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgShareInviteViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgTextViewHolder
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The room's chat rows: a text message shows its sender and text, an invite card its text and footer link. */
class ChatRoomMsgTextRowsTest : StubBackendTest("room-msg-text") {

    private fun msg(type: String, body: String) = ChatRoomBaseIMBean(msgId = "m1", msgContentType = type, msgContent = body).apply { onDataParse() }

    @Test
    fun textRowShowsSenderAndText() {
        val row = ChatRoomMsgTextViewHolder(FrameLayout(activity()))
        val tapped = mutableListOf<String>()
        row.setClickCallbacks({ tapped += it }, null)
        row.onBindView(msg("normal_text", """{"content":"Hello room","account_info":{"uuid":"u7","userName":"Ann"}}"""))

        assertEquals("Hello room", row.itemView.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        assertEquals("Ann", row.itemView.findViewById<TextView>(R.id.tvUserName)!!.text.toString())
        row.itemView.findViewById<View>(R.id.avatarView)!!.performClick()
        assertEquals(listOf("u7"), tapped)
    }

    @Test
    fun inviteCardShowsItsTextAndLink() {
        val row = ChatRoomMsgShareInviteViewHolder(FrameLayout(activity()))
        row.bindItem(msg("invite_text", """{"titleText":"Join my party","shareInfoBean":{"linkTitle":"Party 42","linkUrl":"m=chatroom&a=roomDetail"}}"""))

        assertEquals("Join my party", row.itemView.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.shareFooter)!!.visibility)
    }
}
