package com.hb.hichat.daemon

import android.content.ComponentName
import android.content.Intent
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Keep-alive: the home page binds DaemonService, which goes to the foreground with its notification while the app is; closing the page unbinds it. */
@RunWith(RobolectricTestRunner::class)
class DaemonServiceTest {
    @Test
    fun theHomePageKeepsTheAppAliveWithTheForegroundService() {
        StartTestSupport.logIn()
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(DaemonService::class.java).create().get()
        val intent = Intent(app, DaemonService::class.java)
        // Robolectric hands a binding the binder that the system would get from the service's onBind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, DaemonService::class.java), service.onBind(intent))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val shown = StartTestSupport.idleUntil { shadowOf(service).lastForegroundNotification }
        assertEquals(DaemonService.NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
        assertTrue(shown != null)

        main.destroy()
        assertTrue(shadowOf(app).unboundServiceConnections.isNotEmpty())
    }
}
