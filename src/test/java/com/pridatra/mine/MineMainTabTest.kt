package com.pridatra.mine

import androidx.fragment.app.Fragment
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.main.fragment.MineMainFragment
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The Me tab: the main page's tab "4" asks the mine service for its page, which shows. */
@RunWith(RobolectricTestRunner::class)
class MineMainTabTest {

    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun logIn() = StartTestSupport.logIn()

    @After
    fun close() {
        controller?.destroy()
    }

    @Test
    fun mineServiceAnswersTheMeTab() {
        assertTrue(MinePinsRouter.obtainMineService().getMainMineFragment() is MineMainFragment)
    }

    @Test
    fun meTabOfTheMainPageShowsTheMinePage() {
        AppConfigHelper.saveConfigJson("""{"initViews":"4"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        val page = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MineMainFragment>().firstOrNull()
                ?.takeIf { it.view != null }
        }
        assertNotNull(page)
        assertTrue((page as Fragment).isResumed)
    }
}
