/*
 * Drives the customer-service feedback screens under Robolectric. Each test starts the feedback
 * activity in one of three ways: through MinePinsRouter, through a hand-built intent, or through
 * the activity's own start helper. It then turns the recorded intent into a live activity with
 * open and counts the ViewPager tabs to see whether history was added. The submit tests write a
 * problem-type list that StubBackend serves, set the XStatic HTTP strategy and save an account.
 * They then tap through the form, poll the main looper with waitUntil and read the single recorded
 * POST. Every backend is stopped in a finally block.
 */
package com.pridatra.mine

import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.BaseOptApplication
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServicesActivity
import android.widget.TextView
import com.pridatra.mine.ui.feedback.dialog.MineCustomerServiceFeedbackSelectProblemDialog
import com.pridatra.mine.ui.feedback.fragment.MineCustomerServiceFeedbackFragment
import com.pridatra.mine.repository.MineRepository
import com.hb.lib.base.bean.AppAccountBean
import hb.common.data.AccountHelper
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.Assert.assertTrue
import java.io.File
import java.net.URI
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Customer-service feedback: opened through the mine router, a form tab and a history tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
class MineFeedbackTest {

    /**
     * Builds the activity from the captured intent and returns it only after setup has run create,
     * start and resume, so its views and fragments exist.
     */
    private fun open(intent: Intent): Activity {
        val controller = Robolectric.buildActivity(MineCustomerServiceFeedbackActivity::class.java, intent)
        // The theme goes on the instance before setup because a theme must be in place before
        // onCreate inflates the layout, and AppCompat widgets require an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * A count of 2 means form plus history and 1 means the form alone. A missing pager or adapter
     * throws on the !!, which fails the test.
     */
    private fun pages(page: Activity): Int =
        page.findViewById<ViewPager>(com.pridatra.mine.R.id.view_pager)!!.adapter!!.count

    /** The router starts the feedback page; it shows the form and the history. */
    @Test
    fun feedbackOpensThroughTheRouter() {
        // Robolectric records started activities instead of launching them, so the router's intent
        // is collected from the application shadow and built here by hand.
        MinePinsRouter.openCustomerServiceFeedback(-1L, true)
        // nextStartedActivity removes the intent from the shadow's queue, so each started intent
        // can be read only once.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineCustomerServiceFeedbackActivity::class.java.name, intent.component?.className)
        val page = open(intent)
        assertFalse(page.isFinishing)
        assertEquals(2, pages(page))
    }

    /** Without the history the page has the form only. */
    @Test
    fun hiddenHistoryLeavesTheFormAlone() {
        // The router is bypassed so that only this extra, set to false, decides the tab count.
        val intent = Intent(RuntimeEnvironment.getApplication(), MineCustomerServiceFeedbackActivity::class.java)
            .putExtra(MinePinsRouter.KEY_FEEDBACK_HISTORY_VISIBLE, false)
        assertEquals(1, pages(open(intent)))
    }

    /** An order's feedback (the "feedback" link's start) opens the form alone, without the history tab. */
    @Test
    fun anOrdersFeedbackOpensTheFormWithoutTheHistory() {
        // A live host is needed because start records the intent on the host's own shadow, not on
        // the application's.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The test relies on nothing about 3 and "o-1" except that this start yields a page with
        // one tab.
        MineCustomerServiceFeedbackActivity.start(host, 3, "o-1")
        assertEquals(1, pages(open(shadowOf(host).nextStartedActivity)))
    }

    /**
     * Polls for up to 20 seconds. Each round runs pending main-looper work and then sleeps 20 ms
     * so network threads can post their results. On timeout it returns quietly, and the caller's
     * next assertion or !! reports the failure.
     */
    private fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search that returns the first RecyclerView, the view itself included, or null if
     * there is none.
     */
    private fun View.findRecycler(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecycler() }
        else -> null
    }

