/*
 * Checks that MessageImProxy.onMessageReceived stores an incoming message's conversation in
 * MessageImDbUtil with its partner, last message and unread count. Each test logs in its own
 * account and builds messages from JSON the way the IM delivers them. tearDown clears the open
 * conversation id and logs out, so one test's state does not carry into the next.
 */
package com.pridatra.message

import com.hb.lib.base.message.MessageImProxy
import com.hb.lib.base.message.db.MessageImDbUtil
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An incoming IM message is stored with its conversation: last message, partner and unread count. */
@RunWith(RobolectricTestRunner::class)
class MessageImReceiveTest {

    private fun login(uuid: String) {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = uuid; ticketId = "ticket" })
    }

    @After
    fun tearDown() {
        // conversationId marks the open chat. If it stayed set, later tests' messages to that
        // conversation would not count as unread.
        MessageImProxy.conversationId = ""
        AccountHelper.saveAccount(null)
    }

    private fun message(id: String, from: String, to: String, conversation: String): HBMessageContentDO =
        GsonUtils.fromJson(
            """{"msg_id":"$id","msg_type":"private_msg","msg_content_type":"normal_text",
               "conversation_id":"$conversation","sender_uuid":"$from","receiver_uuid":"$to",
               "create_time":1000,"msg_content":{"content":"hi"}}""",
            HBMessageContentDO::class.java
        )

    @Test
    fun incomingMessageRaisesTheUnreadCountOfItsConversation() {
        login("me1")
        MessageImProxy.onMessageReceived(message("m1", "u2", "me1", "c1"))
        MessageImProxy.onMessageReceived(message("m2", "u2", "me1", "c1"))

        val conversation = runBlocking { MessageImDbUtil.getConversationById("c1") }!!
        // Two messages from u2 make the unread count 2. The partner recorded is the sender u2, and
        // the last message is the later one, m2.
        assertEquals(2, conversation.unreadNum)
        assertEquals("u2", conversation.targetId)
        assertEquals("m2", conversation.lastMsgId)
    }

    @Test
    fun messageOfTheOpenConversationStaysRead() {
        login("me2")
        // Marks c2 as the open chat, so the message received into it adds no unread.
        MessageImProxy.conversationId = "c2"
        MessageImProxy.onMessageReceived(message("m3", "u3", "me2", "c2"))

        val conversation = runBlocking { MessageImDbUtil.getConversationById("c2") }!!
        assertEquals(0, conversation.unreadNum)
    }
}
