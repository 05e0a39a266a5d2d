/*
 * Checks the activity assistant screen, H5ActivityLittleSecretaryActivity, against messages fed
 * through MessageImProxy.onMessageReceived and a StubBackend that serves JSON files from a temp
 * directory. setUp writes the conversation-id reply, starts the backend, points xenv.host at it,
 * installs the OkHttp strategy, logs an account in and registers the message types. It does these
 * in that order so that received messages can be stored and typed. Each test receives messages,
 * opens the screen by intent, and polls until two are listed. It then checks their order, the row
 * holders, or the unread request sent to the server.
 */
package com.pridatra.message

import android.content.Intent
import android.os.Looper
import com.hb.lib.base.message.MessageImProxy
import com.hb.lib.base.router.ARouterManager
import com.pridatra.message.ui.holder.assistant.ActivityAssistantMessageViewHolder
import com.pridatra.message.ui.holder.MessageUnknownMsgTypeViewHolder
import com.pridatra.message.ui.secretary.full.H5ActivityLittleSecretaryActivity
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hb.common.xstatic.OkHttpHttpStrategy
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/** The activity assistant's screen, opened by intent as a tapped notice opens it: its stored messages, one row each. */
@RunWith(RobolectricTestRunner::class)
class AssistantScreenTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        // Each test gets a fresh temp directory of reply files. The file name is the request path
        // with slashes turned into underscores, the same form the unread-list file below uses.
        // This one answers the conversation lookup with c-assist.
        dir = Files.createTempDirectory("assistant").toFile()
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-assist"}""")
        backend = StubBackend.start(dir)
        // The backend's base URL is set as the xenv.host system property, so HTTP requests go to
        // the stub.
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-assist"; ticketId = "t" })
        // the IM start's message part (QimHelper.initIm): registers the message types
        ARouterManager.getMessageService().initMessage()
    }

    @After
    fun tearDown() {
        backend.stop()
        // Stops the backend and logs out, so the next test starts with no account.
        AccountHelper.saveAccount(null)
    }

    /**
     * Builds each message from JSON the way the IM delivers it. All messages belong to
     * conversation c-assist and are sent by assistant to me-assist, with only the id, content type
     * and create_time varying.
     */
    private fun receive(id: String, contentType: String, time: Long) {
        MessageImProxy.onMessageReceived(GsonUtils.fromJson(
            """{"msg_id":"$id","msg_type":"activity_assistant_msg","msg_content_type":"$contentType",
               "conversation_id":"c-assist","sender_uuid":"assistant","receiver_uuid":"me-assist",
               "create_time":$time,"msg_content":{"content":"an activity"}}""",
            HBMessageContentDO::class.java
        ))
    }

    /** Opens the activity assistant's page and waits until it lists two messages. */
    private fun openScreenListingTwo(): H5ActivityLittleSecretaryActivity {
        // Opens the screen with a plain intent and no extras, the same way a tapped notice opens
        // it.
        val intent = Intent(RuntimeEnvironment.getApplication(), H5ActivityLittleSecretaryActivity::class.java)
        val screen = Robolectric.buildActivity(H5ActivityLittleSecretaryActivity::class.java, intent).setup().get()

        // Waits at most 10 seconds. Each pass idles the main looper so posted loads run, then
        // sleeps 20 ms so background work can progress. If fewer than two messages arrive in time,
        // it still returns and leaves the failure to the asserts.
        val deadline = System.currentTimeMillis() + 10_000
        while (screen.adapter.data.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return screen
    }

    @Test
    fun assistantScreenListsItsMessagesWithTheirRows() {
        receive("a1", "activity_assistant_text", 1000)
        // some_new_type is not a registered content type. The row check below requires it to get a
        // MessageUnknownMsgTypeViewHolder row rather than be dropped.
        receive("a2", "some_new_type", 2000)
        val screen = openScreenListingTwo()
        assertEquals(listOf("a1", "a2"), screen.adapter.data.map { it.msgId })
        val list = screen.binding.recyclerView
        // Measuring and laying the list out at 1080 by 1920 makes the RecyclerView create its
        // child views, so childCount and getChildAt return real rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        assertTrue(rows.any { it is ActivityAssistantMessageViewHolder })
        assertTrue(rows.any { it is MessageUnknownMsgTypeViewHolder })
    }

    @Test
    fun assistantScreenAddsTheServersUnreadMessages() {
        // an account of its own, so the other case's stored messages stay out
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "me-unread"; ticketId = "t" })
        receive("a1", "activity_assistant_text", 1000)
        // The file is written after setUp started the backend. The screen's unread request reads
        // it, so the server's a3 joins the locally stored a1.
        File(dir, "im_v1_privateMsg_getUnReadMsgList.json").writeText(
            """[{"msg_id":"a3","msg_type":"activity_assistant_msg","msg_content_type":"activity_assistant_text",
               "conversation_id":"c-assist","sender_uuid":"assistant","receiver_uuid":"me-assist",
               "create_time":3000,"msg_content":{"content":"a new activity"}}]"""
        )
        val screen = openScreenListingTwo()
        // The order a1 then a3 matches their create_time values, 1000 and 3000.
        assertEquals(listOf("a1", "a3"), screen.adapter.data.map { it.msgId })
        val asked = backend.http().log().single { it.get("path").asString.endsWith("privateMsg/getUnReadMsgList") }
        // The logged request must carry targetUuid 104 in its params, whatever sender_uuid the
        // messages hold.
        assertEquals("104", asked.getAsJsonObject("params").get("targetUuid").asString)
    }
}
