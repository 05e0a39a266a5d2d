package com.hb.hichat.app

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher entry: the splash opens the home page for a logged-in account. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** Starts what the launcher starts (the enabled alias → SplashActivity) and returns what it opens next. */
    private fun launch(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.targetActivity ?: info.name) as Class<out Activity>
        assertEquals(SplashActivity::class.java, cls)
        val splash = Robolectric.buildActivity(cls, intent).setup().get()
        return StartTestSupport.idleUntil { shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
    }

    @Test
    fun loggedInOpensMain() {
        StartTestSupport.logIn()
        assertEquals(MainActivity::class.java.name, launch()?.component?.className)
    }
}
