/*
 * Runs the IM client against a local test server that is started in a fresh temp folder for each
 * test. Setup gives the client settings whose user listener reports account a1, ticket t1 and a
 * logged-in state, then initialises the client. Each test connects, polls until connected and
 * checks what the server recorded. The first test registers a listener for a pushed event and
 * checks the value handed to it; the second sends a room join and waits for its acknowledgement.
 * Every wait is bounded at five seconds, so a lost message fails the test instead of hanging it.
 */
package hb.qim

import com.google.gson.JsonPrimitive
import hb.qim.base.QimClient
import hb.qim.base.QimSettings
import hb.qim.base.listener.BaseEmListener
import hb.qim.base.listener.OnRoomResponseListener
import hichat.backend.StubImServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The IM client against the IM stand-in: connect, receive an event, join a room. */
@RunWith(RobolectricTestRunner::class)
class QimClientTest {

    private lateinit var im: StubImServer

    @Before
    fun setUp() {
        im = StubImServer.start(Files.createTempDirectory("im").toFile())
        val settings = QimSettings()
        settings.setOnUserInfoListener(object : QimSettings.OnUserInfoListener {
            override fun getAccountId() = "a1"
            override fun getTicketId() = "t1"
            override fun isLogin() = true
        })
        QimClient.init(RuntimeEnvironment.getApplication(), false, settings)
    }

    @After
    fun tearDown() = im.stop()

    /**
     * Polls every 20 ms for at most 5 s and returns either way; callers assert afterwards, so a
     * timeout shows up as a failed assertion.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun connectsAndHandsIncomingEventToItsListener() {
        val got = CountDownLatch(1)
        // Written on the client's callback thread and read only after the latch's await, which
        // makes the write visible to the test thread.
        var time: Any? = null
        QimClient.register("serverTime", object : BaseEmListener() {
            override fun callback(vararg args: Any?) {
                time = args[0]
                got.countDown()
            }
        })
        // Uses the ticket from the settings; the first frame the server records must carry the
        // account id from the listener.
        QimClient.connectServer(im.url(), QimClient.getTicketId())
        waitFor { QimClient.isConnected() }
        assertTrue(QimClient.isConnected())
        assertEquals("a1", im.sent().first()["accountId"].asString)

        // The value is pushed as a JSON string, and the listener must receive that same string,
        // not a number.
        im.push("serverTime", JsonPrimitive("1700000000000"))
        assertTrue(got.await(5, TimeUnit.SECONDS))
        assertEquals("1700000000000", time)
    }

    @Test
    fun roomJoinIsSentAndAcknowledged() {
        QimClient.connectServer(im.url(), "t2")
        waitFor { QimClient.isConnected() }
        val acked = CountDownLatch(1)
        // The listener counts the latch down when the server answers the join.
        QimClient.join("live", "room9", null, OnRoomResponseListener { acked.countDown() })
        assertTrue(acked.await(5, TimeUnit.SECONDS))
        // The last recorded frame with an event field is the join; its args array holds the room
        // id at index 1.
        val join = im.sent().last { it.has("event") }
        assertEquals("join", join["event"].asString)
        assertEquals("room9", join["args"].asJsonArray[1].asString)
    }
}
