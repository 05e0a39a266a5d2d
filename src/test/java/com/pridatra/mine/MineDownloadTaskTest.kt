/*
 * Tests the report of an app-download task against a stub backend that logs each request.
 * reports() counts the logged requests whose path ends in /taskInfoApi/downloadTask. The test
 * starts a task for a market link, then gives the download service package strings as an install
 * receiver would. It checks that only the matching package reports the task, and that a second
 * install of it reports nothing more.
 */
package com.pridatra.mine

import android.app.Activity
import android.os.Looper
import com.hb.lib.base.BaseOptApplication
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.helper.MineDownloadAppHelper
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.nio.file.Files

/** An app-download task is reported done once the install receiver names its app, and only once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineDownloadTaskTest {

    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        // A new temporary directory for each test, so each backend starts with an empty log.
        backend = StubBackend.start(Files.createTempDirectory("mine-download").toFile())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Counts over the whole request log; entries without a path string do not count.
     */
    private fun reports(): Int =
        backend.http().log().count { it.get("path")?.asString?.endsWith("/taskInfoApi/downloadTask") == true }

    /**
     * Polls for up to 20 seconds, running the looper's due tasks between short sleeps. It returns
     * without failing at the deadline, and the caller's assertion then reports the count.
     */
    private fun waitForReports(count: Int) {
        val deadline = System.currentTimeMillis() + 20_000
        while (reports() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun installOfTheTasksAppFinishesTheTaskOnce() {
        // A plain activity built only so that startDownloadTask has an activity to start from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The test expects the task's app to be the id named in the market link, com.example.game.
        MineDownloadAppHelper.startDownloadTask(activity, "market://details?id=com.example.game", "task-download-1")

        // An unrelated install reports nothing; the task's app reports the task.
        MinePinsRouter.getDownloadService().checkDownLoadTaskFinish("package:com.example.other")
        MinePinsRouter.getDownloadService().checkDownLoadTaskFinish("package:com.example.game")
        waitForReports(1)
        assertEquals(1, reports())

        // Installing it again does not report the task a second time.
        MinePinsRouter.getDownloadService().checkDownLoadTaskFinish("package:com.example.game")
        // With no report expected, there is nothing to wait for. The test runs the looper, sleeps
        // 300 ms for any background request, and runs the looper again before counting.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, reports())
    }
}
