package com.pridatra.call

import com.google.gson.JsonParser
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.router.ARouterManager
import hb.qim.base.QimClient
import hb.qim.base.QimSettings
import hb.xstatic.tools.XEventBus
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

/** The IM start registers the call module's IM helper; an incoming-call invite reaches the call receiver. */
@RunWith(RobolectricTestRunner::class)
class CallIMHelperTest {

    private lateinit var im: StubImServer

    class Receiver {
        val got = CountDownLatch(1)
        var info: CallChannelInfo? = null
        fun onEvent(event: CallChannelInfo) {
            info = event
            got.countDown()
        }
    }

    private val receiver = Receiver()

    @Before
    fun setUp() {
        im = StubImServer.start(Files.createTempDirectory("im").toFile())
        val settings = QimSettings()
        settings.setOnUserInfoListener(object : QimSettings.OnUserInfoListener {
            override fun getAccountId() = "me"
            override fun getTicketId() = "t"
            override fun isLogin() = true
        })
        QimClient.init(RuntimeEnvironment.getApplication(), false, settings)
        XEventBus.register(receiver)
    }

    @After
    fun tearDown() {
        XEventBus.unregister(receiver)
        im.stop()
    }

    @Test
    fun inviteEventReachesTheCallReceiver() {
        ARouterManager.getCallService().registerCallIMHelper()
        QimClient.connectServer(im.url(), "t")
        val end = System.currentTimeMillis() + 5000
        while (!QimClient.isConnected() && System.currentTimeMillis() < end) Thread.sleep(20)

        im.push("invite_wangcall", JsonParser.parseString(
            """{"channelName":"ch7","userUuid":"u9","nickName":"Ann","callType":2}"""))
        assertTrue(receiver.got.await(5, TimeUnit.SECONDS))
        assertEquals("ch7", receiver.info!!.channelName)
        assertEquals("u9", receiver.info!!.callUuid)
        assertEquals(2, receiver.info!!.callType)
    }
}
