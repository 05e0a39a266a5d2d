package com.pridatra.message

import android.content.Intent
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.account.ui.login.AccountLoginActivity
import com.pridatra.message.ui.conversation.full.ConversationListFragment
import com.pridatra.message.ui.main.MessageMainFragment
import hb.common.data.AccountHelper
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.file.Files

/**
 * The messages tab: a login connects the IM (the stand-in), the conversations it delivers are
 * stored, and the main page's messages tab lists them, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesTabListTest {

    private lateinit var backend: StubBackend
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        val dir: File = Files.createTempDirectory("messages-tab").toFile()
        File(dir, "im").mkdirs()
        File(dir, "im/hello.json").writeText(
            """[{"event":"private_msg","args":[{"msg_id":"m1","msg_type":"private_msg","msg_content_type":"normal_text",
                 "conversation_id":"c-anna","sender_uuid":"anna","receiver_uuid":"start-user","create_time":1000,
                 "msg_content":{"content":"hi"}}]},
               {"event":"private_msg","args":[{"msg_id":"m2","msg_type":"private_msg","msg_content_type":"normal_text",
                 "conversation_id":"c-bob","sender_uuid":"bob","receiver_uuid":"start-user","create_time":2000,
                 "msg_content":{"content":"hello"}}]}]"""
        )
        File(dir, "user_v1_login_googleLogin.json").writeText("""{"ticket":"start-ticket","uuid":"start-user"}""")
        File(dir, "user_v1_info_findBasicInfo.json").writeText("""{"status":1,"nickName":"Ann","gender":2}""")
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        AccountHelper.clearLoginInfo()
        AppConfigHelper.saveConfigJson(
            """{"initViews":"3","imServerListS":["${backend.imUrl()}"],"imServerListV":["${backend.imUrl()}"]}"""
        )
    }

    @After
    fun tearDown() {
        controller?.destroy()
        backend.stop()
    }

    @Test
    fun messagesTabListsTheConversationsTheImDeliversAfterLogin() {
        val login = Robolectric.buildActivity(AccountLoginActivity::class.java).setup().get()
        login.getViewModel().loginByGoogle("g-1", "ann@example.com", "id-token", "", "Ann")
        val next: Intent? = StartTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next?.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { controller = it }.get()
        val list = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<ConversationListFragment>()?.firstOrNull()
                ?.takeIf { it.adapter.getItemList().size >= 2 }
        }
        assertNotNull(list)
        assertTrue(list!!.isResumed)
        assertEquals(listOf("c-bob", "c-anna"), list.adapter.getItemList().map { it.conversationId })
    }
}
