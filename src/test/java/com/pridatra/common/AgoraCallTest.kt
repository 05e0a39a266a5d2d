package com.pridatra.common

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.bean.BaseModel
import com.pridatra.call.R
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcState
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.ui.CallActivity
import com.pridatra.common.api.rtc.AgoraHelper
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

/**
 * A call that the server puts on Agora (endPoint 2) runs on the engine AgoraHelper holds: the
 * call's engine (RtcEngineFactory) joins the channel, the other side's join connects the call, and
 * the engine's reports reach the call page through AgoraHelper's handler.
 */
@RunWith(RobolectricTestRunner::class)
class AgoraCallTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File
    private var page: ActivityController<CallActivity>? = null

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("agora-call").toFile()
        backend = StubBackend.start(dir)
        StartTestSupport.logIn()
        BaseModel.getInstance().setAgreePhoneNetwork(true)
        // the call page joins the channel once it holds the microphone (and camera) and the phone state
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
    }

    @After
    fun tearDown() {
        page?.destroy()
        RtcCallingWindowContainer.resetCall()
        AgoraHelper.release()
        backend.stop()
    }

    /** Places a call to u1 on Agora, opens its page and lets the other side (uid 8) join. */
    private fun connectedCall(callType: Int): CallActivity {
        File(dir, "rtc_v1_call_startCall.json").writeText(
            """{"appId":"1234","endPoint":2,"channelName":"ch1","token":"t","uid":7,"userUuid":"u1",
               "nickName":"Ann","callType":$callType,"isDeduction":true,"price":"60","userImStatus":1}"""
        )
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CallPinsRouter.getCallService().startCall(host, "u1", callType == 1, 201)
        val intent = StartTestSupport.idleUntil {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?.takeIf { it.component?.className == CallActivity::class.java.name }
        }
        page = Robolectric.buildActivity(CallActivity::class.java, intent).setup()
        val call = RtcCallingWindowContainer.currentViewModel()!!
        StartTestSupport.idleUntil { AgoraHelper.engine }!!.remoteJoin(8)
        assertNotNull(StartTestSupport.idleUntil { call.rtcState.takeIf { it is RtcState.Calling } })
        return page!!.get()
    }

    @Test
    fun anAgoraCallConnectsWhenTheOtherSideJoinsTheChannel() {
        connectedCall(callType = 2)
        assertEquals("8", RtcCallingWindowContainer.currentViewModel()?.callParams?.callChannelInfo?.rtcUserJoinUid)
        // the channel's "connected" state is no camera failure: no error dialog shows
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theOtherSidesCameraGoingOffShowsTheClosedCameraTip() {
        val page = connectedCall(callType = 1)
        AgoraHelper.engine!!.remoteVideo(8, false)
        val tip = page.findViewById<android.view.View>(R.id.closeCameraTip)!!
        assertNotNull(StartTestSupport.idleUntil { tip.tag?.takeIf { it == true } })
        AgoraHelper.engine!!.remoteVideo(8, true)
        assertNotNull(StartTestSupport.idleUntil { tip.tag?.takeIf { it == false } })
    }
}
