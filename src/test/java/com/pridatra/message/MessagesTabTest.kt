/*
 * Checks that the message service returns the messages tab's page. Unlike the other tests, it
 * builds its own stub backend: a temporary directory with two private messages for the IM
 * connection, the HTTP host and strategy pointed at the stub, a signed-in user and a config whose
 * IM server lists name the stub's IM address. tearDown stops the backend after each test.
 */
package com.pridatra.message

import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.main.MessageMainFragment
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

/** The messages tab: the main page's tab "3" asks the message service for its page. */
@RunWith(RobolectricTestRunner::class)
class MessagesTabTest {

    /**
     * Started fresh in each setUp and stopped in tearDown.
     */
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        val dir: File = Files.createTempDirectory("messages-tab").toFile()
        // The messages for the IM connection live in an im subfolder: two private texts, from anna
        // at 1000 and from bob at 2000.
        File(dir, "im").mkdirs()
        File(dir, "im/hello.json").writeText(
            """[{"event":"private_msg","args":[{"msg_id":"m1","msg_type":"private_msg","msg_content_type":"normal_text",
                 "conversation_id":"c-anna","sender_uuid":"anna","receiver_uuid":"start-user","create_time":1000,
                 "msg_content":{"content":"hi"}}]},
               {"event":"private_msg","args":[{"msg_id":"m2","msg_type":"private_msg","msg_content_type":"normal_text",
                 "conversation_id":"c-bob","sender_uuid":"bob","receiver_uuid":"start-user","create_time":2000,
                 "msg_content":{"content":"hello"}}]}]"""
        )
        backend = StubBackend.start(dir)
        // The host property and the OkHttp strategy are set right after the stub starts and before
        // the sign-in, so requests from then on go to the stub's address.
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        StartTestSupport.logIn()
        // Both IM server lists name the stub's IM address; initViews "3" is the messages tab.
        AppConfigHelper.saveConfigJson(
            """{"initViews":"3","imServerListS":["${backend.imUrl()}"],"imServerListV":["${backend.imUrl()}"]}"""
        )
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun messageServiceAnswersTheMessagesTab() {
        // Only the returned type is checked; the fragment is not attached to any activity.
        assertTrue(MessagePinsRouter.obtainMessageService().getMessageMainFragment() is MessageMainFragment)
    }
}
