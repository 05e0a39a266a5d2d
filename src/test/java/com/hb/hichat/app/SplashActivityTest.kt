package com.hb.hichat.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.pridatra.account.ui.login.AccountLoginActivity
import hb.common.data.AccountHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher entry: the splash opens the home page for a logged-in account, else the login screen; an app link opens its page. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** Starts what the launcher starts (the enabled alias → SplashActivity) and returns what it opens next. */
    private fun launch(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launch intent names the launcher entry, which may be an alias.
        // ActivityInfo.targetActivity then gives the real class, and info.name is used when the
        // entry is not an alias.
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.targetActivity ?: info.name) as Class<out Activity>
        assertEquals(SplashActivity::class.java, cls)
        val splash = Robolectric.buildActivity(cls, intent).setup().get()
        // The next start may be recorded on the splash or on the application context, so both
        // shadows are checked. A null after 30 s makes the callers' assertEquals fail.
        return StartTestSupport.idleUntil { shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
    }

    @Test
    fun loggedInOpensMain() {
        StartTestSupport.logIn()
        assertEquals(MainActivity::class.java.name, launch()?.component?.className)
    }

    @Test
    fun loggedOutOpensTheLoginScreen() {
        AccountHelper.logout()
        assertEquals(AccountLoginActivity::class.java.name, launch()?.component?.className)
    }

    @Test
    fun anAppLinkOpensItsPage() {
        StartTestSupport.logIn()
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("hichat://link?m=web&a=url&ul=https%3A%2F%2Fh5.example%2Fevent"))
        // Checks that the manifest routes the link to SplashActivity before the test builds the
        // splash directly with that intent.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        // Any other start on the way, such as the home page, is taken from the queue and dropped
        // by takeIf until the web view page appears.
        val page = StartTestSupport.idleUntil {
            (shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
                ?.takeIf { it.component?.className == "hb.common.widget.webview.ChatWebViewActivity" }
        }
        // The ul parameter is percent-encoded in the link, and the page must receive it decoded.
        assertEquals("https://h5.example/event", page?.getStringExtra("webview_url"))
    }
}
