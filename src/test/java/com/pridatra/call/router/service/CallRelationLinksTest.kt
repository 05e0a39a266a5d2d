/*
 * Robolectric tests that drive the call module against a stub backend whose replies are JSON files
 * in a temp dir. One test opens a call link through RouterLaunch. The other runs the relation
 * service's waiting-call check. Each waits for CallActivity to be started, then reads the channel
 * info from RtcCallingWindowContainer's current view model.
 */
package com.pridatra.call.router.service

import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.ui.CallActivity
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URLEncoder
import java.nio.file.Files

/**
 * The call module's link actions ("m=cl&a=…", as a tapped call-invite push opens them through
 * RouterLaunch) and the after-login check for a waiting call.
 */
@RunWith(RobolectricTestRunner::class)
class CallRelationLinksTest {

    private lateinit var backend: StubBackend
    /**
     * The backend's directory is kept so a test can write reply files into it.
     */
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("call-links").toFile()
        backend = StubBackend.start(dir)
        StartTestSupport.logIn()
        ChatRoomPinsRouter.setInChatRoom(false)
    }

    @After
    fun tearDown() {
        // The call state lives in RtcCallingWindowContainer, not in the test, so it is reset to
        // keep one test's call out of the next test's currentViewModel().
        RtcCallingWindowContainer.resetCall()
        backend.stop()
    }

    /**
     * nextStartedActivity removes each intent it returns. Intents for other activities are
     * consumed and skipped until one for CallActivity appears; the lambda yields null until then.
     */
    private fun startedCallPage() = StartTestSupport.idleUntil {
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?.takeIf { it.component?.className == CallActivity::class.java.name }
    }

    @Test
    fun inviteLinkRingsTheCallFromItsFields() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The token is Base64 of a JSON object, on one line because of NO_WRAP. It is URL-encoded
        // because Base64 may contain '+', '/' and '=', which would otherwise change the query.
        val token = Base64.encodeToString("""{"token":"t","channelName":"ch9","appId":"1234"}""".toByteArray(), Base64.NO_WRAP)
        RouterLaunch.launch(host, "m=cl&a=videoReceiver&token=${URLEncoder.encode(token, "UTF-8")}" +
            "&endPoint=3&userUuid=u9&nickName=Ann&callType=1&conversationId=77")

        assertNotNull(startedCallPage())
        val info = RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo
        // callUuid comes from the link's userUuid=u9, channelName from inside the decoded token
        // ("ch9"), and callType from callType=1.
        assertEquals("u9", info?.callUuid)
        assertEquals("ch9", info?.channelName)
        assertEquals(1, info?.callType)
    }

    @Test
    fun afterLoginCheckRingsAWaitingCall() {
        // This file is the stub backend's reply to the waiting-call check. Its fields sit at the
        // top level, with no Base64 token as in the link test.
        File(dir, "rtc_v1_call_checkHasCall.json").writeText(
            """{"appId":"1234","endPoint":3,"channelName":"ch5","userUuid":"u5","nickName":"Bo","callType":2}""")
        // A resumed FragmentActivity exists before the check runs, although, unlike the link test,
        // nothing passes it to the call.
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // relationService is nullable, so `!!` makes the test fail at once if no relation service
        // is registered.
        CallPinsRouter.relationService!!.requestHasCall()

        assertNotNull(startedCallPage())
        assertEquals("ch5", RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo?.channelName)
    }
}
