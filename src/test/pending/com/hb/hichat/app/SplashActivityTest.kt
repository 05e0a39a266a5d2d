package com.hb.hichat.app

import android.content.Intent
import com.hb.hichat.start.StartSupport
import com.pridatra.account.ui.login.AccountLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The launcher: logged out it opens the login screen, logged in the home page. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun launch(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        ShadowLooper.idleMainLooper()
        return shadowOf(splash).nextStartedActivity
            ?: shadowOf(splash.application).nextStartedActivity
    }

    @Test
    fun loggedOutOpensLogin() {
        StartSupport.logOut()
        assertEquals(AccountLoginActivity::class.java.name, launch()?.component?.className)
    }

    @Test
    fun loggedInOpensMain() {
        StartSupport.logIn()
        assertEquals(MainActivity::class.java.name, launch()?.component?.className)
    }
}
