package com.pridatra.call

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcState
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.ui.CallActivity
import com.pridatra.call.ui.call.dialog.CallSuperModeMatchGuideDialog
import com.pridatra.call.ui.match.activity.CallMaleMatchActivity
import hb.common.data.AccountHelper
import hb.xstatic.core.XBaseActivity
import hichat.backend.StubBackend
import im.zego.zegoexpress.ZegoExpressEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.pridatra.chatroom.drawnAtItsEdge
import java.io.File
import java.nio.file.Files

/**
 * A girl's first random match from the messages tab (its match entry, CallService.startMatch): the super-mode
 * guide shows its pages, its last confirm sends the match request, and the matched call opens
 * the call page, where accepting connects the call.
 */
@RunWith(RobolectricTestRunner::class)
class CallMatchTest {

    class Host : XBaseActivity() {
        override fun onCreateContentView(): Any = FrameLayout(this)
    }

    private lateinit var backend: StubBackend
    private lateinit var dir: File
    private var main: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("call-match").toFile()
        File(dir, "rtc_v1_call_getSuperModeGuideList.json").writeText(
            """[{"showPic":"a.png","mainContext":"one","incidentalContext":"1"},
                {"showPic":"b.png","mainContext":"two","incidentalContext":"2"}]"""
        )
        // the match's token holds the engine's app id (base64 of a token, channel and app id), the engine is Zego's (3)
        val token = java.util.Base64.getEncoder().encodeToString("""{"token":"rt","channelName":"12","appId":"1234"}""".toByteArray())
        File(dir, "rtc_v1_quickMatch_femaleMatch.json").writeText(
            """{"channelName":12,"serialId":"s1","uid":7,"mode":0,"agoraToken":"$token","isDeduction":false,
               "freezeSeconds":0,"quitMatchSeconds":0,"waitTimeoutSeconds":30,"endPoint":3}"""
        )
        File(dir, "rtc_v1_match_getMatchStatistics.json").writeText("""{"onlineCount_2":36,"tagList":["Chat","Movies","Music"]}""")
        AppConfigHelper.saveConfigJson("""{"initViews":"3","showMsgTabCallEntry":true}""")
        backend = StubBackend.start(dir)
        val account = AppAccountBean()
        account.accountUuid = "girl"
        account.ticketId = "t"
        account.isActive = true
        account.sexType = AccountHelper.SEX_FEMALE
        AccountHelper.saveAccount(account)
    }

    @After
    fun tearDown() {
        main?.destroy()
        StartTestSupport.clearHomeDialogs()
        RtcCallingWindowContainer.resetCall()
        backend.stop()
    }

    @Test
    fun firstMatchShowsTheGuideThenMatches() {
        // she opens the main page on its messages tab: its match entry shows the server's tags and how many are online; her tap starts the match
        StartTestSupport.clearHomeDialogs()
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        val entry = StartTestSupport.idleUntil { host.findViewById<TextView>(com.pridatra.message.R.id.message_conversation_float_chat)?.takeIf { it.isShown } }
        assertEquals("Chat · Movies · 36", entry?.text?.toString())
        entry!!.tapAsUser()

        val guide = StartTestSupport.idleUntil {
            host.supportFragmentManager.fragments.filterIsInstance<CallSuperModeMatchGuideDialog>().firstOrNull()?.view
        }
        assertNotNull(guide)
        assertTrue(CallPinsRouter.getMatchGuideEditor())
        repeat(2) {
            guide!!.findViewById<View>(R.id.tvConfirm)!!.tapAsUser()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }

        val call = StartTestSupport.idleUntil {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?.takeIf { it.component?.className == CallActivity::class.java.name }
        }
        assertNotNull(call)
        assertEquals(CallType.VIDEO.value.toString(), backend.http().posts("/rtc/v1/quickMatch/femaleMatch").first().get("callType")?.asString)
        // she accepts: the call joins the match's channel and connects once the man's stream is in
        val page = Robolectric.buildActivity(CallActivity::class.java, call).setup().get()
        StartTestSupport.idleUntil { page.findViewById<View>(R.id.ivAccept)?.takeIf { it.isShown } }!!.tapAsUser()
        StartTestSupport.idleUntil { ZegoExpressEngine.getEngine() }!!.remoteJoin("man", "man-main")
        assertNotNull(StartTestSupport.idleUntil { RtcCallingWindowContainer.currentViewModel()?.rtcState?.takeIf { it is RtcState.Calling } })
    }

    /** The match entry is drawn on its shape; once the server tells of a call card (the tab's next showing) it shows in its other colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMatchEntryShowsOnItsShapeAndAnotherColourWithACallCard() {
        StartTestSupport.clearHomeDialogs()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }
        val entry = StartTestSupport.idleUntil { controller.get().findViewById<TextView>(com.pridatra.message.R.id.message_conversation_float_chat)?.takeIf { it.isShown && it.width > 0 } }!!
        val plain = entry.drawnAtItsEdge()
        assertEquals(0xFF, android.graphics.Color.alpha(plain))
        File(dir, "rtc_v1_callCard_check.json").writeText("""{"has_card":1}""")
        controller.pause().resume()
        StartTestSupport.idleUntil { entry.takeIf { it.drawnAtItsEdge() != plain } }
        assertNotEquals(plain, entry.drawnAtItsEdge())
    }

    /** A man's random match opens the man's match page with the asked call type. */
    @Test
    fun aMansMatchOpensTheMatchPage() {
        AccountHelper.saveAccount(AccountHelper.getAccount(AppAccountBean::class.java).apply { sexType = AccountHelper.SEX_MALE })
        Robolectric.buildActivity(Host::class.java).setup()
        CallPinsRouter.getCallService().startMatch(false) {}

        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CallMaleMatchActivity::class.java.name, page.component?.className)
        assertEquals(CallType.AUDIO.value.toString(), page.getStringExtra(CallMaleMatchActivity.KEY_CALL_TYPE))
    }
}
