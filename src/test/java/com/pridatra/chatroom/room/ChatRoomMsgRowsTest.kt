package com.pridatra.chatroom.room

import android.widget.FrameLayout
import android.widget.TextView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgComeInViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgGiftViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgMultiGameWantPlayViewHolder
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgPublishViewHolder
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The room's message rows: each kind of message gets its row, and a row shows and answers what its message carries. */
class ChatRoomMsgRowsTest : StubBackendTest("room-msg-rows") {

    private fun msg(type: String, body: String) = ChatRoomBaseIMBean(msgId = "m1", msgContentType = type, msgContent = body).apply { onDataParse() }

    @Test
    fun eachKindIsToldApart() {
        assertTrue(msg("party_combo_gift", "{}").isComboGiftMsg())
        assertTrue(msg("newcomerV2", "{}").isComeInMsg())
        assertTrue(msg("luck_bag_v2_end", "{}").isLuckyBagRainResultMsg())
        assertTrue(!msg("normal_text", "{}").isGiftMsg())
    }

    @Test
    fun giftRowShowsReceiversGiftAndCount() {
        val parent = FrameLayout(activity())
        val row = ChatRoomMsgGiftViewHolder(parent)
        row.onBindView(msg("gift_giving", """{"giver_info":{"uuid":"g1","userName":"Gina"},"gift_info":{"name":"Rose","num":3},"gift_receiver_infos":[{"uuid":"r1","userName":"Rob"}]}"""))
        assertEquals("Gina", row.binding.tvName.text.toString())
        val text = row.binding.tvContent.text.toString()
        assertTrue(text, text.startsWith("Rob Rose"))
    }

    @Test
    fun newcomerIsGreetedOnce() {
        val row = ChatRoomMsgComeInViewHolder(FrameLayout(activity()))
        val greeted = mutableListOf<Pair<String, String>>()
        row.setOnClickListeners({}, { msgId, uuid -> greeted += msgId to uuid })
        val bean = msg("newcomerV2", """{"account_info":{"uuid":"n1","userName":"Neo"},"content":"hi"}""")
        row.onBindView(bean)
        row.binding.tvContent.performClick()
        bean.hasGreet = true
        row.onBindView(bean)
        row.binding.tvContent.performClick()
        assertEquals(listOf("m1" to "n1"), greeted)
    }

    @Test
    fun wantPlayRowHandsOverItsGame() {
        val row = ChatRoomMsgMultiGameWantPlayViewHolder(FrameLayout(activity()))
        var gameId: String? = null
        row.setOnWantPlayClick { _, game -> gameId = game.gameId }
        row.onBindView(msg("chat_party_muti_game_want_play", """{"gameId":"7","selfGame":true,"content":"play?"}"""))
        row.binding.tvContent.performClick()
        assertEquals("7", gameId)
    }

    @Test
    fun systemLineShowsItsContent() {
        val row = ChatRoomMsgPublishViewHolder(FrameLayout(activity()))
        row.onBindView(msg("system_msg", """{"content":"Room opened"}"""))
        assertEquals("Room opened", row.itemView.findViewById<TextView>(R.id.tvMsg)!!.text.toString())
    }
}
