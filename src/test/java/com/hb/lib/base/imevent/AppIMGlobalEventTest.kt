/*
 * Each test logs in, starts a StubImServer in a new temporary directory, starts IM with
 * QimHelper.initIm, connects QimClient to the stub's url() and waits until it reports connected.
 * The stub is stopped after every test. Most tests then push server events and poll app-wide state
 * (ShareAppViewModel, AppAccountBean, a page's fragments, a StubBackend's request log) until the
 * effect shows. The last test runs the other way: it calls the IM option service and reads what
 * the stub received. connect() relies on setUp having set im first.
 */
package com.hb.lib.base.imevent

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.dialog.VipGiftPackDialog
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.im.QimHelper
import com.hb.lib.base.router.ARouterManager
import hb.qim.base.QimClient
import hichat.backend.StubBackend
import hichat.backend.StubImServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/**
 * The IM start registers the app-wide IM handlers (a mute notice in the background is kept for later, a guild
 * invitation raises the shared loading state);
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
    fun muteAndGuildInviteNoticesReachTheirHandlers() {
        // Reset to false first, so that the later wait for true can only be met by the guild
        // invitation push.
        ShareAppViewModel.getInstance().loadingState.value = false
        QimHelper.initIm()
        QimClient.connectServer(im.url(), "t")
        // takeIf turns false into null, and a null result keeps idleUntil waiting; every wait
        // below uses the same form.
        StartTestSupport.idleUntil { QimClient.isConnected().takeIf { it } }

        im.push("banned_from_speaking", JsonObject().apply { addProperty("content", "muted for a day") })
        assertEquals("muted for a day", StartTestSupport.idleUntil {
            ShareAppViewModel.getInstance().content.takeIf { it == "muted for a day" }
        })

        im.push("guild_invite", JsonPrimitive("family-9"))
        // takeIf on the nullable Boolean treats null and false alike, so the wait goes on until
        // the invitation has set the state to true.
        assertEquals(true, StartTestSupport.idleUntil { ShareAppViewModel.getInstance().loadingState.value?.takeIf { it } })
    }

    private fun connect() {
        QimHelper.initIm()
        QimClient.connectServer(im.url(), "t")
        StartTestSupport.idleUntil { QimClient.isConnected().takeIf { it } }
    }

    @Test
    fun vipPushesShowTheGiftPackAndEndTheMembership() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppAccountBean.get().setVip(true)
        connect()

        // The payload is a JSON string whose text is itself a JSON array of rewards, with the
        // count written as a string.
        im.push("vip_pack_arrived", JsonPrimitive("""[{"rewardName":"Rose","count":"3"}]"""))
        assertNotNull(StartTestSupport.idleUntil {
            page.supportFragmentManager.fragments.firstOrNull { it is VipGiftPackDialog && it.isResumed }
        })
        im.push("vip_expired")
        StartTestSupport.idleUntil { (!AppAccountBean.get().isVip).takeIf { it } }
        assertFalse(AppAccountBean.get().isVip)
    }

    @Test
    fun changeNoticesAskTheServerAgain() {
        val backend = StubBackend.start(Files.createTempDirectory("im-http").toFile())
        try {
            connect()
            val asked = listOf("user/v1/info/findBasicInfo", "user/v1/membership/getMemberInfo",
                "sns-center/v1/postInteractNotice/interactLogReadStatus")
            // The start's own requests settle first.
            val counts = { asked.map { backend.http().posts(it).size } }
            var before = counts()
            // Samples the three counts every 300 ms. A sample equal to the last one ends the wait;
            // any other becomes the new baseline. Example: [1,1,0], then [1,1,1] (the baseline
            // moves), then [1,1,1] again ends the wait and leaves before as [1,1,1].
            StartTestSupport.idleUntil { Thread.sleep(300); counts().let { now -> (now == before).takeIf { it } ?: run { before = now; null } } }
            im.push("user_info_change")
            im.push("vip_valid")
            im.push("forum_notice_message_change")
            // True only when every path has strictly more posts than its settled baseline; the
            // pushes are not matched to paths one by one.
            val grew = { asked.indices.all { backend.http().posts(asked[it]).size > before[it] } }
            StartTestSupport.idleUntil { grew().takeIf { it } }
            asked.forEachIndexed { i, path -> assertTrue(path, backend.http().posts(path).size > before[i]) }
        } finally {
            // What the notices started settles before the server goes: a request cut off by the stop fails later
            // and its error toast came in the next test's setup.
            var seen = backend.http().log().size
            StartTestSupport.idleUntil { Thread.sleep(300); backend.http().log().size.let { now -> (now == seen).takeIf { it } ?: run { seen = now; null } } }
            backend.stop()
        }
    }

    @Test
    fun callRoomLeaveThroughTheAppIMServiceReachesTheServer() {
        QimHelper.initIm()
        QimClient.connectServer(im.url(), "t")
        StartTestSupport.idleUntil { QimClient.isConnected().takeIf { it } }

        ARouterManager.getImOptionService().leave("call-7", 1)
        val leave = StartTestSupport.idleUntil { im.sent().firstOrNull { it.get("event")?.asString == "leave" } }
        // Compared as JSON text, so the order and quoting of the args matter; the room id follows
        // "live".
        assertEquals("""["live","call-7"]""", leave?.get("args").toString())
    }
}
