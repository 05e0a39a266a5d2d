/*
 * Each test routes a query-string link through RouterLaunch.route and finds the result through
 * Robolectric: the intent started from the application, the latest dialog, PlayCore log lines, or
 * a floating web dialog's window attributes. URL values go in percent-encoded and are expected
 * decoded in the intent extras. Activities built here are destroyed in finally, where the update
 * test also stops its stub backend.
 */
package com.hb.lib.base.router

import android.content.Intent
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.dialog.AppUpdatePopupView
import hb.common.widget.webview.WebViewFloatDialog
import hb.utils.ScreenUtils
import hichat.backend.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.nio.file.Files

/**
 * The base library's links (m=common|web|wap) go through RouterLaunch to BaseRelationServiceImpl: web pages
 * (as a screen, a sheet or a dialog), other apps, the update check and the store's review request.
 */
@RunWith(RobolectricTestRunner::class)
class BaseRelationLinksTest {

    @Test
    fun webLinksOpenTheWebPageAndAppLinksTheOtherApp() {
        val context = RuntimeEnvironment.getApplication()
        // nextStartedActivity on this shadow takes the started intents off in order, one per call.
        val app = shadowOf(context)

        RouterLaunch.route(context, "m=web&a=url&tl=Page&ul=https%3A%2F%2Fh5.example%2Fpage%3Fa%3D1")
        val page = app.nextStartedActivity
        assertEquals("hb.common.widget.webview.ChatWebViewActivity", page.component?.className)
        assertEquals("https://h5.example/page?a=1", page.getStringExtra("webview_url"))
        assertEquals("Page", page.getStringExtra("webview_top_title"))

        // a=app hands the decoded ul to another app, so it is expected as an ACTION_VIEW intent
        // with that data.
        RouterLaunch.route(context, "m=wap&a=app&ul=market%3A%2F%2Fdetails%3Fid%3Dcom.other")
        val other = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, other.action)
        assertEquals("market://details?id=com.other", other.dataString)
    }

    @Test
    fun updateLinkShowsTheUpdateDialogWhenANewerVersionIsOut() {
        // The stub answers a request from a file named after its path, with slashes turned into
        // underscores. latest_version is set high so the check finds a newer version.
        val dir = Files.createTempDirectory("update-link").toFile()
        File(dir, "common_v1_appVersion_getLatestVersion.json").writeText(
            """{"latest_version":"99999","latest_version_link":"https://store.example/app","version_feature":"new"}""")
        val backend = StubBackend.start(dir)
        // Kept as the controller, not the activity, so finally can destroy it.
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            RouterLaunch.route(page.get(), "m=common&a=updateApp")
            // as? yields null for any other dialog, so the wait lasts until the update popup is
            // the latest dialog shown.
            val dialog = StartTestSupport.idleUntil { ShadowDialog.getLatestDialog() as? AppUpdatePopupView }
            assertTrue(dialog != null && dialog.isShowing)
        } finally {
            page.destroy()
            backend.stop()
        }
    }

    @Test
    fun scoringLinkAsksPlayForItsReviewFlow() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            RouterLaunch.route(page.get(), "m=common&a=scoring")
            // Play's review library logs the request; without a signed Play Store it refuses it.
            val asked = "requestInAppReview (${page.get().packageName})"
            // Waits for a PlayCore line naming this package's review request. If the wait gives no
            // value, the lines are read again so the assertion below prints them.
            val logs = StartTestSupport.idleUntil {
                ShadowLog.getLogsForTag("PlayCore").map { it.msg }.takeIf { logs -> logs.any { asked in it } }
            } ?: ShadowLog.getLogsForTag("PlayCore").map { it.msg }
            assertTrue(logs.toString(), logs.any { asked in it })
            assertTrue(logs.any { "Play Store app is either not installed or not the official version" in it })
        } finally {
            page.destroy()
        }
    }

    @Test
    fun webLinksAskingForASheetOrADialogFloatTheWebPageOverTheScreen() {
        ShareAppViewModel.getInstance().isWebViewInstalled = true
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            val floating = {
                StartTestSupport.idleUntil {
                    // lastOrNull with isShowing picks the newest floating page still on screen;
                    // the !! fails the test if none appears.
                    page.get().supportFragmentManager.fragments.filterIsInstance<WebViewFloatDialog>().lastOrNull { it.dialog?.isShowing == true }
                }!!
            }
            RouterLaunch.route(page.get(), "m=web&a=url&present=1&presentHeight=0.5&ul=https%3A%2F%2Fh5.example%2Fsheet")
            val sheet = floating()
            assertEquals(Gravity.BOTTOM, sheet.dialog!!.window!!.attributes.gravity)
            // presentHeight=0.5 should give half the app's screen height, by integer division:
            // 1920 gives 960.
            assertEquals(ScreenUtils.getAppScreenHeight() / 2, sheet.dialog!!.window!!.attributes.height)
            sheet.dismissAllowingStateLoss()
            // Idling the main looper lets the dismissal take effect before the next link is
            // routed.
            shadowOf(android.os.Looper.getMainLooper()).idle()

            RouterLaunch.route(page.get(), "m=wap&a=url&dialog=1&ul=https%3A%2F%2Fh5.example%2Fdialog")
            assertEquals(Gravity.CENTER, floating().dialog!!.window!!.attributes.gravity)
        } finally {
            page.destroy()
        }
    }
}
