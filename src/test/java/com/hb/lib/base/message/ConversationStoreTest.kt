/*
 * Saves an account and feeds one private text message through MessageImProxy as if it came from
 * IM. It then reads the conversations from a MessageConversationListDataStore built with
 * followEvents off and checks the description built from conversation c4's last message. tearDown
 * clears the saved account, so later tests start without it.
 */
package com.hb.lib.base.message

import com.pridatra.message.base.NewMessageHelper
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.message.util.ConversationDescInjectHelper
import hb.utils.GsonUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The messages tab's store hands each stored conversation over with its last message, which its row describes. */
@RunWith(RobolectricTestRunner::class)
class ConversationStoreTest {

    @After
    fun tearDown() = AccountHelper.saveAccount(null)

    @Test
    fun storedConversationsComeWithTheirLastMessage() {
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me4"; ticketId = "ticket" })
        NewMessageHelper.instance // the message types, as the IM start (QimHelper.initIm) registers them
        MessageImProxy.onMessageReceived(GsonUtils.fromJson(
            """{"msg_id":"m4","msg_type":"private_msg","msg_content_type":"normal_text","conversation_id":"c4",
               "sender_uuid":"u4","receiver_uuid":"me4","create_time":1000,"msg_content":{"content":"see you at eight"}}""",
            HBMessageContentDO::class.java))

        // single fails if c4 is missing or stored twice, and the !! below fails if c4 came without
        // a last message.
        val stored = runBlocking { MessageConversationListDataStore(followEvents = false).queryConversations() }
            .single { it.conversationId == "c4" }
        assertEquals("see you at eight", ConversationDescInjectHelper.getInstance().getDescription(stored.msgContentDOBean!!))
    }
}
