package com.pridatra.message

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.hb.hichat.app.StartTestSupport
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.message.ui.setting.MessageSettingActivity
import com.pridatra.message.widget.chat.MessageChatTitleBar
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import hb.hwsj.module_str.R as StrR

/** The chat settings page, opened from the chat's title bar: the relation with the chat partner, and following them from there. */
@RunWith(RobolectricTestRunner::class)
class MessageSettingTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("chat-setting").toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        StartTestSupport.logIn()
    }

    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
    }

    private fun answer(path: String, json: String) = File(dir, path.replace('/', '_') + ".json").writeText(json)

    private fun titleBarOf(view: View): MessageChatTitleBar? = when (view) {
        is MessageChatTitleBar -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { titleBarOf(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** The chat with anna, its title bar's more button tapped: the settings page it opens. */
    private fun openSettings(): MessageSettingActivity {
        answer("im/v1/conversation/getConversationId", """{"conversation_id":"c-anna"}""")
        val app = RuntimeEnvironment.getApplication()
        val chat = Robolectric.buildActivity(MessageChatActivity::class.java,
            Intent(app, MessageChatActivity::class.java).putExtra("intent_extra_account_uuid", "anna")).setup()
        opened += chat
        val page = chat.get().supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single()
        StartTestSupport.idleUntil { page.conversationId.takeIf { it == "c-anna" } }
        titleBarOf(chat.get().window.decorView)!!.moreView.performClick()
        val intent = StartTestSupport.idleUntil {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MessageSettingActivity::class.java.name }
        }!!
        assertEquals("anna", intent.getStringExtra(MessagePinsRouter.KEY_ACCOUNT_UUID))
        return Robolectric.buildActivity(MessageSettingActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun settingsShowTheRelationAndFollowThePartner() {
        answer("sns-center/v1/userRelation/getUserRelation", """{"isFollow":false,"isBlackList":true}""")
        val page = openSettings()
        assertNotNull(StartTestSupport.idleUntil { page.binding.followButton.takeIf { it.visibility == View.VISIBLE } })
        assertEquals(page.getString(StrR.string.follow), page.binding.followButton.text.toString())
        assertEquals(page.getString(StrR.string.blacklist_remove), page.binding.blacklistText.text.toString())

        page.binding.followButton.performClick()
        assertNotNull(StartTestSupport.idleUntil {
            page.binding.followButton.takeIf { it.text.toString() == page.getString(StrR.string.followed) }
        })
        val operation = backend.http().posts("sns-center/v1/userRelation/userRelationOperate").single()
        assertEquals("anna", operation.get("targetUuid").asString)
        assertEquals("1", operation.get("operator").asString)
    }
}
