/*
 * Robolectric tests that open the official group chat page through the router, wait on the page's
 * fragment manager for a guide dialog to resume, and then check where its hole sits, when it
 * closes and whether it comes back on a later open. Each test signs in first, and a guide seen on
 * the first opening decides what the second opening in the same test shows. The stubbed getList
 * reply gives the group's tools: without one the voice guide is expected, and with two tools the
 * host's first guide is expected.
 */
package com.pridatra.message.groups

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.databinding.MessageDialogVoiceGuideBinding
import com.pridatra.message.ui.officialgroup.GroupChatBottomInputFragment
import com.pridatra.message.ui.officialgroup.dialog.MessageVoiceGuideDialog
import com.pridatra.message.ui.officialgroup.page.chat.OfficialGroupChatActivity
import com.pridatra.message.ui.officialgroup.page.koc.MessageKocGuideTeacherGuideStepOneDialog
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * The official group page's guides: without education tools the voice message guide points at the
 * input's voice button (once; a tap or three seconds close it); with tools the strip lists them
 * and the host's first guide shows instead.
 */
class OfficialGroupGuideTest : StubBackendTest("official-group-guide") {

    @Before
    fun signIn() = StartTestSupport.logIn()

    /**
     * The router's intent is taken from the application's started activities and built into a
     * fresh page; setup drives it through create, start and resume, so every call gives a new page
     * instance.
     */
    private fun openGroup(): OfficialGroupChatActivity {
        RouterLaunch.route(activity(), "m=pm&a=officialGroup&id=g1")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(OfficialGroupChatActivity::class.java, intent).setup().get()
    }

    /**
     * Null when no fragment of type T is attached; with several, the first in the manager's list
     * wins.
     */
    private inline fun <reified T> OfficialGroupChatActivity.dialogOf(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theVoiceGuidePointsAtTheVoiceButtonOnceAndClosesOnATapOrAfterThreeSeconds() {
        val page = openGroup()
        // Waiting for isResumed, not only for the dialog to exist, means its view is laid out
        // before it is read.
        idleUntil { page.dialogOf<MessageVoiceGuideDialog>()?.isResumed == true }
        val guide = page.dialogOf<MessageVoiceGuideDialog>()!!
        val input = page.supportFragmentManager.findFragmentById(page.binding.frameLayout.id) as GroupChatBottomInputFragment
        val location = IntArray(2)
        input.getVoiceButton().getLocationOnScreen(location)
        val binding = MessageDialogVoiceGuideBinding.bind(guide.requireView())
        val lp = binding.cropImageCoverViewHole.layoutParams as ViewGroup.MarginLayoutParams
        // The hole sits 6 dp above the voice button's top on screen: with the button at y 1000 and
        // a density of 2, topMargin must be 988.
        assertEquals(location[1] - 6.dpToPx(page), lp.topMargin)
        // its tip's white text is drawn over the cover, not dimmed by it
        val tip = (0 until binding.holeLayout.childCount).map { binding.holeLayout.getChildAt(it) }.filterIsInstance<TextView>().single()
        // Drawing needs this test's NATIVE graphics mode to put real pixels in the bitmap; only
        // the tip's own rectangle is read back, at its left and top within holeLayout.
        val drawn = Bitmap.createBitmap(binding.holeLayout.width, binding.holeLayout.height, Bitmap.Config.ARGB_8888)
        binding.holeLayout.draw(Canvas(drawn))
        val pixels = IntArray(tip.width * tip.height).also { drawn.getPixels(it, 0, tip.width, tip.left, tip.top, tip.width, tip.height) }
        assertTrue(pixels.any { it == Color.WHITE })
        binding.root.tapAsUser()
        ShadowLooper.idleMainLooper()
        assertFalse(guide.isAdded)

        val again = openGroup()
        // Two posts, one per opening, show that the second page has asked for its tool list; the
        // extra 100 ms then lets any guide queued after it appear before the check.
        idleUntil { backend.http().posts("message/v1/groupEduTool/getList").size >= 2 }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertNull(again.dialogOf<MessageVoiceGuideDialog>())
    }

    @Test
    fun theVoiceGuideClosesByItselfAfterThreeSeconds() {
        val page = openGroup()
        idleUntil { page.dialogOf<MessageVoiceGuideDialog>()?.isResumed == true }
        val guide = page.dialogOf<MessageVoiceGuideDialog>()!!
        // 2900 ms after resuming the guide must still be added and by 3100 ms it must be gone, so
        // its timer has to fire between those two marks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertTrue(guide.isAdded)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(guide.isAdded)
    }

    @Test
    fun theGroupsToolsShowWithTheHostsFirstGuide() {
        // Two tools in the stubbed list make the adapter hold 2 items and replace the voice guide
        // with the host's first guide.
        File(dir, "message_v1_groupEduTool_getList.json").writeText(
            """[{"cid":1,"title":"Lesson plan","content":"c1"},{"cid":2,"title":"Quiz","content":"c2"}]"""
        )
        val page = openGroup()
        idleUntil { page.dialogOf<MessageKocGuideTeacherGuideStepOneDialog>()?.isResumed == true }
        assertTrue(page.binding.rvKocGuidePanel.isShown)
        assertEquals(2, page.educationAdapterOf().itemCount)
        assertNull(page.dialogOf<MessageVoiceGuideDialog>())
        val guide = page.dialogOf<MessageKocGuideTeacherGuideStepOneDialog>()!!
        val binding = MessageDialogVoiceGuideBinding.bind(guide.requireView())
        // The tools' guide places its hole by the page's guideAnchor: its top margin equals that
        // anchor's height.
        assertEquals(page.binding.guideAnchor.height, (binding.cropImageCoverViewHole.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        binding.root.tapAsUser()
        ShadowLooper.idleMainLooper()
        assertFalse(guide.isAdded)

        // the host saw the tools' guide: the next visit shows the voice guide instead
        val again = openGroup()
        idleUntil { again.dialogOf<MessageVoiceGuideDialog>()?.isResumed == true }
        assertNull(again.dialogOf<MessageKocGuideTeacherGuideStepOneDialog>())
    }
}
