/*
 * Checks two send rules of ChatPageViewModel against a stub backend started in a fresh temporary
 * directory: a refusal code from the server, and a message addressed to the signed-in account
 * itself. Before each test, setUp signs in the account "me". Each test then builds a private text
 * message and calls sendMessageContent. The main looper is paused, so callbacks posted to it run
 * only when a test idles it.
 */
package com.pridatra.message.chat

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.helper.ImMessageHelper
import com.pridatra.message.ui.chat.vm.ChatPageViewModel
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hb.common.xstatic.OkHttpHttpStrategy
import hb.message.db.entity.HBMessageContentDO
import hb.message.intf.HBMessageChatType
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files

/** The rules a chat message's send rests on: who may be written to, and what a refusal does. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatPageSendRulesTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File
    private val sendPath = "/message/v1/privateChat/sendMessage"

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("chat-send").toFile()
        backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        AccountHelper.saveAccount(AccountBaseBean().apply {
            accountUuid = "me"
            ticketId = "t1"
            sexType = AccountHelper.SEX_MALE
        })
    }

    @After
    fun tearDown() {
        backend.stop()
        AccountHelper.saveAccount(null)
    }

    /**
     * Alternates idling the main looper with 20 ms sleeps, so background work has time to post
     * back. It stops when done() is true or after 20 seconds; it does not fail on timeout, so the
     * assertions that follow report it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun text(to: String, content: String): HBMessageContentDO {
        val bean = MessageChatTextBean()
        bean.setContent(content)
        return ImMessageHelper.createMessage(HBMessageChatType.TYPE_PRIVATE, to, bean).also {
            it.conversationId = "c-$to"
            it.contentType = "text"
        }
    }

    @Test
    fun aSendRefusedForLackOfCoinsRaisesTheRechargeTipAndMarksTheMessageFailed() {
        // The stub's answer for the send path is written before sending, so the view model reads
        // the refusal code B00003 from it.
        File(dir, "message_v1_privateChat_sendMessage.json").writeText(
            """{"response_status":"B00003","response_msg":"not enough coins","data":{}}"""
        )
        val viewModel = ChatPageViewModel(RuntimeEnvironment.getApplication())
        val message = text("u2", "hello")

        viewModel.sendMessageContent("u2", "me", "text", "", "", message, null)
        // The recharge tip is the last thing set, so waiting for it is enough.
        idleUntil { viewModel.getRechargeTipLiveData().value != null }

        val tip = viewModel.getRechargeTipLiveData().value!!.getOrThrow()
        assertEquals("B00003", tip.code)
        assertEquals("not enough coins", tip.msg)
        assertEquals(-2, message.sendStatus)
        // The refusal comes back from the server after the request went out: exactly one post was
        // made, carrying the typed text.
        assertEquals("hello", backend.http().posts(sendPath).single().get("content").asString)
    }

    @Test
    fun aMessageToOneselfIsNotSent() {
        val viewModel = ChatPageViewModel(RuntimeEnvironment.getApplication())

        // There is no event to wait for when nothing is sent, so the test idles, gives background
        // work 300 ms, and idles again before checking that no post was made.
        viewModel.sendMessageContent("me", "me", "text", "", "", text("me", "to myself"), null)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(backend.http().posts(sendPath).isEmpty())
    }
}
