/*
 * Drives the chat settings page the way a user reaches it: a chat with anna is opened, its title
 * bar's more button is tapped, and the started intent is built into the settings page. Each test
 * gets a fresh temporary directory and StubBackend, and answer writes JSON answer files into it.
 * The backend's HTTP log is read back to check what the page posted. Every activity controller a
 * test builds goes into opened, so tearDown can close them newest first. backToTab closes all but
 * the main page, restarts it and samples row colours on its messages tab.
 */
package com.pridatra.message

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.message.MessageImProxy
import com.hb.hichat.app.drawnColour
import com.hb.hichat.app.tapAsUser
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.message.ui.conversation.full.ConversationListFragment
import com.pridatra.message.ui.main.MessageMainFragment
import com.pridatra.message.ui.setting.MessageSettingActivity
import com.pridatra.message.widget.chat.MessageChatTitleBar
import com.pridatra.mine.ui.feedback.activity.MineReportActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.message.db.HBMessageDBHelper
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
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

    /**
     * JUnit creates a new instance for each test, so this list only holds the controllers of the
     * current test.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Closed newest first; runCatching keeps a failing lifecycle call on one controller from
        // skipping the others and backend.stop.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
    }

    /**
     * Turns a request path into a file name by swapping slashes for underscores:
     * im/v1/conversation/getConversationId becomes im_v1_conversation_getConversationId.json in
     * dir.
     */
    private fun answer(path: String, json: String) = File(dir, path.replace('/', '_') + ".json").writeText(json)

    /**
     * Depth-first search of the view tree for the first MessageChatTitleBar; null when none is
     * attached.
     */
    private fun titleBarOf(view: View): MessageChatTitleBar? = when (view) {
        is MessageChatTitleBar -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { titleBarOf(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** The chat with anna, its title bar's more button tapped: the settings page it opens. */
    private fun openSettings(): MessageSettingActivity {
        // Answered before the chat opens, so the chat's conversation id resolves to c-anna, which
        // the wait below expects.
        answer("im/v1/conversation/getConversationId", """{"conversation_id":"c-anna"}""")
        val app = RuntimeEnvironment.getApplication()
        val chat = Robolectric.buildActivity(MessageChatActivity::class.java,
            Intent(app, MessageChatActivity::class.java).putExtra("intent_extra_account_uuid", "anna")).setup()
        opened += chat
        val page = chat.get().supportFragmentManager.fragments.filterIsInstance<MessageChatBusinessFragment>().single()
        StartTestSupport.idleUntil { page.conversationId.takeIf { it == "c-anna" } }
        titleBarOf(chat.get().window.decorView)!!.moreView.tapAsUser()
        // nextStartedActivity removes each intent it returns, so starts of other pages are dropped
        // while this waits for the settings one.
        val intent = StartTestSupport.idleUntil {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MessageSettingActivity::class.java.name }
        }!!
        assertEquals("anna", intent.getStringExtra(MessagePinsRouter.KEY_ACCOUNT_UUID))
        return Robolectric.buildActivity(MessageSettingActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun settingsShowTheRelationAndFollowThePartner() {
        // The partner is not followed and is blacklisted, hence the follow label and the
        // blacklist-remove label checked below.
        answer("sns-center/v1/userRelation/getUserRelation", """{"isFollow":false,"isBlackList":true}""")
        val page = openSettings()
        // The block returns null until the follow button is visible, so the checks below run on
        // the loaded relation.
        assertNotNull(StartTestSupport.idleUntil { page.binding.followButton.takeIf { it.visibility == View.VISIBLE } })
        assertEquals(page.getString(StrR.string.follow), page.binding.followButton.text.toString())
        assertEquals(page.getString(StrR.string.blacklist_remove), page.binding.blacklistText.text.toString())

        page.binding.followButton.tapAsUser()
        assertNotNull(StartTestSupport.idleUntil {
            page.binding.followButton.takeIf { it.text.toString() == page.getString(StrR.string.followed) }
        })
        // single requires exactly one relation post after the tap; it must name anna as target and
        // carry operator 1.
        val operation = backend.http().posts("sns-center/v1/userRelation/userRelationOperate").single()
        assertEquals("anna", operation.get("targetUuid").asString)
        assertEquals("1", operation.get("operator").asString)
    }

    /** The messages tab's list (its "all" page) on the main page [main]. */
    private fun tabList(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()
        ?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.fragments?.filterIsInstance<ConversationListFragment>()?.firstOrNull()

    /** Back from the chat and its settings to the tab [main], once it lists ola's and anna's chats in the [order] given: each one's row background colour. */
    private fun backToTab(main: ActivityController<MainActivity>, order: List<String>): List<Int>? {
        // Lets at least half a second of wall-clock time pass inside a wait before the pages are
        // closed.
        val moment = System.currentTimeMillis() + 500
        StartTestSupport.idleUntil { (System.currentTimeMillis() > moment).takeIf { it } }
        // Every controller but main is closed newest first and dropped from opened, so tearDown
        // later only closes main.
        opened.filter { it !== main }.reversed().forEach { it.pause().stop().destroy() }
        opened.retainAll(listOf(main))
        main.restart().resume()
        // The block returns null until the tab lists the chats in order and each row has a view
        // holder. For order [c-anna, c-ola] and items [c-x, c-anna, c-ola], at holds positions 1
        // and 2 and the result holds two colours.
        return StartTestSupport.idleUntil {
            val list = tabList(main.get()) ?: return@idleUntil null
            val rows = list.requireView().findViewById<ViewGroup>(com.hb.base.R.id.fg_container)!!.getChildAt(0) as RecyclerView
            // withIndex keeps positions from the full item list, so each index is that row's
            // adapter position.
            val at = list.adapter.getItemList().withIndex().filter { it.value.conversationId in order }
            if (at.map { it.value.conversationId } != order) return@idleUntil null
            at.map { (i, _) ->
                val row = rows.findViewHolderForAdapterPosition(i)?.itemView ?: return@idleUntil null
                // Draws the row into a bitmap and reads the pixel at half its width, one pixel
                // from the top, as that row's background colour.
                Bitmap.createBitmap(row.width, row.height, Bitmap.Config.ARGB_8888).also { row.draw(Canvas(it)) }.getPixel(row.width / 2, 1)
            }
        }
    }

    /** The pin row's switch pins the chat (and looks pinned), which the messages tab then lists first, pinned; blocking the partner from the block row (its dialog confirmed) unpins it, back in its place. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePinRowPinsTheChatAndBlockingThePartnerUnpinsIt() {
        // Already followed and not blacklisted, so the later tap on the block row is what posts a
        // relation operation.
        answer("sns-center/v1/userRelation/getUserRelation", """{"isFollow":true,"isBlackList":false}""")
        // the messages tab lists ola's newer chat above anna's
        listOf("c-ola", "c-anna").forEach { HBMessageDBHelper.getInstance(RuntimeEnvironment.getApplication(), "start-user").conversationDao.deleteById(it) }
        // Messages at create times 1000 (anna) and 2000 (ola) recreate the chats the line above
        // removed from the account's store.
        for ((from, time) in listOf("anna" to 1000, "ola" to 2000)) MessageImProxy.onMessageReceived(GsonUtils.fromJson(
            """{"msg_id":"m-$from","msg_type":"private_msg","msg_content_type":"normal_text","conversation_id":"c-$from",
               "sender_uuid":"$from","receiver_uuid":"start-user","create_time":$time,"msg_content":{"content":"hi"}}""",
            HBMessageContentDO::class.java))
        AppConfigHelper.saveConfigJson("""{"initViews":"3"}""")
        StartTestSupport.clearHomeDialogs()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }
        // Waits until both chats are on the tab, so the later pin can be seen moving anna's row.
        StartTestSupport.idleUntil { tabList(main.get())?.adapter?.getItemList()?.map { it.conversationId }?.filter { it in setOf("c-ola", "c-anna") }?.takeIf { it.size == 2 } }
        // The main page stays stopped while the chat and settings are in front, and is resumed
        // only by backToTab.
        main.pause().stop()

        val page = openSettings()
        StartTestSupport.idleUntil { page.binding.followButton.takeIf { it.visibility == View.VISIBLE } }
        // the switch acts once the page has read the conversation from the store
        val unpinnedLook = page.binding.pinSwitch.drawnColour()
        // The block taps on every pass until the switch is selected, so taps made too early are
        // simply repeated.
        StartTestSupport.idleUntil { page.binding.pinSwitch.apply { tapAsUser() }.takeIf { it.isSelected } }
        assertNotEquals(unpinnedLook, page.binding.pinSwitch.drawnColour())
        // back on the tab: anna's chat comes first, looking pinned
        val pinned = backToTab(main, listOf("c-anna", "c-ola"))
        assertNotNull(pinned)
        // Pinned anna is now first; her row's sampled colour must differ from ola's second row.
        assertNotEquals(pinned!![1], pinned[0])

        // backToTab resumed main, so it is stopped again before the settings are reopened.
        main.pause().stop()
        val again = openSettings()
        StartTestSupport.idleUntil { again.binding.followButton.takeIf { it.visibility == View.VISIBLE } }
        assertNotNull(StartTestSupport.idleUntil { again.binding.pinSwitch.takeIf { it.isSelected } })
        again.binding.blacklistLayout.tapAsUser()
        confirmDialog()
        assertNotNull(StartTestSupport.idleUntil {
            again.binding.blacklistText.takeIf { it.text.toString() == again.getString(StrR.string.blacklist_remove) }
        })
        // This test's only relation post is the block, which carries operator 3; single also fails
        // if opening the pages posted another one.
        assertEquals("3", backend.http().posts("sns-center/v1/userRelation/userRelationOperate").single().get("operator").asString)
        assertFalse(again.binding.pinSwitch.isSelected)
        // back on the tab: anna's chat is in its place again, looking as ola's
        val unpinned = backToTab(main, listOf("c-ola", "c-anna"))
        assertNotNull(unpinned)
        // Both rows now sample the same colour, with ola's first again.
        assertEquals(unpinned!![0], unpinned[1])
    }

    /** The delete row (its dialog confirmed) marks the conversation read on the server and clears it. */
    @Test
    fun theDeleteRowClearsTheConversation() {
        val page = openSettings()
        page.binding.deleteConversationLayout.tapAsUser()
        confirmDialog()

        // The deleted flag is read through the activity class rather than the page, so it outlives
        // the page. It is set back to false right after, so later tests in the process start
        // clean.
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
        // The extra's key is not named here, so any extra with the value anna passes.
        assertTrue(report!!.extras!!.keySet().any { report.extras!!.get(it) == "anna" })
    }

    private fun confirmDialog() {
        // ShadowDialog gives the most recent dialog; it must be a showing AlertDialog before its
        // positive button is tapped.
        val dialog = StartTestSupport.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
    }
}
