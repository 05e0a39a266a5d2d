package com.hb.lib.base.router

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.dialog.AppUpdatePopupView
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
import java.io.File
import java.nio.file.Files

/** The base library's links (m=common|web|wap) go through RouterLaunch to BaseRelationServiceImpl. */
@RunWith(RobolectricTestRunner::class)
class BaseRelationLinksTest {

    @Test
    fun webLinksOpenTheWebPageAndAppLinksTheOtherApp() {
        val context = RuntimeEnvironment.getApplication()
        val app = shadowOf(context)

        RouterLaunch.route(context, "m=web&a=url&tl=Page&ul=https%3A%2F%2Fh5.example%2Fpage%3Fa%3D1")
        val page = app.nextStartedActivity
        assertEquals("hb.common.widget.webview.ChatWebViewActivity", page.component?.className)
        assertEquals("https://h5.example/page?a=1", page.getStringExtra("webview_url"))
        assertEquals("Page", page.getStringExtra("webview_top_title"))

        RouterLaunch.route(context, "m=wap&a=app&ul=market%3A%2F%2Fdetails%3Fid%3Dcom.other")
        val other = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, other.action)
        assertEquals("market://details?id=com.other", other.dataString)
    }

    @Test
    fun updateLinkShowsTheUpdateDialogWhenANewerVersionIsOut() {
        val dir = Files.createTempDirectory("update-link").toFile()
        File(dir, "common_v1_appVersion_getLatestVersion.json").writeText(
            """{"latest_version":"99999","latest_version_link":"https://store.example/app","version_feature":"new"}""")
        val backend = StubBackend.start(dir)
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            RouterLaunch.route(page.get(), "m=common&a=updateApp")
            val dialog = StartTestSupport.idleUntil { ShadowDialog.getLatestDialog() as? AppUpdatePopupView }
            assertTrue(dialog != null && dialog.isShowing)
        } finally {
            page.destroy()
            backend.stop()
        }
    }
}
