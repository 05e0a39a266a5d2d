/*
 * Checks the system messages screen. A signed-in account is saved, the message service is started,
 * and two system notices for conversation c-office are fed through the IM proxy.
 * OfficeLittleSecretaryActivity is then opened with a plain intent, the test waits until its
 * adapter holds both notices, and it checks their order and that each laid-out row uses the office
 * view holder. signOut clears the saved account after the test.
 */
package com.pridatra.message

import android.content.Intent
import com.hb.lib.base.message.MessageImProxy
import com.hb.lib.base.router.ARouterManager
import com.pridatra.message.ui.holder.assistant.NewOfficeMessageViewHolder
import com.pridatra.message.ui.secretary.full.OfficeLittleSecretaryActivity
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The system messages' screen, opened as the messages tab's "system_msg" row opens it: its stored notices, one office row each. */
class OfficeMessagesTest : StubBackendTest("office") {

    @After
    fun signOut() = AccountHelper.saveAccount(null)

    @Test
    fun systemMessagesScreenListsItsNotices() {
        // The conversation-id request is answered with c-office, the same id the notices carry.
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-office"}""")
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-office"; ticketId = "t" })
        // The message service is started before the notices arrive.
        ARouterManager.getMessageService().initMessage()
        // The notices arrive oldest first, s1 at 1000 and then s2 at 2000, and the screen is
        // expected to list them in that order.
        listOf("s1" to 1000L, "s2" to 2000L).forEach { (id, time) ->
            MessageImProxy.onMessageReceived(GsonUtils.fromJson(
                """{"msg_id":"$id","msg_type":"system_msg","msg_content_type":"system_text",
                   "conversation_id":"c-office","sender_uuid":"system","receiver_uuid":"me-office",
                   "create_time":$time,"msg_content":{"content":"a notice"}}""",
                HBMessageContentDO::class.java
            ))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), OfficeLittleSecretaryActivity::class.java)
        val screen = Robolectric.buildActivity(OfficeLittleSecretaryActivity::class.java, intent).setup().get()

        // The screen fills its list after it opens, so the wait is for at least two items before
        // the order is checked.
        idleUntil { screen.adapter.data.size >= 2 }
        assertEquals(listOf("s1", "s2"), screen.adapter.data.map { it.msgId })
        val list = screen.binding.recyclerView
        // A measure spec of 0 is UNSPECIFIED with size 0. The layout call then gives the list a
        // 1080 by 1920 box, so rows exist as children to inspect.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        assertTrue(rows.isNotEmpty() && rows.all { it is NewOfficeMessageViewHolder })
    }
}
