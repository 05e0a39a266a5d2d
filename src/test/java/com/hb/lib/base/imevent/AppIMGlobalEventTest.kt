package com.hb.lib.base.imevent

import com.google.gson.JsonObject
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.im.QimHelper
import com.hb.lib.base.router.ARouterManager
import hb.qim.base.QimClient
import hichat.backend.StubImServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/**
 * The IM start registers the app-wide IM handlers (a mute notice in the background is kept for later);
 * the call module's room leave goes through the app's IMOptionService to the IM server.
 */
@RunWith(RobolectricTestRunner::class)
class AppIMGlobalEventTest {

    private lateinit var im: StubImServer

    @Before
    fun setUp() {
        StartTestSupport.logIn()
        im = StubImServer.start(Files.createTempDirectory("im").toFile())
    }

    @After
    fun tearDown() = im.stop()

    @Test
    fun muteNoticeReachesItsHandler() {
        QimHelper.initIm()
        QimClient.connectServer(im.url(), "t")
        StartTestSupport.idleUntil { QimClient.isConnected().takeIf { it } }

        im.push("banned_from_speaking", JsonObject().apply { addProperty("content", "muted for a day") })
        assertEquals("muted for a day", StartTestSupport.idleUntil {
            ShareAppViewModel.getInstance().content.takeIf { it == "muted for a day" }
        })
    }

    @Test
    fun callRoomLeaveThroughTheAppIMServiceReachesTheServer() {
        QimHelper.initIm()
        QimClient.connectServer(im.url(), "t")
        StartTestSupport.idleUntil { QimClient.isConnected().takeIf { it } }

        ARouterManager.getImOptionService().leave("call-7", 1)
        val leave = StartTestSupport.idleUntil { im.sent().firstOrNull { it.get("event")?.asString == "leave" } }
        assertEquals("""["live","call-7"]""", leave?.get("args").toString())
    }
}
