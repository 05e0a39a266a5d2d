/*
 * Robolectric test that starts the call service's user-alive check and counts the stub backend's
 * logged requests to the active-status path. It moves the main looper's clock forward to see one
 * more report after sixty seconds, and none after the check is stopped.
 */
package com.pridatra.call

import android.os.Looper
import com.hb.hichat.app.StartTestSupport
import com.pridatra.call.api.router.CallPinsRouter
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.time.Duration

/** While the app is in the foreground the user is reported active once a minute (CallService). */
@RunWith(RobolectricTestRunner::class)
class CallUserAliveTest {

    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend.start(Files.createTempDirectory("call-alive").toFile())
        StartTestSupport.logIn()
    }

    @After
    fun tearDown() {
        // Stopping the check here means a check started in a test does not outlive it, even when
        // an assertion fails first.
        CallPinsRouter.getCallService().stopCheckUserAlive()
        backend.stop()
    }

    /**
     * A log entry with no "path" gives null, which fails the `== true` test, so only matching
     * requests are counted.
     */
    private fun reports() = backend.http().log().count { it.get("path")?.asString?.endsWith("/status/reportActiveStatus") == true }

    @Test
    fun foregroundReportsEachMinuteUntilBackground() {
        val service = CallPinsRouter.getCallService()
        service.startCheckUserAlive()
        // The lambda yields null until one report is logged. The assertion then requires exactly
        // one, sent on start before any looper time passes.
        assertEquals(1, StartTestSupport.idleUntil { reports().takeIf { it >= 1 } })

        // idleFor moves the main looper's clock forward 60 seconds and runs tasks that fall due,
        // so one more interval fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(2, StartTestSupport.idleUntil { reports().takeIf { it >= 2 } })

        service.stopCheckUserAlive()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        // Three minutes would cover three more intervals. The short real sleep lets any request
        // still in flight reach the log, so a count of 2 shows nothing followed the stop.
        Thread.sleep(300)
        assertEquals(2, reports())
    }
}
