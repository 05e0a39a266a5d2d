package com.pridatra.call

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.bean.BaseModel
import com.hb.lib.base.utils.AppBackgroundUtil
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcState
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.service.CallRtcForegroundService
import com.pridatra.call.ui.CallActivity
import hichat.backend.StubBackend
import im.zego.zegoexpress.ZegoExpressEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * A call goes on outside its page. A connected voice call shrinks into the floating window (its
 * volume tip, with the float permission granted): the call page closes while the call goes on in
 * a window of its own, and a tap on that window opens the call page again. With the app in the
 * background the call runs in its foreground service.
 */
@RunWith(RobolectricTestRunner::class)
class CallFloatWindowTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("call-float").toFile()
        File(dir, "rtc_v1_call_startCall.json").writeText(
            """{"appId":"1234","endPoint":3,"channelName":"ch1","token":"t","uid":7,"userUuid":"u1",
               "nickName":"Ann","callType":2,"isDeduction":true,"price":"60","userImStatus":1}"""
        )
        backend = StubBackend.start(dir)
        StartTestSupport.logIn()
        BaseModel.getInstance().setAgreePhoneNetwork(true)
        ShadowSettings.setCanDrawOverlays(true)
        resetBackgroundFlag()
    }

    /**
     * The app's background flag lives as long as the process: a value that an earlier test posted
     * just before its main looper was reset never arrived, and LiveData posts nothing more while
     * one is pending, so the flag is set back to "foreground" here and the pending post delivered.
     */
    private fun resetBackgroundFlag() {
        val flag = AppBackgroundUtil.getBackgroundLiveData()
        AppBackgroundUtil.onForeground()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        fun field(name: String) = LiveData::class.java.getDeclaredField(name).apply { isAccessible = true }
        if (field("mPendingData").get(flag) !== field("NOT_SET").get(null)) {
            (field("mPostValueRunnable").get(flag) as Runnable).run()
        }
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
    fun callShrinksIntoTheFloatWindowAndATapBringsThePageBack() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CallPinsRouter.getCallService().startCall(host, "u1", false, 201)
        val page = Robolectric.buildActivity(CallActivity::class.java, startedCallPage()).setup().get()
        val call = RtcCallingWindowContainer.currentViewModel()!!
        StartTestSupport.idleUntil { ZegoExpressEngine.getEngine() }!!.remoteJoin("u1", "u1-main")
        assertNotNull(StartTestSupport.idleUntil { call.rtcState.takeIf { it is RtcState.Calling } })

        StartTestSupport.idleUntil { page.findViewById<View>(R.id.volumeTip) }!!.tapAsUser()
        val wm = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val float = StartTestSupport.idleUntil {
            Shadow.extract<ShadowWindowManagerImpl>(wm).views.firstOrNull { it.findViewById<View>(R.id.flContainerRemote) != null }
        }
        assertNotNull(float)
        assertTrue(page.isFinishing)
        assertTrue(call === RtcCallingWindowContainer.currentViewModel())
        // the float is the small window its code sizes (120dp wide, as tall as the screen's ratio makes it), not the screen
        assertEquals(listOf(360, 780), StartTestSupport.idleUntil { listOf(float!!.width, float.height).takeIf { it[0] > 0 } })

        float!!.tapAsUser()
        assertNotNull(startedCallPage())
        assertTrue(Shadow.extract<ShadowWindowManagerImpl>(wm).views.none { it === float })
    }

    /**
     * Without the overlay permission a video call's float button opens the system page for this
     * app, which lists only apps whose manifest declares the permission. The call page stays until
     * the user is back with it granted: back without it, the call goes on in its page; back with
     * it, the call floats over the app.
     */
    @Test
    fun withoutTheOverlayPermissionTheFloatButtonOpensTheSystemPageThatListsTheApp() {
        ShadowSettings.setCanDrawOverlays(false)
        hb.common.data.AccountHelper.getAccount().sexType = hb.common.data.AccountHelper.SEX_MALE
        File(dir, "rtc_v1_call_startCall.json").writeText(File(dir, "rtc_v1_call_startCall.json").readText().replace("\"callType\":2", "\"callType\":1"))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CallPinsRouter.getCallService().startCall(host, "u1", true, 201)
        val pageRun = Robolectric.buildActivity(CallActivity::class.java, startedCallPage()).setup()
        val page = pageRun.get()
        val call = RtcCallingWindowContainer.currentViewModel()!!
        StartTestSupport.idleUntil { ZegoExpressEngine.getEngine() }!!.remoteJoin("u1", "u1-main")
        assertNotNull(StartTestSupport.idleUntil { call.rtcState.takeIf { it is RtcState.Calling } })

        StartTestSupport.idleUntil { page.findViewById<View>(R.id.ivFloatWindow) }!!.tapAsUser()
        val app = RuntimeEnvironment.getApplication()
        fun settingsPage() = StartTestSupport.idleUntil {
            shadowOf(app).nextStartedActivity?.takeIf { it.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION }
        }!!
        assertEquals("package:" + app.packageName, settingsPage().dataString)
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        assertTrue(Manifest.permission.SYSTEM_ALERT_WINDOW in declared)
        assertFalse(page.isFinishing)

        // the user looks at the system page a while and comes back without granting it
        val wm = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        fun float() = Shadow.extract<ShadowWindowManagerImpl>(wm).views.firstOrNull { it.findViewById<View>(R.id.flContainerRemote) != null }
        pageRun.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        pageRun.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        assertNull(float())
        assertTrue(call === RtcCallingWindowContainer.currentViewModel() && call.rtcState is RtcState.Calling)

        // again, and this time the user grants it there
        page.findViewById<View>(R.id.ivFloatWindow)!!.tapAsUser()
        settingsPage()
        pageRun.pause().stop()
        ShadowSettings.setCanDrawOverlays(true)
        pageRun.restart().resume()
        assertNotNull(StartTestSupport.idleUntil { float() })
        assertTrue(page.isFinishing)
        assertTrue(call === RtcCallingWindowContainer.currentViewModel() && call.rtcState is RtcState.Calling)
    }

    /**
     * The app goes to the background during a call (its pages stop: the start-up's activity
     * callbacks report it): the call's foreground service starts and goes foreground, and it stops
     * when a page of the app shows again.
     */
    @Test
    fun aCallInTheBackgroundRunsInItsForegroundServiceUntilAPageShowsAgain() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        CallPinsRouter.getCallService().startCall(host.get(), "u1", false, 201)
        val page = Robolectric.buildActivity(CallActivity::class.java, startedCallPage()).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearStartedServices()
        while (app.nextStoppedService != null) { }

        host.pause().stop()
        page.pause().stop()
        val started = StartTestSupport.idleUntil { app.nextStartedService }
        assertEquals(CallRtcForegroundService::class.java.name, started?.component?.className)
        val service = Robolectric.buildService(CallRtcForegroundService::class.java, started).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        page.start()
        assertEquals(CallRtcForegroundService::class.java.name, StartTestSupport.idleUntil { app.nextStoppedService }?.component?.className)
        assertNotNull(RtcCallingWindowContainer.currentViewModel())
    }
}
