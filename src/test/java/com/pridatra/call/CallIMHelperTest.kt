/*
 * Checks that an IM invite push reaches the call module and opens a ringing call page, then that
 * accepting connects the call and declining reports the end to the server. `setUp` gives each test
 * a fresh `StubBackend` and login, and initialises `QimClient` with a user-info listener.
 * `ringingPage` then registers the IM helper, connects the IM socket, and pushes the invite,
 * strictly in that order. `RtcCallingWindowContainer` holds the call's view model across pages,
 * and `tearDown` resets it so no call leaks into the next test.
 */
package com.pridatra.call

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.router.ARouterManager
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcState
import com.pridatra.call.ui.CallActivity
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import hb.qim.base.QimClient
import hb.qim.base.QimSettings
import hichat.backend.StubBackend
import im.zego.zegoexpress.ZegoExpressEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/** The IM start registers the call module's IM helper; an incoming-call invite from the IM rings the call. */
@RunWith(RobolectricTestRunner::class)
class CallIMHelperTest {

    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        // Each run gets its own temporary directory; these tests write no reply files into it.
        backend = StubBackend.start(Files.createTempDirectory("call-im").toFile())
        StartTestSupport.logIn()
        ChatRoomPinsRouter.setInChatRoom(false)
        val settings = QimSettings()
        // The listener reports account "me" with ticket "t" as logged in; `connectServer` below
        // uses the same ticket.
        settings.setOnUserInfoListener(object : QimSettings.OnUserInfoListener {
            override fun getAccountId() = "me"
            override fun getTicketId() = "t"
            override fun isLogin() = true
        })
        QimClient.init(RuntimeEnvironment.getApplication(), false, settings)
    }

    @After
    fun tearDown() {
        // The call state is reset before the backend stops.
        RtcCallingWindowContainer.resetCall()
        backend.stop()
    }

    /** The IM invite rings the call: its page opens on the incoming-call page. */
    private fun ringingPage(): CallActivity {
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The helper is registered before the IM connects and the invite is pushed.
        ARouterManager.getCallService().registerCallIMHelper()
        QimClient.connectServer(backend.imUrl(), "t")
        // `takeIf { it }` turns false into null, so the invite is pushed only once the client
        // reports a connection.
        StartTestSupport.idleUntil { QimClient.isConnected().takeIf { it } }

        // The invite's `userUuid` u9 becomes the call's `callUuid`, and `channelName` ch7 and
        // `callType` 2 carry over as they are; the asserts below check all three.
        backend.im().push("invite_wangcall", JsonParser.parseString(
            """{"appId":"1234","endPoint":3,"channelName":"ch7","userUuid":"u9","nickName":"Ann","callType":2}"""))
        val page = StartTestSupport.idleUntil {
            // `nextStartedActivity` removes each recorded start as it is read, so starts of other
            // classes are skipped and polling goes on.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?.takeIf { it.component?.className == CallActivity::class.java.name }
        }
        assertNotNull(page)
        // The view model is already filled from the invite before any call page exists.
        val info = RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo
        assertEquals("u9", info?.callUuid)
        assertEquals("ch7", info?.channelName)
        assertEquals(2, info?.callType)
        // Robolectric records started intents without launching them, so the page is built from
        // the recorded intent.
        return Robolectric.buildActivity(CallActivity::class.java, page).setup().get()
    }

    /** Accepted, the call joins its room and connects once the caller's stream is in. */
    @Test
    fun anInviteFromTheImRingsTheCallAndTheAcceptConnectsIt() {
        val page = ringingPage()
        StartTestSupport.idleUntil { page.findViewById<View>(R.id.ivAccept)?.takeIf { it.isShown } }!!.tapAsUser()
        // The call moves to Calling only after the caller u9 joins with stream u9-main.
        StartTestSupport.idleUntil { ZegoExpressEngine.getEngine() }!!.remoteJoin("u9", "u9-main")
        val call = RtcCallingWindowContainer.currentViewModel()!!
        assertNotNull(StartTestSupport.idleUntil { call.rtcState.takeIf { it is RtcState.Calling } })
    }

    /** Declined, the call ends on the server and its page closes. */
    @Test
    fun aDeclinedInviteEndsTheCall() {
        val page = ringingPage()
        // On the ringing page, the hang-up button declines the invite.
        StartTestSupport.idleUntil { page.findViewById<View>(R.id.ivHangUp) }!!.tapAsUser()
        assertNotNull(StartTestSupport.idleUntil { backend.http().posts("/rtc/v1/call/endCall").firstOrNull() })
        // The page must already be finishing once the `endCall` post has been seen.
        assertTrue(page.isFinishing)
    }
}
