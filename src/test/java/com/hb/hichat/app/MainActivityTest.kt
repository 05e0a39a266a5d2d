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
import kotlinx.coroutines.runBlocking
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

    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun logIn() = StartTestSupport.logIn()

    /** Destroyed after each test, so its view model stops listening to the app's foreground state. */
    @After
    fun close() {
        controller?.destroy()
    }

    private fun open(configJson: String?): MainActivity {
        AppConfigHelper.saveConfigJson(configJson)
        return Robolectric.buildActivity(MainActivity::class.java).create().also { controller = it }.get()
    }

    private fun badgeOf(tab: View): TextView? =
        (0 until (tab as android.view.ViewGroup).childCount).map { tab.getChildAt(it) }
            .filterIsInstance<TextView>().firstOrNull { it.tag != null }

    @Test
    fun tabsComeFromTheConfig() {
        val main = open("""{"initViews":"1,4"}""")
        assertEquals(listOf("1", "4"), main.tabInfos.map { it.type })
        assertEquals(2, main.tabViews.size)
        assertTrue(main.isNavToTopTabCall())
        assertEquals("1", ShareAppViewModel.getInstance().getNavTopIndex().value)
    }

    @Test
    fun withoutConfigTheDefaultTabsShow() {
        val main = open(null)
        assertEquals(listOf("1", "3", "6", "5", "4"), main.tabInfos.map { it.type })
        assertEquals(1, main.badgeTabIndex)
    }

    @Test
    fun pickingATabPublishesIt() {
        val main = open("""{"initViews":"1,4"}""")
        (main.tabViews[1].parent as View).performClick()
        assertEquals(1, main.mTabPostion)
        assertEquals("4", ShareAppViewModel.getInstance().getNavTopIndex().value)
        assertFalse(main.isNavToTopTabCall())

        // the picked tab tapped again asks its list to scroll to the top
        val tops = ArrayList<String>()
        val listener = object { fun onEventMainThread(event: EventScrollToTop) { tops.add(event.type) } }
        XEventBus.register(listener)
        (main.tabViews[1].parent as View).performClick()
        XEventBus.unregister(listener)
        assertEquals(listOf("4"), tops)
    }

    @Test
    fun unreadCountShowsOnTheMessagesTab() {
        val main = open("""{"initViews":"1,3"}""")
        val badge = badgeOf(main.tabViews[1])!!
        runBlocking { MainActivityIndexCollector(main).emit(120) }
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("99+", badge.text.toString())
        runBlocking { MainActivityIndexCollector(main).emit(-1) }
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun aWomansHomePageShowsHerNewbieFloat() {
        val dir = Files.createTempDirectory("girl-float").toFile()
        File(dir, "girl-home_v1_popFrame_floatingGuild.json").writeText("""{"type":1,"progress":45,"currentDiamond":120}""")
        val backend = StubBackend.start(dir)
        try {
            AccountHelper.saveAccount(AppAccountBean().apply { accountUuid = "girl-1"; ticketId = "t"; isActive = true; sexType = "2" })
            AppConfigHelper.saveConfigJson("""{"initViews":"1,4"}""")
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
            val float = StartTestSupport.idleUntil { main.getGirlMainFloatView().takeIf { it.visibility == View.VISIBLE } }
            assertTrue(float != null && float.hasFloatInfo())
        } finally {
            backend.stop()
        }
    }
}
