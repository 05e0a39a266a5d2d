/*
 * Drives the logged-in MainActivity under Robolectric. Each test saves an app config JSON whose
 * initViews lists the tab types, builds the activity and checks the tabs, the picked tab and the
 * events it publishes. Other tests feed IM messages into the messages-tab badge, or serve data
 * files through StubBackend to the party tab and the newbie float. Every activity is kept in
 * controller, so close can destroy it after the test.
 */
package com.hb.hichat.app

import android.view.View
import android.widget.TextView
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppAccountBean
import hb.common.data.AccountHelper
import hichat.backend.StubBackend
import java.io.File
import java.nio.file.Files
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.message.MessageImProxy
import com.hb.lib.base.router.ARouterManager
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import com.hb.lib.base.event.EventScrollToTop
import hb.xstatic.tools.XEventBus
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home page: its tabs come from the app config; the unread badge and the picked tab follow. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Set by open and by the tests that build the activity themselves.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun logIn() = StartTestSupport.logIn()

    /** Destroyed after each test, so its view model stops listening to the app's foreground state. */
    @After
    fun close() {
        controller?.destroy()
    }

    /**
     * The config is saved before the activity is built, because the tab list is read from it; null
     * shows the default tabs.
     */
    private fun open(configJson: String?): MainActivity {
        AppConfigHelper.saveConfigJson(configJson)
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
    }

    /**
     * The badge is the tab's first TextView child that carries a tag. The tab must be a ViewGroup,
     * or the cast fails.
     */
    private fun badgeOf(tab: View): TextView? =
        (0 until (tab as android.view.ViewGroup).childCount).map { tab.getChildAt(it) }
            .filterIsInstance<TextView>().firstOrNull { it.tag != null }

    @Test
    fun tabsComeFromTheConfig() {
        val main = open("""{"initViews":"1,4"}""")
        // Config "1,4" gives two tabs, of types 1 and 4, and the first tab starts picked and
        // published as "1".
        assertEquals(listOf("1", "4"), main.tabInfos.map { it.type })
        assertEquals(2, main.tabViews.size)
        assertTrue(main.isNavToTopTabCall())
        assertEquals("1", ShareAppViewModel.getInstance().getNavTopIndex().value)
    }

    @Test
    fun withoutConfigTheDefaultTabsShow() {
        val main = open(null)
        // The default order puts type 3 at index 1, which is the tab that carries the badge.
        assertEquals(listOf("1", "3", "6", "5", "4"), main.tabInfos.map { it.type })
        assertEquals(1, main.badgeTabIndex)
    }

    @Test
    fun pickingATabPublishesIt() {
        // The tap goes to the tab view's parent, not to the tab view itself.
        val main = open("""{"initViews":"1,4"}""")
        (main.tabViews[1].parent as View).tapAsUser()
        assertEquals(1, main.mTabPostion)
        assertEquals("4", ShareAppViewModel.getInstance().getNavTopIndex().value)
        assertFalse(main.isNavToTopTabCall())

        // the picked tab tapped again asks its list to scroll to the top
        val tops = ArrayList<String>()
        // The test expects exactly one scroll-to-top event, with the picked tab's type "4".
        val listener = object { fun onEventMainThread(event: EventScrollToTop) { tops.add(event.type) } }
        XEventBus.register(listener)
        (main.tabViews[1].parent as View).tapAsUser()
        XEventBus.unregister(listener)
        assertEquals(listOf("4"), tops)
    }

    /** Received IM messages of two chats count on the messages tab's badge and in the unread count the other modules ask for. */
    @Test
    fun unreadMessagesShowOnTheMessagesTab() {
        val main = open("""{"initViews":"1,3"}""")
        val badge = badgeOf(main.tabViews[1])!!
        // (the IM store may keep an earlier test's unread chats of this account)
        val before = StartTestSupport.idleUntil { main.getUnreadCount().takeIf { main.mViewModel.getCountLiveData().value != null } }!!
        // two chats' messages, one right after the other: the badge counts both, whichever count finishes last
        listOf("c-badge", "c-badge-2").forEach { chat ->
            MessageImProxy.onMessageReceived(GsonUtils.fromJson("""{"msg_id":"u-${System.nanoTime()}","msg_type":"private_msg","msg_content_type":"normal_text",
                "conversation_id":"$chat","sender_uuid":"$chat-friend","receiver_uuid":"start-user","create_time":1000,
                "msg_content":{"content":"hi"}}""", HBMessageContentDO::class.java))
        }
        // The badge caps at 99, so before = 98 gives "99+", while before = 3 gives "5".
        val shown = if (before + 2 > 99) "99+" else "${before + 2}"
        StartTestSupport.idleUntil { badge.takeIf { it.text.toString() == shown } }
        // past every count started
        val settled = System.currentTimeMillis() + 500
        // After the badge text matches, the test waits another 500 ms so that any later recount
        // can finish. The assertions below then check that the count stayed put.
        StartTestSupport.idleUntil { (System.currentTimeMillis() > settled).takeIf { it } }
        assertEquals(before + 2, main.getUnreadCount())
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals(shown, badge.text.toString())
        // The count other modules get through the app service must match the activity's own count.
        assertEquals(before + 2, ARouterManager.getAppService().getUnreadCount())
    }

    /** The texts on screen under [view], laid out as a phone's screen. */
    private fun shownTexts(view: View): List<String> {
        // Measures exactly at 1080 by 2340 px, so views have sizes and the visibility checks below
        // mean something.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2340)
        fun texts(v: View): List<String> = when {
            // isShown is false if the view or any ancestor is hidden, so hidden subtrees add no
            // texts.
            !v.isShown -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(view)
    }

    /** The party tab of the logged-in home page lists the rooms of the backend's data folder. */
    @Test
    fun thePartyTabListsTheRoomsOfTheDataFolder() {
        val dir = Files.createTempDirectory("party-tab").toFile()
        // One room titled Friday songs is served from the backend's data folder.
        File(dir, "chat-party_v1_chatPartyRecommend_getHotList.json").writeText(
            """[{"chatPartyId":11,"title":"Friday songs","isOpen":true,"totalNum":9,"avatarList":[]}]""")
        val backend = StubBackend.start(dir)
        try {
            AppConfigHelper.saveConfigJson("""{"initViews":"1,6"}""")
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
            (main.tabViews[1].parent as View).tapAsUser()
            // endsWith allows text before the title in the shown label; the result is null if the
            // title never appears.
            val shown = StartTestSupport.idleUntil { shownTexts(main.window.decorView).takeIf { t -> t.any { it.endsWith("Friday songs") } } }
            assertTrue(shown != null)
        } finally {
            // The backend is stopped even when an assertion fails.
            backend.stop()
        }
    }

    @Test
    fun aWomansHomePageShowsHerNewbieFloat() {
        val dir = Files.createTempDirectory("girl-float").toFile()
        File(dir, "girl-home_v1_popFrame_floatingGuild.json").writeText("""{"type":1,"progress":45,"currentDiamond":120}""")
        val backend = StubBackend.start(dir)
        try {
            // A female account (sexType "2") is saved before the activity is built, so the home
            // page starts as hers.
            AccountHelper.saveAccount(AppAccountBean().apply { accountUuid = "girl-1"; ticketId = "t"; isActive = true; sexType = "2" })
            AppConfigHelper.saveConfigJson("""{"initViews":"1,4"}""")
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
            // Waits for the float to become visible; float stays null if it never does.
            val float = StartTestSupport.idleUntil { main.getGirlMainFloatView().takeIf { it.visibility == View.VISIBLE } }
            assertTrue(float != null && float.hasFloatInfo())
        } finally {
            backend.stop()
        }
    }
}
