package com.pridatra.call

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.drawnColour
import com.hb.lib.base.bean.BaseModel
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.call.api.dialog.StickerListDialog
import hb.utils.kvcache.KVCacheUtils
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.agora.RtcState
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.ui.CallActivity
import com.pridatra.call.agora.ui.calling.CallingVideoUi
import com.hb.lib.base.bean.CallType
import com.pridatra.call.ui.callgift.fragment.CallNewGiftFragment
import com.pridatra.call.ui.calling.fragment.CallCallingActivityFragment
import com.pridatra.call.ui.calling.fragment.CallCallingMsgContentFragment
import com.pridatra.call.ui.call.dialog.CallFemaleCallEndIncomePopup
import com.pridatra.call.ui.call.dialog.NewCallEndEvaluatePopup
import com.pridatra.call.utils.CallPushReceiverHelper
import com.pridatra.message.helper.pm.IntimacyControllerHelper
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.home.activity.MineUserHomeActivity
import com.pridatra.mine.ui.home.dialog.HomeCallRTCDialog
import com.pridatra.mine.ui.home.fragment.MineUserHomeBottomActionFragment
import hichat.backend.StubBackend
import im.zego.zegoexpress.ZegoExpressEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import com.hb.hichat.app.tapAsUser
import java.io.File
import java.nio.file.Files

