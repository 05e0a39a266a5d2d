/*
 * Exercises the app module's router-exposed services in one pass: version and API environment,
 * starting the home page, the main service's tab flag and unread count, and restarting from a
 * notification.
 */
package com.hb.hichat.router

import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.SplashActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.AppPinsRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The calls other modules make into the app module through its @ProtocolImpl services. */
@RunWith(RobolectricTestRunner::class)
class AppProtocolImplsTest {

    @Test
    fun otherModulesReachTheAppThroughItsProtocols() {
        StartTestSupport.logIn()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals("2.4.4", ARouterManager.get().versionName())
        assertEquals("ONLINE", ARouterManager.get().apiEnv())

        AppPinsRouter.startMain()
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component?.className)

        // With initViews saved as 1,4 before setup, the main service is expected to report
        // isNavToTopTabCall as true.
        AppConfigHelper.saveConfigJson("""{"initViews":"1,4"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(ARouterManager.getMainService().isNavToTopTabCall())
        // The app service's count must equal the open activity's own count.
        assertEquals(main.get().getUnreadCount(), ARouterManager.getAppService().getUnreadCount())

        // a tapped notification restarts the app from the splash, the open home page closes
        while (app.nextStartedActivity != null) Unit
        // The loop above drains every start queued so far, so the nextStartedActivity read below
        // is the splash started by this call.
        ARouterManager.getAppService().restartSplashActivityFromNotification(RuntimeEnvironment.getApplication(), "m=message&a=chat")
        val splash = app.nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        assertEquals("m=message&a=chat", splash.getStringExtra("notification_data"))
        // idleUntil yields null until the home page is finishing, so the comparison with true
        // fails if it has not closed within 30 s.
        assertTrue(StartTestSupport.idleUntil { main.get().isFinishing.takeIf { it } } == true)
        main.destroy()
    }
}
