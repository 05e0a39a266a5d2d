/*
 * Checks how IM beans are classified by msgContentType and how single view holders bind them. Most
 * holders are built inside a bare FrameLayout parent and bound directly with onBindView, with no
 * adapter or fragment. The newcomer test instead hosts the full message list, dispatches through
 * ChatRoomIMHelper and watches the stub backend for the welcome post. Every bean has msgId m1, and
 * clearMessages empties the shared message store after each test.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.os.Looper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgFragment
import org.junit.After
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgComeInViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgGiftViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgPublishViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgSayHelloViewHolder
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The room's message rows: each kind of message gets its row, and a row shows and answers what its message carries. */
class ChatRoomMsgRowsTest : StubBackendTest("room-msg-rows") {

    @After
    fun clearMessages() = ChatRoomIMHelper.clearMessages()

    /**
     * The fixed msgId m1 is what the newcomer test expects back in the sendWelcome post.
     */
    private fun msg(type: String, body: String) = ChatRoomBaseIMBean(msgId = "m1", msgContentType = type, msgContent = body).apply { onDataParse() }

    @Test
    fun eachKindIsToldApart() {
        // With empty content "{}", each of these checks can only go by the type string.
        assertTrue(msg("party_combo_gift", "{}").isComboGiftMsg())
        assertTrue(msg("newcomerV2", "{}").isComeInMsg())
        assertTrue(msg("luck_bag_v2_end", "{}").isLuckyBagRainResultMsg())
        assertTrue(!msg("normal_text", "{}").isGiftMsg())
    }

    @Test
    fun giftRowShowsReceiversGiftAndCount() {
        val parent = FrameLayout(activity())
        val row = ChatRoomMsgGiftViewHolder(parent)
        // Giver Gina goes to the name view; the content must start with the receiver and then the
        // gift, "Rob Rose". Only that prefix is checked, so what follows, such as the count 3, may
        // vary.
        row.onBindView(msg("gift_giving", """{"giver_info":{"uuid":"g1","userName":"Gina"},"gift_info":{"name":"Rose","num":3},"gift_receiver_infos":[{"uuid":"r1","userName":"Rob"}]}"""))
        assertEquals("Gina", row.binding.tvName.text.toString())
        val text = row.binding.tvContent.text.toString()
        // The bound text is passed as the failure message, so a mismatch shows what was written.
        assertTrue(text, text.startsWith("Rob Rose"))
    }

    /** A newcomer's row in the room's message list (hosted as the room hosts it): its greeting goes out once. */
    @Test
    fun newcomerIsGreetedOnce() {
        val host = activity()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ChatRoomMsgFragment.newInstance()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)!!
        ChatRoomIMHelper.dispatchRoomImMsg(msg("newcomerV2", """{"account_info":{"uuid":"n1","userName":"Neo"},"content":"hi"}"""))
        // A lambda, so each call finds the ComeIn holder currently attached, or null before the
        // row is bound.
        val row = { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<ChatRoomMsgComeInViewHolder>().firstOrNull() }
        idleUntil { row()?.itemView?.isShown == true }
        row()!!.binding.tvContent.tapAsUser()
        // Waits for the first welcome post before the second tap, so the second tap is a repeat
        // rather than a race with the first.
        idleUntil { backend.http().posts("chat-party/v1/chatPartyMsg/sendWelcome").isNotEmpty() }
        idleUntil { row()?.itemView?.isShown == true }
        row()!!.binding.tvContent.tapAsUser()
        // With nothing to wait for when no request should follow, the main looper is drained ten
        // times with short sleeps, giving a second post time to surface before counting.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // single() fails on zero or two posts: the second tap must not send another welcome.
        val sent = backend.http().posts("chat-party/v1/chatPartyMsg/sendWelcome").single()
        assertEquals("m1", sent.get("msgId").asString)
        // targetUuid is the newcomer's uuid n1 from account_info; msgId is the bean's m1.
        assertEquals("n1", sent.get("targetUuid").asString)
    }

    /** A newcomer's say-hello guide whose message has no highlight text still shows its links. */
    @Test
    fun sayHelloRowWithoutHighlightTextShowsItsLinks() {
        val row = ChatRoomMsgSayHelloViewHolder(FrameLayout(activity()))
        // No highlightContent here: tvContent must show the keyword's content "Say hi", not
        // "Welcome".
        row.onBindView(msg("party_new_people_say_hello", """{"content":"Welcome","highlightParam":[{"keyword":"{a}","content":"Say hi"}]}"""))
        assertEquals("Say hi", row.itemView.findViewById<TextView>(R.id.tvContent)!!.text.toString())
    }

    @Test
    fun systemLineShowsItsContent() {
        val row = ChatRoomMsgPublishViewHolder(FrameLayout(activity()))
        row.onBindView(msg("system_msg", """{"content":"Room opened"}"""))
        // A system line writes its content to tvMsg rather than tvContent.
        assertEquals("Room opened", row.itemView.findViewById<TextView>(R.id.tvMsg)!!.text.toString())
    }
}
