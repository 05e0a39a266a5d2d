/*
 * Tests a feedback record's page against a stub backend. record() writes the details answer with a
 * chosen isCanConReply value, and open() builds the activity from the router's intent for record
 * 7. view() finds views by id name. One test shows the record and its single reply, sends a
 * follow-up and expects the page to finish. The other closes replies and expects nothing to be
 * sent and the page to stay open.
 */
package com.pridatra.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.api.UrlBase
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackDetailActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.URI
import java.nio.file.Files

/** A feedback record's page, opened as the "feedbackDetail" link does (MinePinsRouter.openFeedbackDetail). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineFeedbackDetailTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend
    /**
     * Only the path is kept, because the backend's posts are looked up by path.
     */
    private val continuePath = URI(UrlBase.commonApi + "/feedbackInfo/continueFeedbackInfo").path

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("mine-feedback-detail").toFile()
        backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * canReply becomes isCanConReply: 1 lets the page send a follow-up, 0 closes replies. The
     * record's id 7 matches open(), and the single list entry is the one reply row the test
     * counts.
     */
    private fun record(canReply: Int) {
        File(dir, URI(MineRepository.feedbackDetailsUrl).path.trimStart('/').replace('/', '_') + ".json").writeText(
            """{"id":7,"createTime":0,"feedbackTypeName":"Pay","userEmail":"a@b.c","feedbackContent":"lost coins",
                "isCanConReply":$canReply,"status":1,
                "list":[{"replyContent":"we refunded","replyTime":0,"isCustomer":1,"createTime":0}]}"""
        )
    }

    /**
     * Polls for up to 20 seconds, running the looper's due tasks between short sleeps, and returns
     * without failing at the deadline.
     */
    private fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun open(): MineCustomerServiceFeedbackDetailActivity {
        // Id 7 matches the record's id and the feedbackId the follow-up must carry.
        MinePinsRouter.openFeedbackDetail(7)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineCustomerServiceFeedbackDetailActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MineCustomerServiceFeedbackDetailActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * Resolves the view id by reading the static R.id field with that name through reflection. An
     * unknown name throws NoSuchFieldException, and a missing view fails on the !!.
     */
    private fun <T : View> MineCustomerServiceFeedbackDetailActivity.view(name: String): T =
        findViewById<T>(R.id::class.java.getField(name).getInt(null))!!

    /** The record and its reply show; a follow-up is sent and the page closes. */
    @Test
    fun recordShowsAndFollowUpIsSent() {
        record(canReply = 1)
        val page = open()
        val content = page.view<TextView>("feedback_detail_content")
        waitUntil { content.text.toString() == "lost coins" }
        assertEquals("lost coins", content.text.toString())
        // The answer's list has one entry, so the replies list shows exactly one row.
        assertEquals(1, page.view<RecyclerView>("feedback_detail_replies").adapter!!.itemCount)
        page.view<EditText>("feedback_detail_edit").typeAsUser("still missing")
        page.view<TextView>("feedback_detail_submit").tapAsUser()
        waitUntil { page.isFinishing }
        assertTrue(page.isFinishing)
        val sent = backend.http().posts(continuePath)
        assertEquals("still missing", sent.single().get("feedbackContent").asString)
        // The id is compared as the string "7", since the assertion reads the field with asString.
        assertEquals("7", sent.single().get("feedbackId").asString)
    }

    /** A record the service closed for replies sends nothing. */
    @Test
    fun closedRecordTakesNoFollowUp() {
        record(canReply = 0)
        val page = open()
        val content = page.view<TextView>("feedback_detail_content")
        waitUntil { content.text.toString() == "lost coins" }
        page.view<EditText>("feedback_detail_edit").typeAsUser("hello")
        page.view<TextView>("feedback_detail_submit").tapAsUser()
        // A single idle is enough, since no request or finish is expected.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        assertTrue(backend.http().posts(continuePath).isEmpty())
    }
}
