package com.pridatra.call

import androidx.fragment.app.FragmentActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.bean.BaseModel
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.api.router.CallPinsRouter
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/**
 * A call placed through the call service (CallService.startCall, as the chat's and the profile's
 * call buttons do) that the server refuses opens no call page.
 */
@RunWith(RobolectricTestRunner::class)
class CallOutgoingTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("call-out").toFile()
        File(dir, "rtc_v1_call_startCall.json").writeText(
            """{"appId":"app","endPoint":3,"channelName":"ch1","token":"t","uid":7,"userUuid":"u1",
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
}