    /** The form: the problem type is picked in its sheet; the text and the email typed (submit is enabled by all three) go out with it and the page closes. */
    @Test
    fun thePickedProblemTypeAndTheTextAreSent() {
        // The stub serves a file named after the URL path: for a path "/a/b" it reads "a_b.json",
        // with the leading slash dropped and the other slashes turned into underscores.
        val dir = Files.createTempDirectory("mine-feedback").toFile()
        // The assertion below expects the row at adapter position 1 to send id 4, the second entry
        // here.
        File(dir, URI(MineRepository.feedbackSettingsUrl).path.trimStart('/').replace('/', '_') + ".json").writeText(
            """[{"id":3,"typeName":"Payment","sort":1,"isDefault":0},{"id":4,"typeName":"Account","sort":2,"isDefault":0}]"""
        )
        // The backend starts only after the response file is written into its directory.
        val backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        // The saved nickname is the value the sent feedback is expected to carry in its nickname
        // field.
        AccountHelper.saveAccount(AppAccountBean().apply { accountUuid = "u-feedback"; ticketId = "t"; nickname = "Lina" })
        try {
            MinePinsRouter.openCustomerServiceFeedback(-1L, true)
            val page = open(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            // single() fails if the activity holds no form fragment or more than one.
            val form = (page as MineCustomerServiceFeedbackActivity).supportFragmentManager.fragments
                .filterIsInstance<MineCustomerServiceFeedbackFragment>().single()
            form.requireView().findViewById<View>(com.pridatra.mine.R.id.view_problem_type)!!.tapAsUser()
            // The sheet is looked up afresh on each call because it appears asynchronously;
            // firstOrNull yields null until it exists.
            val sheet = { form.childFragmentManager.fragments.filterIsInstance<MineCustomerServiceFeedbackSelectProblemDialog>().firstOrNull() }
            // The list is searched under the fragment's view first and, if not found there, under
            // its dialog window's decor view.
            val types = { (sheet()?.view?.findRecycler() ?: sheet()?.dialog?.window?.decorView?.findRecycler()) }
            // Row 1 is bound only after the type list has arrived and the sheet has been laid out.
            waitUntil { types()?.findViewHolderForAdapterPosition(1) != null }
            types()!!.findViewHolderForAdapterPosition(1)!!.itemView.tapAsUser()
            form.requireView().findViewById<EditText>(com.pridatra.mine.R.id.edit_problem_desc)!!.typeAsUser("coins missing")
            form.requireView().findViewById<EditText>(com.pridatra.mine.R.id.edit_email_address)!!.typeAsUser("lina@example.com")
            form.requireView().findViewById<View>(com.pridatra.mine.R.id.tv_submit)!!.tapAsUser()
            // The page finishing is the sign that the submit was handled.
            waitUntil { page.isFinishing }
            assertTrue(page.isFinishing)
            // single() asserts that exactly one POST reached the add-feedback path.
            val sent = backend.http().posts(URI(MineRepository.addFeedbackUrl).path).single()
            assertEquals(Triple("4", "coins missing", "Lina"), Triple(sent.get("feedbackTypeId").asString, sent.get("feedbackContent").asString, sent.get("nickname").asString))
            assertEquals("lina@example.com", sent.get("userEmail").asString)
        } finally {
            backend.stop()
        }
    }

    /** A type without subtypes, picked after one with a subtype, goes out without that subtype. */
    @Test
    fun aTypeWithoutSubtypesIsSentWithoutTheEarlierSubtype() {
        // Same setup as the previous test, except that type 3 carries a subList holding subtype
        // 31.
        val dir = Files.createTempDirectory("mine-feedback-sub").toFile()
        File(dir, URI(MineRepository.feedbackSettingsUrl).path.trimStart('/').replace('/', '_') + ".json").writeText(
            """[{"id":3,"typeName":"Payment","sort":1,"isDefault":0,"subList":[{"id":31,"typeName":"Coins","sort":1,"isDefault":0}]},{"id":4,"typeName":"Account","sort":2,"isDefault":0}]"""
        )
        val backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        AccountHelper.saveAccount(AppAccountBean().apply { accountUuid = "u-feedback"; ticketId = "t"; nickname = "Lina" })
        try {
            MinePinsRouter.openCustomerServiceFeedback(-1L, true)
            val page = open(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            val form = (page as MineCustomerServiceFeedbackActivity).supportFragmentManager.fragments
                .filterIsInstance<MineCustomerServiceFeedbackFragment>().single()
            // lastOrNull picks the newest sheet, because the sheet is opened twice in this test.
            val sheet = { form.childFragmentManager.fragments.filterIsInstance<MineCustomerServiceFeedbackSelectProblemDialog>().lastOrNull() }
            val types = { (sheet()?.view?.findRecycler() ?: sheet()?.dialog?.window?.decorView?.findRecycler()) }
            // Pick 0 chooses type 3, which has a subtype, and pick 1 then chooses type 4, which
            // has none, in that order.
            for (pick in 0..1) {
                form.requireView().findViewById<View>(com.pridatra.mine.R.id.view_problem_type)!!.tapAsUser()
                // Waiting for position 1 ensures both rows are bound before either one is tapped.
                waitUntil { types()?.findViewHolderForAdapterPosition(1) != null }
                types()!!.findViewHolderForAdapterPosition(pick)!!.itemView.tapAsUser()
                // The sheet must leave the fragment manager before the next round, so the
                // following lookup finds the newly opened sheet.
                waitUntil { sheet() == null }
            }
            form.requireView().findViewById<EditText>(com.pridatra.mine.R.id.edit_problem_desc)!!.typeAsUser("cannot log in")
            form.requireView().findViewById<EditText>(com.pridatra.mine.R.id.edit_email_address)!!.typeAsUser("lina@example.com")
            form.requireView().findViewById<View>(com.pridatra.mine.R.id.tv_submit)!!.tapAsUser()
            waitUntil { page.isFinishing }
            val sent = backend.http().posts(URI(MineRepository.addFeedbackUrl).path).single()
            assertEquals("4", sent.get("feedbackTypeId").asString)
            // has() checks that the key is absent altogether, not merely empty.
            assertFalse(sent.has("feedbackSubTypeId"))
        } finally {
            backend.stop()
        }
    }

    /** The customer-service page (the Me page's entry) lists the hot questions; its feedback button opens the form with its history. */
    @Test
    fun theCustomerServicePageListsTheHotQuestionsAndLeadsToTheForm() {
        val dir = Files.createTempDirectory("mine-customer-service").toFile()
        // Two hot questions; the second title is the one the row at position 1 must show.
        File(dir, URI(MineRepository.hotQuestionsUrl).path.trimStart('/').replace('/', '_') + ".json")
            .writeText("""[{"title":"Where are my coins?"},{"title":"How do I withdraw?"}]""")
        val backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        try {
            // The host gives start a context and collects the intent it fires.
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            MineCustomerServicesActivity.start(host)
            val controller = Robolectric.buildActivity(MineCustomerServicesActivity::class.java, shadowOf(host).nextStartedActivity)
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            val page = controller.setup().get()
            // A lambda rather than a value, because the list may only be attached after the data
            // loads.
            val list = { page.findViewById<View>(android.R.id.content)!!.findRecycler() }
            waitUntil { list()?.findViewHolderForAdapterPosition(1) != null }
            val rows = list()!!
            // The second row's text view with id Ke must show the second title.
            assertEquals("How do I withdraw?", (rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(com.pridatra.mine.R.id.Ke))!!.text.toString())
            // Finds the view showing exactly the feedback string; a missing view throws on the !!.
            val feedback = page.findViewById<View>(android.R.id.content)!!.findText(page.getString(hb.hwsj.module_str.R.string.mine_feedback))!!
            feedback.tapAsUser()
            // The tap only records the form's intent on the page's shadow; nothing opens.
            val form = shadowOf(page).nextStartedActivity
            assertEquals(MineCustomerServiceFeedbackActivity::class.java.name, form.component?.className)
            // The default false makes a missing extra fail this check.
            assertTrue(form.getBooleanExtra(MineCustomerServiceFeedbackActivity.KEY_CHANGE_TITLE, false))
        } finally {
            backend.stop()
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the argument exactly. Unlike the
     * income test's helper, it does not check visibility.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }
}
