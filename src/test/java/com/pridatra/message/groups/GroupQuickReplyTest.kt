/*
 * Tests an agency group's quick-reply pages against a stub HTTP backend that serves canned JSON
 * files from a fresh temporary directory. setUp starts the backend and points the app's host
 * property and HTTP strategy at it before any page is built. The manager test writes the list
 * reply and waits for the toolbar counter and the list. The input test types a reply, taps send,
 * waits for the page to finish and then reads the stub's request log. The main looper is paused,
 * so idleUntil has to run its queued work by hand.
 */
package com.pridatra.message.groups

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.drawnColour
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.pridatra.message.databinding.MessageActivityGroupQuickReplyInputBinding
import com.pridatra.message.databinding.MessageActivityGroupQuickReplyManagerBinding
import com.pridatra.message.ui.officialgroup.page.words.GroupQuickReplyInputActivity
import com.pridatra.message.ui.officialgroup.page.words.GroupQuickReplyManagerActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.URL
import java.nio.file.Files

/** An agency group's quick replies: the manager lists them with their count, the input adds one. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GroupQuickReplyTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        // A new directory per test, so reply files written by one test never answer requests from
        // another.
        dir = Files.createTempDirectory("quick-reply").toFile()
        backend = StubBackend.start(dir)
        // Set before any page exists, so every request the pages make goes to this backend.
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Polls for up to 20 seconds, running the paused main looper and sleeping 20 ms between checks
     * so replies from the backend's thread can arrive. It returns quietly at the deadline, so each
     * caller asserts afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun findList(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theManagerListsTheGroupsRepliesWithCountAndLimit() {
        // With limitNum 10 and two entries, the toolbar counter should read "2/10": the entry
        // count, then the limit.
        File(dir, "message_v1_groupQuickReplyMsg_list.json").writeText(
            """{"limitNum":10,"maxSize":50,"greetingsList":[{"id":1,"content":"Welcome!"},{"id":2,"content":"Rules first"}]}"""
        )
        val top = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        GroupQuickReplyManagerActivity.start(top, "g1")
        // The manager is started through its own start method; the intent it sent is taken from
        // the host's shadow and built by hand.
        val intent = shadowOf(top).nextStartedActivity
        val page = Robolectric.buildActivity(GroupQuickReplyManagerActivity::class.java, intent).setup().get()

        // The list loads asynchronously, so the test waits for the counter before asserting on it
        // and on the rows.
        idleUntil { page.toolbarLayout?.rightBtn?.text?.toString() == "2/10" }
        assertEquals("2/10", page.toolbarLayout?.rightBtn?.text?.toString())
        val list = findList(MessageActivityGroupQuickReplyManagerBinding.bind(page.rootView).frameLayout)!!
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theInputSendsTheNewReplyAndCloses() {
        // Built by hand with the two extras the input page reads: the group id and a maxSize of
        // 20.
        val intent = Intent().putExtra("groupUuid", "g1").putExtra("maxSize", 20)
        intent.setClassName("com.hb.hichat", GroupQuickReplyInputActivity::class.java.name)
        val page = Robolectric.buildActivity(GroupQuickReplyInputActivity::class.java, intent).setup().get()
        val binding = MessageActivityGroupQuickReplyInputBinding.bind(page.rootView)
        assertFalse(binding.replyButton.isEnabled)
        // the submit button reads its word, and looks otherwise once it can be used
        assertEquals(page.getString(hb.hwsj.module_str.R.string.confirm), binding.replyButton.text.toString())
        // The colour drawn while disabled is kept, to show that the button looks different once
        // typing enables it.
        val disabledLook = binding.replyButton.drawnColour()

        binding.editTextCountView.editText.typeAsUser("See you at eight")
        assertTrue(binding.replyButton.isEnabled)
        assertNotEquals(disabledLook, binding.replyButton.drawnColour())
        binding.replyButton.tapAsUser()

        // The page finishes only after the send completes, so waiting for isFinishing also waits
        // for the request.
        idleUntil { page.isFinishing }
        assertTrue(page.isFinishing)
        // The stub records the requests it received; the add call must appear in this log.
        val log = URL(backend.httpBase() + "__stub/log").readText()
        assertTrue(log.contains("groupQuickReplyMsg/add"))
    }
}
