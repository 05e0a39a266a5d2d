package com.pridatra.call

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.drawnColour
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.bean.BaseModel
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.agora.RtcState
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.ui.CallActivity
import com.pridatra.call.ui.calling.dialog.CallRtcMoreDialog
import com.pridatra.mine.ui.home.activity.MineUserHomeActivity
import hichat.backend.StubBackend
import im.zego.zegoexpress.ZegoExpressEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.pridatra.call.ui.call.dialog.NewCallEndEvaluatePopup
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

/**
 * A connected voice call's "more" button opens the in-call more sheet (CallRtcMoreDialog); its
 * person-page row opens the profile of the other side of the call. Its gift record button lists the call's gifts.
 */
@RunWith(RobolectricTestRunner::class)
class CallMoreDialogTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("call-more").toFile()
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

    private fun started(cls: Class<*>) = StartTestSupport.idleUntil {
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == cls.name }
    }

    /** A voice call placed through the call service and answered: its connected page. */
    private fun connectedVoicePage(): CallActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CallPinsRouter.getCallService().startCall(host, "u1", false, 201)
        val page = Robolectric.buildActivity(CallActivity::class.java, started(CallActivity::class.java)).setup().get()
        val call = RtcCallingWindowContainer.currentViewModel()!!
        StartTestSupport.idleUntil { ZegoExpressEngine.getEngine() }!!.remoteJoin("u1", "u1-main")
        assertNotNull(StartTestSupport.idleUntil { call.rtcState.takeIf { it is RtcState.Calling } })
        return page
    }

    @Test
    fun moreButtonOpensTheSheetWhosePersonPageRowOpensTheCalleesPage() {
        val page = connectedVoicePage()

        StartTestSupport.idleUntil { page.findViewById<View>(R.id.moreButton) }!!.tapAsUser()
        val sheet = StartTestSupport.idleUntil {
            page.supportFragmentManager.fragments.filterIsInstance<CallRtcMoreDialog>().firstOrNull()?.view
        }
        assertNotNull(sheet)
        // A voice call has no camera: the turn-off-video row stays hidden.
        assertEquals(View.GONE, sheet!!.findViewById<View>(R.id.clClosePerson)!!.visibility)

        sheet.findViewById<View>(R.id.clPersonPage)!!.tapAsUser()
        val profile = started(MineUserHomeActivity::class.java)
        assertNotNull(profile)
        assertEquals("u1", profile!!.getStringExtra("intent_personal_center_account_id"))
    }

    /** A woman's video call: the sheet's camera row turns her preview off, and the reopened sheet turns it back on. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCameraRowOfAWomansVideoCallTurnsHerPreviewOffAndOn() {
        hb.common.data.AccountHelper.getAccount().sexType = hb.common.data.AccountHelper.SEX_FEMALE
        File(dir, "rtc_v1_call_startCall.json").writeText(
            File(dir, "rtc_v1_call_startCall.json").readText().replace("\"callType\":2,\"isDeduction\":true", "\"callType\":1,\"isDeduction\":false")
        )
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CallPinsRouter.getCallService().startCall(host, "u1", true, 201)
        val page = Robolectric.buildActivity(CallActivity::class.java, started(CallActivity::class.java)).setup().get()
        StartTestSupport.idleUntil { ZegoExpressEngine.getEngine() }!!.remoteJoin("u1", "u1-main")
        assertNotNull(StartTestSupport.idleUntil { RtcCallingWindowContainer.currentViewModel()!!.rtcState.takeIf { it is RtcState.Calling } })
        // her preview: the video view a long press on opens her stickers
        val preview = StartTestSupport.idleUntil { (0 until page.videoStack.childCount).map { page.videoStack.getChildAt(it) }.firstOrNull { it is SurfaceView && it.isLongClickable } }!!
        val cameraRow = { label: Int ->
            page.findViewById<View>(R.id.ivMore)!!.tapAsUser()
            val sheet = StartTestSupport.idleUntil {
                page.supportFragmentManager.fragments.filterIsInstance<CallRtcMoreDialog>().firstOrNull()?.view?.takeIf { it.isShown }
            }!!
            assertEquals(page.getString(label), sheet.findViewById<TextView>(R.id.tvClosePerson)!!.text.toString())
            ShadowToast.reset()
            sheet.findViewById<View>(R.id.clClosePerson)!!.tapAsUser()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        }
        cameraRow(hb.hwsj.module_str.R.string.call_label_state_off)
        assertTrue(ShadowToast.showedToast(page.getString(hb.hwsj.module_str.R.string.call_toast_state_off)))
        assertEquals(View.GONE, preview.visibility)
        cameraRow(hb.hwsj.module_str.R.string.call_label_state_on)
        assertTrue(ShadowToast.showedToast(page.getString(hb.hwsj.module_str.R.string.call_toast_state_on)))
        assertEquals(View.VISIBLE, preview.visibility)
    }

    /** The connected page's gift record button lists the gifts given in this call, as the server counts them. */
    @Test
    fun giftRecordButtonListsTheGiftsOfTheCall() {
        File(dir, "rtc_v1_call_getGiftRecordList.json").writeText("""["Rose x1","Car x2"]""")
        val page = connectedVoicePage()

        StartTestSupport.idleUntil { page.findViewById<View>(R.id.tvGiftRecord) }!!.tapAsUser()
        val list = StartTestSupport.idleUntil {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.listView
        }
        assertEquals(listOf("Rose x1", "Car x2"), (0 until list!!.adapter.count).map { list.adapter.getItem(it).toString() })
        assertEquals("u1", backend.http().posts("/rtc/v1/call/getGiftRecordList").single().get("targetUuid")?.asString)
    }

    /**
     * The connected page's buttons: the microphone is within reach, the speaker turns on and off and shows which in its colour, the gift button
     * opens the gift panel whose gift goes to the callee, and hanging up asks first, then ends the call on the server.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theConnectedPagesButtonsGiftAndHangUp() {
        val page = connectedVoicePage()
        StartTestSupport.idleUntil { page.findViewById<View>(R.id.ivMicrophone) }!!.tapAsUser()
        // the speaker button turns the speaker on, a second tap off again, and shows which
        val speaker = page.findViewById<View>(R.id.ivSpeaker)!!
        speaker.tapAsUser()
        assertTrue(speaker.isSelected && RtcFactory.isSpeaker())
        val on = speaker.drawnColour()
        speaker.tapAsUser()
        assertFalse(speaker.isSelected || RtcFactory.isSpeaker())
        assertNotEquals(on, speaker.drawnColour())
        sendsAGiftToTheCallee(page, dir, backend)

        page.findViewById<View>(R.id.hangUpButton)!!.tapAsUser()
        val ask = StartTestSupport.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        ask!!.getButton(AlertDialog.BUTTON_NEGATIVE).tapAsUser()
        StartTestSupport.idleUntil { backend.http().posts("/rtc/v1/call/endCall").firstOrNull() }
        assertTrue(page.isFinishing)
        // the ended call's rating sheet shows over the page below (not over a later test's page)
        assertNotNull(StartTestSupport.idleUntil {
            (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView as? NewCallEndEvaluatePopup)?.takeIf { it.isShow }
        })
    }

    /** The connected voice page of a call with a stranger shows the stranger's avatar blurred. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aStrangersAvatarShowsBlurred() {
        File(dir, "files").mkdirs()
        File(dir, "files/ann.png").outputStream().use {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.RED)
                for (x in 1 until 16 step 2) Canvas(this).drawRect(x.toFloat(), 0f, x + 1f, 16f, Paint().apply { color = Color.BLUE })
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val start = File(dir, "rtc_v1_call_startCall.json")
        start.writeText(start.readText().replace("\"nickName\"", "\"avatarUrl\":\"${backend.httpBase()}files/ann.png\",\"nickName\""))
        val page = connectedVoicePage()

        val avatar = StartTestSupport.idleUntil {
            ((page.findViewById<ViewGroup>(R.id.callAvatarView)?.getChildAt(0) as? ImageView)?.drawable as? BitmapDrawable)?.bitmap
        }
        assertNotEquals(Color.RED, avatar!!.getPixel(0, 0))
    }
}
