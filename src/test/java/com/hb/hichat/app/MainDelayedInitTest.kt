/*
 * Tests MainActivity's delayed start against StubBackend, using data files written to a fresh temp
 * folder before each test. advanceUntil moves the main looper's clock in 200 ms steps until a
 * check yields a value or 10 seconds of wall time pass. The first test waits for the splash config
 * to be saved under the user's key and for the re-auth and greeting requests to appear in the
 * backend's log. The second test serves a newer version and checks that the update prompt's
 * online-status toggle follows the prompt.
 */
package com.hb.hichat.app

import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.dialog.AppUpdatePopupView
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** After login the home page's delayed start asks for the user's splash screens (kept for the next start) and the re-auth state;
 * the auto-greeting loop starts from its fetched config and sends its first greeting; a newer version shows the update prompt. */
@RunWith(RobolectricTestRunner::class)
class MainDelayedInitTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("delayed-init").toFile()
        // One splash entry whose image name the first test looks for in the saved cache.
        File(dir, "common_v1_splashScreenConfig_findByUserUuid.json").writeText(
            """[{"id":5,"jumpAddress":"m=web&a=url","imagePic":"splash5.png","countdown":3,"rateType":1,"effectiveNum":1,"everydayNum":1,"endTime":4102444800000}]""")
        File(dir, "user_v1_secLiveness_getCheckStatus.json").writeText("""{"checkStatus":false}""")
        // Greeting settings with enabled true and delaySeconds of 1, so the first greeting request
        // comes soon after start.
        File(dir, "robot-intelligence_v1_accost_getPretendSetting.json").writeText(
            """{"enabled":true,"delaySeconds":1,"minDelay":60,"maxDelay":60,"threshold":5}""")
        // A new backend for each test, stopped in tearDown.
        backend = StubBackend.start(dir)
    }

    @After
    fun tearDown() = backend.stop()

    /** Runs the main looper with its clock moving until [done] or 10 s have passed. */
    private fun <T> advanceUntil(done: () -> T?): T? {
        // The deadline is wall-clock time, while idleFor moves Robolectric's looper clock. The 20
        // ms sleep lets background threads make progress between rounds.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            done()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun delayedStartKeepsSplashConfigChecksReAuthAndGreets() {
        StartTestSupport.logIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val saved = advanceUntil {
                // The splash data is kept under a key prefixed with the logged-in user's id.
                KVCacheUtils.getString("${AccountHelper.getUserId()}_splash_data", "")?.takeIf { it.contains("splash5.png") }
            }
            assertTrue(saved != null)
            val paths = advanceUntil {
                // Both the re-auth check and the greeting request must appear in the backend's
                // request log.
                backend.http().log().map { it.get("path").asString }.takeIf { p -> p.any { it.endsWith("secLiveness/getCheckStatus") } && p.any { it.endsWith("accost/pretend") } }
            }
            assertTrue(paths != null)
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun aNewerVersionShowsTheUpdatePromptWhoseCloseLetsTheHomeDialogsGoOn() {
        // No auto-greeting here: its loop is process-wide and would still run in the next test.
        File(dir, "robot-intelligence_v1_accost_getPretendSetting.json").delete()
        // latest_version is set far above the app's version so the upgrade prompt is offered.
        File(dir, "cfg_v1_appVersion_appVersionUpgrade.json").writeText(
            """{"latest_version":"99999","latest_version_link":"https://store.example/app","version_feature":"new"}""")
        StartTestSupport.logIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val prompt = advanceUntil { ShadowDialog.getLatestDialog() as? AppUpdatePopupView }
            assertTrue(prompt != null && prompt.isShowing)
            // While the prompt shows, the online status is false; cancelling it sets the status
            // back to true.
            assertEquals(false, ShareAppViewModel.getInstance().onlineStatus.value)
            prompt!!.cancel()
            assertEquals(true, ShareAppViewModel.getInstance().onlineStatus.value)
        } finally {
            // The activity is destroyed even when an assertion fails.
            controller.destroy()
        }
    }
}
