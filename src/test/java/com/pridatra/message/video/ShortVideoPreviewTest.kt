/*
 * Checks the short-video preview's call button under Robolectric. open starts the preview from a
 * bare AppCompat host through the activity's own start helper, then builds the preview from the
 * intent that start recorded. CallListener is registered on XEventBus before each test and
 * unregistered after it, and collects each RTCCallBackEvent posted. Each test can therefore assert
 * exactly which call requests went out.
 */
package com.pridatra.message.video

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.hb.hichat.app.tapAsUser
import com.pridatra.message.databinding.MessageActivityShortVideoCallPreviewLayoutBinding
import com.pridatra.message.event.RTCCallBackEvent
import com.pridatra.message.ui.video.MessageShortVideoCallPreviewActivity
import hb.xstatic.tools.XEventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The short-video preview: its call button closes it and asks for a video call with the video's user; without a user it does nothing. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoPreviewTest {

    /**
     * The tests rely on XEventBus delivering RTCCallBackEvent to onEventMainThread; calls keeps
     * each one in arrival order.
     */
    class CallListener {
        val calls = mutableListOf<RTCCallBackEvent>()
        fun onEventMainThread(event: RTCCallBackEvent) {
            calls.add(event)
        }
    }

    private val listener = CallListener()

    @Before
    fun listen() = XEventBus.register(listener)

    @After
    fun stopListening() = XEventBus.unregister(listener)

    private fun open(remoteUuid: String): MessageShortVideoCallPreviewActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup because AppCompatActivity refuses to create its views
        // without an AppCompat theme.
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val chat = host.setup().get()
        MessageShortVideoCallPreviewActivity.start(chat, "file:///nowhere/video.mp4", remoteUuid, 1.0)
        // start only records the launch on the host's shadow; the preview is built by hand from
        // that recorded intent so it gets the same extras.
        val intent = shadowOf(chat).nextStartedActivity
        return Robolectric.buildActivity(MessageShortVideoCallPreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun theCallButtonClosesThePreviewAndAsksForAVideoCall() {
        val page = open("u-9")
        // The binding is rebuilt on the parent of mPlayerView, taken as the layout's root, to
        // reach mBtnCall.
        val binding = MessageActivityShortVideoCallPreviewLayoutBinding.bind(page.findViewById<View>(com.pridatra.message.R.id.mPlayerView)!!.parent as View)
        binding.mBtnCall.tapAsUser()
        // Lets anything the tap posted to the main thread run before the checks.
        ShadowLooper.idleMainLooper()
        assertTrue(page.isFinishing)
        assertEquals(listOf(RTCCallBackEvent("u-9", true, closeFloatCallView = true)), listener.calls)
    }

    @Test
    fun withoutAUserTheCallButtonDoesNothing() {
        // An empty remote uuid is the no-user case: neither finishing nor any event is expected.
        val page = open("")
        val binding = MessageActivityShortVideoCallPreviewLayoutBinding.bind(page.findViewById<View>(com.pridatra.message.R.id.mPlayerView)!!.parent as View)
        binding.mBtnCall.tapAsUser()
        ShadowLooper.idleMainLooper()
        assertFalse(page.isFinishing)
        assertTrue(listener.calls.isEmpty())
    }
}
