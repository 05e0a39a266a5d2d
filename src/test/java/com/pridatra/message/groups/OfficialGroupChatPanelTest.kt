/*
 * Tests the official group page's emoji panel and its marquee notice. openGroup marks the voice
 * guide as seen, routes to group g1 and builds the page from the started intent. The panel test
 * then walks the panel helper's states in order: a tap on the trigger opens the panel, the next
 * tap switches to the keyboard, and voice input or a touch on the list returns it to reset. The
 * marquee test serves a notice with a display count of 1, lets the looper clock run until the
 * notice hides, and then checks that a closed notice stays hidden for its config while a new
 * config shows.
 */
package com.pridatra.message.groups

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.constants.MessageConstants
import com.pridatra.message.ui.officialgroup.GroupChatBottomInputFragment
import com.pridatra.message.ui.officialgroup.page.chat.OfficialGroupChatActivity
import hb.utils.kvcache.KVCacheUtils
import hb.xemoji.view.XEmojiPanelContainer
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The official group page's bottom and top: its emoji trigger opens the emoji panel through the
 * page's panel switcher (again: the keyboard; voice input or a touch on the list closes it), and the
 * group's marquee notice runs above the list until it has scrolled its count or is closed.
 */
class OfficialGroupChatPanelTest : StubBackendTest("official-group-panel") {

    @Before
    fun signIn() = StartTestSupport.logIn()

    /**
     * Marking the guide as seen keeps its overlay from covering the controls these tests tap.
     */
    private fun openGroup(): OfficialGroupChatActivity {
        // the voice guide of a first open was seen before (its own tests: OfficialGroupGuideTest)
        KVCacheUtils.putBoolean(MessageConstants.voiceGuideKey, true)
        RouterLaunch.route(activity(), "m=pm&a=officialGroup&id=g1")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(OfficialGroupChatActivity::class.java, intent).setup().get()
    }

    /**
     * Depth-first, so this returns the first TextView in child order, or null if there is none.
     */
    private fun firstText(view: View): TextView? = when (view) {
        is TextView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { firstText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun theEmojiTriggerSwitchesBetweenPanelAndKeyboardAndVoiceOrAListTouchClosesIt() {
        val page = openGroup()
        val b = page.binding
        val helper = page.panelHelperOf()!!
        val input = page.supportFragmentManager.findFragmentById(b.frameLayout.id) as GroupChatBottomInputFragment
        assertEquals(View.GONE, b.panelContainer.visibility)

        b.iconImageTwo.tapAsUser()
        assertTrue(helper.isPanelState())
        assertEquals(View.VISIBLE, b.panelContainer.visibility)
        // The first TextView in the emoji container is taken as the emoji to tap.
        val emoji = firstText(b.panelView.getChildAt(0) as XEmojiPanelContainer)!!
        // the panel is laid out on the next frame
        repeat(10) { if (emoji.width == 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        emoji.tapAsUser()
        // The input was empty, so after one tap it holds exactly the emoji's text.
        assertEquals(emoji.text.toString(), input.getInputContent())

        b.iconImageTwo.tapAsUser()
        assertTrue(helper.isKeyboardState())
        assertEquals(View.GONE, b.panelContainer.visibility)
        assertTrue(input.getEditContent().hasFocus())

        // This tap opens the panel again, so switching to voice has a panel to close.
        b.iconImageTwo.tapAsUser()
        input.switchToVoiceInput()
        // Switching to voice resets the panel asynchronously, hence the wait.
        idleUntil { helper.isResetState() }
        assertTrue(helper.isResetState())
        assertEquals(View.GONE, b.panelContainer.visibility)

        input.switchToTextInput()
        b.iconImageTwo.tapAsUser()
        assertTrue(helper.isPanelState())
        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN on the list is enough; the reset happens synchronously, with no
        // looper run.
        b.panelRecyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertTrue(helper.isResetState())
        assertEquals(View.GONE, b.panelContainer.visibility)
    }

    @Test
    fun theMarqueeNoticeRunsItsCountAndStaysClosedOnceClosed() {
        // displayCount 1 lets the notice scroll across once before it hides.
        File(dir, "trade_v1_wallet_getMarqueeNotice.json").writeText(
            """{"content":"a big top-up just landed","displayCount":1,"noticeType":1,"configUuid":"c1","displayType":0}"""
        )
        val page = openGroup()
        val marquee = page.binding.marqueeNotice
        idleUntil { marquee.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, marquee.visibility)
        // one run across the line, then it goes
        repeat(600) { if (marquee.visibility == View.VISIBLE) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertEquals(View.GONE, marquee.visibility)

        // After running its count, the same config can still be shown again by a direct call.
        marquee.showMarquee(1, "again", "c1", 1, 0)
        assertEquals(View.VISIBLE, marquee.visibility)
        marquee.findViewById<View>(com.pridatra.message.R.id.message_group_marquee_close)!!.tapAsUser()
        assertEquals(View.GONE, marquee.visibility)
        marquee.showMarquee(1, "again", "c1", 1, 0)
        // Once closed, the same config "c1" stays hidden.
        assertEquals(View.GONE, marquee.visibility)
        marquee.showMarquee(1, "a new one", "c2", 1, 0)
        // Only the content and config id differ from the call before; with "c2" the notice shows.
        assertEquals(View.VISIBLE, marquee.visibility)
    }
}
