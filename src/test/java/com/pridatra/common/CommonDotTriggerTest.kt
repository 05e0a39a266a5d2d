package com.pridatra.common

import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.common.api.track.DotTriggerHelper
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.home.activity.MineUserHomeActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The tracking dots (DotTriggerHelper, common): each profile of another user that opens counts
 * ("7"), one's own does not, and the batch goes up when the Me tab comes back.
 */
class CommonDotTriggerTest : StubBackendTest("dots") {

    private fun openProfile(uuid: String) {
        MinePinsRouter.openUserHomeByAccount(uuid, 1, false)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val controller = Robolectric.buildActivity(MineUserHomeActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup()
    }

    /** Dots an earlier test collected and had not sent yet are dropped (the helper keeps its batch across pages). */
    @Before
    fun dropEarlierDots() = DotTriggerHelper.handleAppBackground()

    @Test
    fun othersProfilesCountAndTheMeTabUploadsTheBatch() {
        StartTestSupport.logIn()
        openProfile("u-lina")
        openProfile("start-user")
        AppConfigHelper.saveConfigJson("""{"initViews":"4"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            idleUntil { backend.http().posts("trace/v1/dot/report").isNotEmpty() }
            val dots = backend.http().posts("trace/v1/dot/report").flatMap { it.get("dotData").asString.split(",") }
            assertEquals(1, dots.count { it == "7" })
        } finally {
            main.destroy()
        }
    }
}
