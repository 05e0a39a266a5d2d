package com.pridatra.message

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.drawnColour
import com.hb.hichat.app.tapAsUser
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.message.ui.setting.MessageSettingActivity
import com.pridatra.message.widget.chat.MessageChatTitleBar
import com.pridatra.mine.ui.feedback.activity.MineReportActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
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
        titleBarOf(chat.get().window.decorView)!!.moreView.tapAsUser()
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

        page.binding.followButton.tapAsUser()
        assertNotNull(StartTestSupport.idleUntil {
            page.binding.followButton.takeIf { it.text.toString() == page.getString(StrR.string.followed) }
        })
        val operation = backend.http().posts("sns-center/v1/userRelation/userRelationOperate").single()
        assertEquals("anna", operation.get("targetUuid").asString)
        assertEquals("1", operation.get("operator").asString)
    }

    /** The pin row's switch pins the chat (and looks pinned); blocking the partner from the block row (its dialog confirmed) unpins it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePinRowPinsTheChatAndBlockingThePartnerUnpinsIt() {
        answer("sns-center/v1/userRelation/getUserRelation", """{"isFollow":true,"isBlackList":false}""")
        val page = openSettings()
        StartTestSupport.idleUntil { page.binding.followButton.takeIf { it.visibility == View.VISIBLE } }
        // the switch acts once the page has read the conversation from the store
        val unpinnedLook = page.binding.pinSwitch.drawnColour()
        StartTestSupport.idleUntil { page.binding.pinSwitch.apply { tapAsUser() }.takeIf { it.isSelected } }
        assertNotEquals(unpinnedLook, page.binding.pinSwitch.drawnColour())

        page.binding.blacklistLayout.tapAsUser()
        confirmDialog()
        assertNotNull(StartTestSupport.idleUntil {
            page.binding.blacklistText.takeIf { it.text.toString() == page.getString(StrR.string.blacklist_remove) }
        })
        assertEquals("3", backend.http().posts("sns-center/v1/userRelation/userRelationOperate").single().get("operator").asString)
        assertFalse(page.binding.pinSwitch.isSelected)
    }

    /** The delete row (its dialog confirmed) marks the conversation read on the server and clears it. */
    @Test
    fun theDeleteRowClearsTheConversation() {
        val page = openSettings()
        page.binding.deleteConversationLayout.tapAsUser()
        confirmDialog()

        assertNotNull(StartTestSupport.idleUntil { MessageSettingActivity.isConversationDeleted().takeIf { it } })
        MessageSettingActivity.setConversationDeleted(false)
        // (the chat's own read report names its newest message)
        val read = backend.http().log().single { it.get("path").asString.endsWith("message/reportRead") && !it.getAsJsonObject("params").has("msgId") }
        assertEquals("c-anna", read.getAsJsonObject("params").get("conversationId").asString)
        assertFalse(page.isFinishing)
    }

    /** The report row opens the report page on the partner. */
    @Test
    fun theReportRowOpensTheReportPage() {
        val page = openSettings()
        page.binding.reportLayout.tapAsUser()

        val report = StartTestSupport.idleUntil {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == MineReportActivity::class.java.name }
        }
        assertNotNull(report)
        assertTrue(report!!.extras!!.keySet().any { report.extras!!.get(it) == "anna" })
    }

    private fun confirmDialog() {
        val dialog = StartTestSupport.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
    }
}