/**
 * An outgoing voice call placed through the call service (CallService.startCall, as the chat's
 * and the profile's call buttons do): the server opens the channel, the call page rings out, and
 * hanging up ends the call on the server and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class CallOutgoingTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("call-out").toFile()
        File(dir, "rtc_v1_call_startCall.json").writeText(
            """{"appId":"1234","endPoint":3,"channelName":"ch1","token":"t","uid":7,"userUuid":"u1",
               "nickName":"Ann","callType":2,"isDeduction":true,"price":"60","userImStatus":1}"""
        )
        backend = StubBackend.start(dir)
        StartTestSupport.logIn()
        BaseModel.getInstance().setAgreePhoneNetwork(true)
    }

    @After
    fun tearDown() {
        RtcCallingWindowContainer.resetCall()
        backend.stop()
    }

    private fun startedCallPage() = StartTestSupport.idleUntil {
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?.takeIf { it.component?.className == CallActivity::class.java.name }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun outgoingCallRingsOutAndHangsUp() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CallPinsRouter.getCallService().startCall(host, "u1", false, 201)

        val intent = startedCallPage()
        assertNotNull(intent)
        val page = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        val hangUp = StartTestSupport.idleUntil { page.findViewById<View>(R.id.ivHangUp) }
        assertNotNull(hangUp)
        assertEquals("u1", RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo?.callUuid)
        // the ringing page's speaker and mute buttons turn on and show it in their colour
        for (button in listOf(R.id.ivSpeaker, R.id.ivMute).map { page.findViewById<View>(it)!! }) {
            val off = button.drawnColour()
            button.tapAsUser()
            assertTrue(button.isSelected && off != button.drawnColour())
        }

        hangUp!!.tapAsUser()
        StartTestSupport.idleUntil { backend.http().posts("/rtc/v1/call/endCall").firstOrNull() }
        assertTrue(page.isFinishing)
        assertNull(RtcCallingWindowContainer.currentViewModel())
        assertEquals("1", backend.http().posts("/rtc/v1/call/endCall").first().get("reason")?.asString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun answeredCallConnectsThenEndsWithTheRatingSheet() {
        File(dir, "rtc_v1_call_getCallEndTalk.json").writeText("""{"callViolationTypes":[{"key":3,"value":"Rude"}]}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CallPinsRouter.getCallService().startCall(host, "u1", false, 201)
        val page = Robolectric.buildActivity(CallActivity::class.java, startedCallPage()).setup().get()
        val call = RtcCallingWindowContainer.currentViewModel()!!
        assertTrue(call.rtcState is RtcState.CallOut || call.rtcState is RtcState.CallNoMoneyOut)
        // The callee answers: the RTC engine (stand-in) reports the other side's stream in the room,
        // and the call connects; later the callee hangs up (the server's call-end push).
        StartTestSupport.idleUntil { ZegoExpressEngine.getEngine() }!!.remoteJoin("u1", "u1-main")
        assertNotNull(StartTestSupport.idleUntil { call.rtcState.takeIf { it is RtcState.Calling } })
        // the connected page's corners: the gifts, the messages and the running events
        val corners = listOf(CallNewGiftFragment::class.java, CallCallingMsgContentFragment::class.java, CallCallingActivityFragment::class.java)
        assertNotNull(StartTestSupport.idleUntil { page.supportFragmentManager.fragments.map { it.javaClass }.takeIf { it.containsAll(corners) } })
        // 17 s into the call the page shows its running time (each second drawn moves the test's clock on by a frame)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17_500))
        assertEquals("00:17", page.findViewById<TextView>(R.id.tvTime)!!.text.toString())
        // the mic button mutes the mic and shows it muted; a second tap gives the mic back
        val mic = page.findViewById<View>(R.id.ivMicrophone)!!
        mic.tapAsUser()
        assertTrue(mic.isSelected && ZegoExpressEngine.getEngine()!!.isMicrophoneMuted)
        val muted = mic.drawnColour()
        mic.tapAsUser()
        assertFalse(mic.isSelected || ZegoExpressEngine.getEngine()!!.isMicrophoneMuted)
        assertNotEquals(muted, mic.drawnColour())
        CallPushReceiverHelper.handleCallEnd("ch1")
        assertTrue(page.isFinishing)

        val sheet = StartTestSupport.idleUntil {
            (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView as? NewCallEndEvaluatePopup)?.takeIf { it.isShow }
        }
        assertNotNull(sheet)
        assertNotNull(backend.http().posts("/rtc/v1/call/getCallEndTalk").firstOrNull())
        // The caller rates the call: a dislike after a like takes the like back, each drawn picked or not; a
        // reason tapped shows picked; closing the sheet sends the dislike.
        val like = sheet!!.findViewById<View>(R.id.viewLike)!!
        val dislike = sheet.findViewById<View>(R.id.viewDislike)!!
        like.tapAsUser()
        val picked = like.drawnColour()
        assertNotEquals(picked, dislike.drawnColour())
        dislike.tapAsUser()
        assertTrue(dislike.drawnColour() == picked && like.drawnColour() != picked)
        val reason = sheet.findViewById<RecyclerView>(R.id.rvViolationType)!!.getChildAt(1) // after the list's 1 px header
        val unpicked = reason.drawnColour()
        reason.tapAsUser()
        assertNotEquals(unpicked, reason.drawnColour())
        sheet.findViewById<View>(R.id.ivClose)!!.tapAsUser()
        assertNotNull(StartTestSupport.idleUntil { backend.http().posts("/rtc/v1/call/operateDislike").firstOrNull() })
        assertTrue(backend.http().posts("/rtc/v1/call/operateLike").isEmpty())
    }

    /** A host's connected call ends (the server's call-end push): her earnings sheet shows. */
    private fun hostsEarningsSheet(): CallFemaleCallEndIncomePopup {
        File(dir, "rtc_v1_call_getCallEndTalk.json").writeText(
            """{"callIncome":"12","giftIncome":"3","callDuration":"95","callTaskIncome":"0","totalIncome":"15"}""")
        hb.common.data.AccountHelper.getAccount().sexType = hb.common.data.AccountHelper.SEX_FEMALE
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CallPinsRouter.getCallService().startCall(host, "u1", false, 201)
        val page = Robolectric.buildActivity(CallActivity::class.java, startedCallPage()).setup().get()
        val call = RtcCallingWindowContainer.currentViewModel()!!
        StartTestSupport.idleUntil { ZegoExpressEngine.getEngine() }!!.remoteJoin("u1", "u1-main")
        assertNotNull(StartTestSupport.idleUntil { call.rtcState.takeIf { it is RtcState.Calling } })
        CallPushReceiverHelper.handleCallEnd("ch1")
        assertTrue(page.isFinishing)
        return StartTestSupport.idleUntil {
            (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView as? CallFemaleCallEndIncomePopup)?.takeIf { it.isShow }
        }!!
    }

    @Test
    fun aHostsAnsweredCallEndsWithHerEarningsAndTasksStillRunning() {
        File(dir, "rtc_v1_call_getCallTaskProgressInfo.json").writeText(
            """{"callTaskUnComplete":[{"targetCallSecond":300,"taskCallIncome":5.0,"realCallSecond":65}],"callTaskTips":"t"}""")
        val sheet = hostsEarningsSheet()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.taskGroup)!!.visibility)
        assertEquals("u1", backend.http().posts("/rtc/v1/call/getCallTaskProgressInfo").single().get("targetUuid")?.asString)
        // her running task's tips open from the sheet
        sheet.findViewById<View>(R.id.ivTaskTips)!!.tapAsUser()
        assertNotNull(StartTestSupport.idleUntil {
            (sheet.context as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it is com.hb.lib.base.dialog.ChatTipDialog }
        })
    }

    /** With no task left running, the sheet shows no task rows; it hides the page behind it; its button closes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aHostsCallWithNoTaskRunningShowsNoTaskRows() {
        val sheet = hostsEarningsSheet()
        assertFalse(sheet.findViewById<View>(R.id.tvTaskTitle)!!.isShown || sheet.findViewById<View>(R.id.taskView)!!.isShown)
        assertEquals("01:35", sheet.findViewById<TextView>(R.id.tvCallDuration)!!.text.toString()) // the 95 s call
        // the sheet is drawn solid from top to bottom, between its lines too, so it can be read over any page
        val body = sheet.findViewById<View>(R.id.tvConfirm)!!.parent as View
        val drawn = Bitmap.createBitmap(body.width, body.height, Bitmap.Config.ARGB_8888).also { body.draw(Canvas(it)) }
        File("target/screens").mkdirs()
        File("target/screens/call-earnings-sheet.png").outputStream().use { drawn.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue((0 until body.height).all { Color.alpha(drawn.getPixel(body.width / 2, it)) == 255 && Color.alpha(drawn.getPixel(4, it)) == 255 })
        sheet.findViewById<View>(R.id.tvConfirm)!!.tapAsUser()
        assertFalse(sheet.isShow)
    }

    @Test
    fun refusedInvitationOpensNoCallPage() {
        File(dir, "rtc_v1_call_startCall.json").writeText(
            """{"response_status":"B01234","response_msg":"busy","data":{}}"""
        )
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CallPinsRouter.getCallService().startCall(host, "u1", true, 201)
        StartTestSupport.idleUntil { backend.http().log().firstOrNull { it.toString().contains("startCall") } }
        repeat(25) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertNull(RtcCallingWindowContainer.currentViewModel())
    }

    /** A man's video call rings out on the video page and, answered, runs on the video views (CallingVideoUi). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aVideoCallRingsOutAndConnectsOnTheVideoViews() {
        hb.common.data.AccountHelper.getAccount().sexType = hb.common.data.AccountHelper.SEX_MALE
        File(dir, "rtc_v1_call_startCall.json").writeText(
            """{"appId":"1234","endPoint":3,"channelName":"ch1","token":"t","uid":7,"userUuid":"u1",
               "nickName":"Ann","callType":1,"isDeduction":true,"price":"60","userImStatus":1}"""
        )
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CallPinsRouter.getCallService().startCall(host, "u1", true, 201)
        val page = Robolectric.buildActivity(CallActivity::class.java, startedCallPage()).setup().get()
        val call = RtcCallingWindowContainer.currentViewModel()!!
        assertEquals(CallType.VIDEO.value, call.callParams.callChannelInfo?.callType)

        StartTestSupport.idleUntil { ZegoExpressEngine.getEngine() }!!.remoteJoin("u1", "u1-main")
        assertNotNull(StartTestSupport.idleUntil { call.rtcState.takeIf { it is RtcState.Calling } })
        assertTrue(call.videoViewProvider is CallingVideoUi)
        // The video page's controls are within reach (no guide over them); hanging up asks first, then ends the call.
        StartTestSupport.idleUntil { page.findViewById<View>(R.id.ivSwitchCamera) }!!.tapAsUser()
        // the speaker button (on as a video call starts) turns the speaker off and on and leaves the mic alone
        val speaker = page.findViewById<View>(R.id.ivSpeaker)!!
        assertTrue(speaker.isSelected && RtcFactory.isSpeaker())
        val on = speaker.drawnColour()
        speaker.tapAsUser()
        assertFalse(speaker.isSelected || RtcFactory.isSpeaker())
        assertNotEquals(on, speaker.drawnColour())
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        speaker.tapAsUser()
        assertTrue(speaker.isSelected && RtcFactory.isSpeaker())
        assertFalse(page.findViewById<View>(R.id.ivMicrophone)!!.isSelected || ZegoExpressEngine.getEngine()!!.isMicrophoneMuted)
        // the gift button opens the gift panel for the callee; the gift picked there goes to her
        sendsAGiftToTheCallee(page, dir, backend)
        page.findViewById<View>(R.id.ivMicrophone)!!.tapAsUser()
        assertTrue(page.findViewById<View>(R.id.ivMicrophone)!!.isSelected && ZegoExpressEngine.getEngine()!!.isMicrophoneMuted)
        // a man's camera button turns his camera off and shows it in its colour
        val camera = page.findViewById<View>(R.id.ivOpenCamera)!!
        val cameraOn = camera.drawnColour()
        camera.tapAsUser()
        assertTrue(camera.isSelected && cameraOn != camera.drawnColour())
        // a finger on the page's middle (down, up through the window) keeps the controls shown, and leaves the mic
        // alone; 10 s after it they hide, and the next touch, where the muted mic stood, only brings them back: the
        // mic stays muted until a second touch there unmutes it
        val looper = shadowOf(android.os.Looper.getMainLooper())
        val mic = page.findViewById<View>(R.id.ivMicrophone)!!
        val controls = mic.parent as View
        val middle = floatArrayOf(540f, 1170f)
        val micAt = IntArray(2).also { mic.getLocationInWindow(it) }.let { floatArrayOf(it[0] + mic.width / 2f, it[1] + mic.height / 2f) }
        val finger = { action: Int, place: FloatArray ->
            val at = android.os.SystemClock.uptimeMillis()
            page.window.decorView.dispatchTouchEvent(MotionEvent.obtain(at, at, action, place[0], place[1], 0))
            looper.idle()
            controls.isShown
        }
        assertTrue(finger(MotionEvent.ACTION_DOWN, middle) && finger(MotionEvent.ACTION_UP, middle) && mic.isSelected)
        looper.idleFor(java.time.Duration.ofSeconds(11))
        assertFalse(controls.isShown)
        assertTrue(finger(MotionEvent.ACTION_DOWN, micAt) && finger(MotionEvent.ACTION_UP, micAt))
        assertTrue(mic.isSelected && ZegoExpressEngine.getEngine()!!.isMicrophoneMuted)
        assertTrue(finger(MotionEvent.ACTION_DOWN, micAt) && finger(MotionEvent.ACTION_UP, micAt))
        assertFalse(mic.isSelected || ZegoExpressEngine.getEngine()!!.isMicrophoneMuted)
        page.findViewById<View>(R.id.ivHangUp)!!.tapAsUser()
        val ask = StartTestSupport.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        ask!!.getButton(AlertDialog.BUTTON_NEGATIVE).tapAsUser()
        assertNotNull(StartTestSupport.idleUntil { backend.http().posts("/rtc/v1/call/endCall").firstOrNull() })
    }

    /** The user allows what [page] asked for; as on a phone, only what the manifest declares is granted. */
    private fun allowsWhatIsAsked(page: android.app.Activity) {
        val app = RuntimeEnvironment.getApplication()
        val asked = StartTestSupport.idleUntil { shadowOf(page).lastRequestedPermission }!!.requestedPermissions
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        shadowOf(app).grantPermissions(*asked.filter { it in declared }.toTypedArray())
        page.onRequestPermissionsResult(shadowOf(page).lastRequestedPermission.requestCode, asked, asked.map { page.checkSelfPermission(it) }.toIntArray())
    }

    /**
     * A woman's video call link on the open chat, with just what the app asks for allowed: connected, the video area
     * holds its views and the camera renderer; in mask mode her saved mask goes on as the call connects, the mask she
     * picks goes over her picture and the off button takes it off.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aWomansVideoCallFromAChatShowsItsVideoAndTakesHerMaskOff() {
        hb.common.data.AccountHelper.getAccount().sexType = hb.common.data.AccountHelper.SEX_FEMALE
        AppConfigHelper.saveConfigJson("""{"useSweetCoolMask":1,"videoBeautySwitch":1}""")
        KVCacheUtils.putBoolean("CHAT_BEAUTIFY_BYTE_V3", true)
        // mask mode on and the default mask saved, as the Me page's charge manager sets the call mask type
        StickerListDialog.applyMaskMode(true, true)
        File(dir, "rtc_v1_call_startCall.json").writeText(File(dir, "rtc_v1_call_startCall.json").readText().replace("\"callType\":2", "\"callType\":1"))
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-u1"}""")
        File(dir, "sns-center_v1_intimacy_getPermissionGroup.json").writeText("""{"VIDEO_CALL":{"isOpen":true,"intimacyDegreeF":0.5}}""")
        IntimacyControllerHelper.reset()
        val chat = Robolectric.buildActivity(MessageChatActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MessageChatActivity::class.java)
            .putExtra("intent_extra_account_uuid", "u1")).setup()
        try {
            StartTestSupport.idleUntil { IntimacyControllerHelper.getIntimacyDegree("VIDEO_CALL").takeIf { it > 0.0 } }
            RouterLaunch.launch(chat.get(), "m=pm&a=videoCall&id=u1")
            allowsWhatIsAsked(chat.get())
            val page = Robolectric.buildActivity(CallActivity::class.java, startedCallPage()).setup().get()
            StartTestSupport.idleUntil { ZegoExpressEngine.getEngine() }!!.remoteJoin("u1", "u1-main")
            assertNotNull(StartTestSupport.idleUntil { RtcCallingWindowContainer.currentViewModel()!!.rtcState.takeIf { it is RtcState.Calling } })
            val render = page.videoStack.videoStackLayoutUtil.cameraRender
            assertTrue(page.videoStack.childCount >= 2 && render?.chatBeautify != null)
            // her saved mask is on as the call connects: the mask button selected, the mask over her picture
            val mask = page.findViewById<View>(R.id.ivGirlMaskSetting)!!
            assertTrue(StartTestSupport.idleUntil { mask.isSelected.takeIf { it } } == true && render!!.chatBeautify!!.stickerPath == StickerListDialog.getMaskId())
            // the mask button lists the stickers; the one picked goes over her picture, the off button takes it off
            mask.tapAsUser()
            val sheet = StartTestSupport.idleUntil { page.supportFragmentManager.fragments.filterIsInstance<StickerListDialog>().firstOrNull()?.takeIf { it.isResumed } }!!
            sheet.binding.listView.getChildAt(1).tapAsUser()
            assertNotNull(StartTestSupport.idleUntil { render!!.chatBeautify!!.stickerPath.takeIf { it == StickerListDialog.SWEET_COOL_MASK_ID } })
            assertTrue(mask.isSelected)
            sheet.dialog!!.onBackPressed()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            page.findViewById<View>(R.id.ivOffMask)!!.tapAsUser()
            assertFalse(mask.isSelected || render!!.chatBeautify!!.stickerPath.isNotEmpty())
        } finally {
            chat.pause().stop().destroy()
            IntimacyControllerHelper.reset()
            AppConfigHelper.reset()
        }
    }

    /**
     * A voice-call link on the open chat (m=pm&a=voiceCall, the chat's own call action) places the
     * call to the chat's partner: the chat checks the intimacy rules it asked for once the
     * conversation was known, and the microphone, then the call service calls and the page rings out.
     */
    @Test
    fun aVoiceCallLinkOnTheOpenChatCallsThePartner() {
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-u1"}""")
        File(dir, "sns-center_v1_intimacy_getPermissionGroup.json").writeText("""{"VOICE_CALL":{"isOpen":true,"intimacyDegreeF":0.5}}""")
        IntimacyControllerHelper.reset()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageChatActivity::class.java)
            .putExtra("intent_extra_account_uuid", "u1")
        val chat = Robolectric.buildActivity(MessageChatActivity::class.java, intent).setup()
        try {
            StartTestSupport.idleUntil { IntimacyControllerHelper.getIntimacyDegree("VOICE_CALL").takeIf { it > 0.0 } }
            RouterLaunch.launch(chat.get(), "m=pm&a=voiceCall&id=u1")

            assertNotNull(startedCallPage())
            val asked = backend.http().posts("/rtc/v1/call/startCall").single()
            assertEquals("u1", asked.get("targetUuid")?.asString)
            assertEquals(CallType.AUDIO.value.toString(), asked.get("callType")?.asString)
        } finally {
            chat.pause().stop().destroy()
            IntimacyControllerHelper.reset()
        }
    }

    /** The profile's call sheet (HomeCallRTCDialog, from the bottom bar's call button): its voice row calls the user. */
    @Test
    fun theVoiceRowOfAProfilesCallSheetCallsTheUser() {
        File(dir, "user_v1_info_findOtherPeoplePagesInfo.json").writeText("""{"userDetailVo":{"nickName":"Ann","status":1}}""")
        File(dir, "user_v1_info_getChatConfig.json").writeText("""{"enableVoice":true,"enableVideo":true}""")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        MinePinsRouter.openUserHomeByAccount("u1", 1, false)
        val profile = Robolectric.buildActivity(MineUserHomeActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        profile.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        profile.setup()
        try {
            val bar = profile.get().supportFragmentManager.fragments.filterIsInstance<MineUserHomeBottomActionFragment>().single()
            StartTestSupport.idleUntil { backend.http().posts("user/v1/info/getChatConfig").firstOrNull() }
            // the button answers once the chat config is in (a tap before that opens nothing), its sheet after the intimacy rules
            var tapped = 0L
            val sheet = StartTestSupport.idleUntil {
                val dialog = bar.childFragmentManager.fragments.filterIsInstance<HomeCallRTCDialog>().firstOrNull()
                if (dialog == null && System.currentTimeMillis() - tapped > 5_000) {
                    bar.requireView().findViewById<View>(com.pridatra.mine.R.id.mine_home_bottom_call)!!.tapAsUser()
                    tapped = System.currentTimeMillis()
                }
                dialog?.view
            }
            sheet!!.findViewById<View>(com.pridatra.common.api.R.id.message_call_rtc_voice_box)!!.tapAsUser()

            assertNotNull(startedCallPage())
            val asked = backend.http().posts("/rtc/v1/call/startCall").single()
            assertEquals("u1", asked.get("targetUuid")?.asString)
            assertEquals(CallType.AUDIO.value.toString(), asked.get("callType")?.asString)
        } finally {
            profile.pause().stop().destroy()
        }
    }
}
