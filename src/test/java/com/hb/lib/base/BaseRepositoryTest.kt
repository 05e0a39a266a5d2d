/*
 * Serves one JSON answer file from a temporary directory through StubBackend and points the app's
 * host property at it. BaseRepository's seven-day-register request then runs on an IO coroutine
 * while the test thread pumps the paused main looper. The result must carry the file's flag, and
 * the report API base must start with the backend's address.
 */
package com.hb.lib.base

import com.hb.lib.base.repository.BaseRepository
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import kotlinx.coroutines.runBlocking
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files

/** A request of the base repository reaches the configured host and reads the app's envelope. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BaseRepositoryTest {

    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        val dir = Files.createTempDirectory("base-repo").toFile()
        // The file name is the request path with its slashes turned into underscores, the same
        // rule as AppPushRewardTest's answer helper.
        File(dir, "report_v1_reportEventJudge_getUserIsSevenRegister.json").writeText("""{"isSevenRegister":true}""")
        backend = StubBackend.start(dir)
        // This must be set before the request so that the report API base reads this host; the
        // last assert checks it.
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun sevenDayRegisterStateComesFromTheConfiguredHost() {
        val request = CoroutineScope(Dispatchers.IO).async { BaseRepository().requestUserIsSevenRegister() }
        // The answer is delivered on the main thread: run its looper until the request is done.
        val deadline = System.currentTimeMillis() + 20_000
        // In PAUSED mode, posted main-thread work runs only when the looper is idled, so without
        // this loop the request never completes. The 20 s deadline stops a hang.
        while (!request.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val bean = runBlocking { request.await() }
        assertEquals(true, bean?.isSevenRegister())
        assertTrue(com.hb.lib.base.api.UrlBase.reportApi.startsWith(backend.httpBase()))
    }
}
