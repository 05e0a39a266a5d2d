/*
 * Checks that each of five assistant conversations opens its own screen and shows only its one
 * seeded message, from the full-screen messages tab and from the half-screen list, and that two
 * router actions start their assistant screens. Before each test, signIn logs in and feeds one
 * message per assistant type. tapAndOpen then waits out the tap debounce, finds the conversation's
 * row through a caller-supplied lookup, taps it, checks which activity class was started, and
 * builds that activity by hand. It closes each screen again so the next call starts from the same
 * list. The list activities go into opened, which closeAll destroys after each test.
 */
package com.pridatra.message.groups

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.message.MessageImProxy
import com.hb.lib.base.router.RouterLaunch
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.message.ui.conversation.base.BaseConversationListFragment
import com.pridatra.message.ui.conversation.full.ConversationListFragment
import com.pridatra.message.ui.conversation.half.HalfScreenConversationActivity
import com.pridatra.message.ui.conversation.half.HalfScreenConversationListFragment
import com.pridatra.message.ui.main.MessageMainFragment
import com.pridatra.message.ui.secretary.base.BaseLittleSecretaryActivity
import com.pridatra.message.ui.secretary.full.H5ActivityLittleSecretaryActivity
import com.pridatra.message.ui.secretary.full.InteractiveLittleSecretaryActivity
import com.pridatra.message.ui.secretary.full.OfficeLittleSecretaryActivity
import com.pridatra.message.ui.secretary.full.SecretaryLittleSecretaryActivity
import com.pridatra.message.ui.secretary.full.TribeLittleSecretaryActivity
import com.pridatra.message.ui.secretary.half.HalfScreenH5ActivityLittleSecretaryActivity
import com.pridatra.message.ui.secretary.half.HalfScreenInteractiveLittleSecretaryActivity
import com.pridatra.message.ui.secretary.half.HalfScreenOfficeLittleSecretaryActivity
import com.pridatra.message.ui.secretary.half.HalfScreenSecretaryLittleSecretaryActivity
import com.pridatra.message.ui.secretary.half.HalfScreenTribeLittleSecretaryActivity
import com.pridatra.message.widget.MessageConversationView
import hb.message.db.entity.HBMessageConversationDO
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * The assistants (interactive, family system, security, system messages, activities) open from
 * their rows of the messages list, full screen from the messages tab and as sheets from the
 * half-screen list, and list what they received; the system messages' and activities' links open theirs.
 */
class AssistantEntriesTest : StubBackendTest("assistant-entries") {

    /**
     * Controllers of the list activities a test builds, kept so closeAll can destroy them; the
     * assistant screens are not added because tapAndOpen destroys them itself.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun signIn() {
        StartTestSupport.logIn()
        StartTestSupport.clearHomeDialogs()
        // One message per assistant, each in its own conversation "c-$type" with msg_id "$type-1",
        // which tapAndOpen later looks for; create_time rises with the index, from 1000 for
        // interactive_msg to 1004 for activity_assistant_msg.
        listOf("interactive_msg", "family_system_msg", "security_assistant_msg", "system_msg", "activity_assistant_msg").forEachIndexed { i, type ->
            MessageImProxy.onMessageReceived(GsonUtils.fromJson(
                """{"msg_id":"$type-1","msg_type":"$type","msg_content_type":"assistant_text","conversation_id":"c-$type",
                   "sender_uuid":"assistant","receiver_uuid":"start-user","create_time":${1000 + i},"msg_content":{"content":"a notice"}}""",
                HBMessageContentDO::class.java
            ))
        }
    }

    @After
    fun closeAll() {
        // Reversed so the last-built activity goes down first; runCatching keeps one failing
        // teardown from skipping the rest or hiding the test's own failure.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        StartTestSupport.clearHomeDialogs()
    }

    /**
     * Depth-first search for the conversation view whose tag under that key is the conversation
     * with this id; it returns the first match in child order, or null.
     */
    private fun rowOf(view: View, conversationId: String): MessageConversationView? = when {
        view is MessageConversationView &&
            (view.getTag(com.pridatra.message.R.layout.T) as? HBMessageConversationDO)?.conversationId == conversationId -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { rowOf(view.getChildAt(it), conversationId) }.firstOrNull()
        else -> null
    }

    /** The row of [conversationId] in the list of [fragment], scrolled into view. */
    private fun rowIn(fragment: BaseConversationListFragment?, conversationId: String): View? {
        val list = fragment?.view?.let { recyclerOf(it) } ?: return null
        // The position comes from the adapter's items rather than from views, because a row
        // scrolled off screen has no view to search.
        val position = fragment.adapter.getItemList().indexOfFirst { it.conversationId == conversationId }
        if (position < 0) return null
        // Scrolling alone may leave the holder unbound until the next layout pass, so this can
        // return null and the caller retries through idleUntil.
        list.scrollToPosition(position)
        // The holder's itemView is searched again with rowOf, so a recycled view now showing
        // another conversation is not returned.
        return list.findViewHolderForAdapterPosition(position)?.itemView?.let { rowOf(it, conversationId) }
    }

    private fun recyclerOf(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { recyclerOf(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /**
     * Taps the row of [type] that [rowOf] finds, opens the screen it starts and waits for its message.
     * The tap comes a second after the last one, as a user's: a row ignores a tap within a second of the
     * last on it (ClickMethodProxy), and the list may have bound the row into a view tapped just before.
     */
    private fun tapAndOpen(rowOf: (String) -> View?, type: String, screen: Class<out BaseLittleSecretaryActivity>) {
        // Advancing the main looper by the debounce interval makes this tap count as a new one,
        // even when the same view was tapped in the previous call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ClickMethodProxy.DEBOUNCE_INTERVAL))
        val row = StartTestSupport.idleUntil { rowOf("c-$type") }
        assertNotNull(type, row)
        row!!.tapAsUser()
        // nextStartedActivity removes the intent it returns, so this is the one the tap just
        // started, not one left by an earlier call.
        val intent: Intent = StartTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        assertEquals(screen.name, intent.component!!.className)
        // Written before the screen is built, so the conversation id the screen fetches on setup
        // is this row's.
        File(dir, "im_v1_conversation_getConversationId.json").writeText("""{"conversation_id":"c-$type"}""")
        // Robolectric does not launch started intents by itself, so the screen is built from the
        // captured intent.
        val screenController = Robolectric.buildActivity(screen, intent).setup()
        val page = screenController.get()
        idleUntil { page.adapter.data.isNotEmpty() }
        // Exactly one message, the seeded one; a message of another assistant showing here fails
        // the check.
        assertEquals(listOf("$type-1"), page.adapter.data.map { it.msgId })
        // back to the list
        page.onBackPressed()
        // Only the assistant screen is destroyed; the list activity stays open for the next
        // tapAndOpen.
        screenController.pause().stop().destroy()
    }

    @Test
    fun assistantRowsOfTheMessagesTabOpenTheirScreens() {
        // Saved before MainActivity is built, so the activity reads this config during setup.
        AppConfigHelper.saveConfigJson("""{"initViews":"3"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        // Each step of the fragment chain may still be missing while the tab loads; any null
        // reaches rowIn, which returns null, and tapAndOpen keeps idling.
        val row = { id: String ->
            rowIn(main.supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<ConversationListFragment>()?.firstOrNull(), id)
        }
        tapAndOpen(row, "interactive_msg", InteractiveLittleSecretaryActivity::class.java)
        tapAndOpen(row, "family_system_msg", TribeLittleSecretaryActivity::class.java)
        tapAndOpen(row, "security_assistant_msg", SecretaryLittleSecretaryActivity::class.java)
        tapAndOpen(row, "system_msg", OfficeLittleSecretaryActivity::class.java)
        tapAndOpen(row, "activity_assistant_msg", H5ActivityLittleSecretaryActivity::class.java)
    }

    @Test
    fun assistantRowsOfTheHalfListOpenTheirSheets() {
        RouterLaunch.route(activity(), "m=pm&a=halfMessageList&partyId=r1")
        val intent: Intent = StartTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        // Added to opened so closeAll destroys the sheet list after the test.
        val list = Robolectric.buildActivity(HalfScreenConversationActivity::class.java, intent).setup().also { opened += it }.get()
        val row = { id: String ->
            rowIn(list.supportFragmentManager.fragments.filterIsInstance<HalfScreenConversationListFragment>().firstOrNull(), id)
        }
        tapAndOpen(row, "interactive_msg", HalfScreenInteractiveLittleSecretaryActivity::class.java)
        tapAndOpen(row, "family_system_msg", HalfScreenTribeLittleSecretaryActivity::class.java)
        tapAndOpen(row, "security_assistant_msg", HalfScreenSecretaryLittleSecretaryActivity::class.java)
        tapAndOpen(row, "system_msg", HalfScreenOfficeLittleSecretaryActivity::class.java)
        tapAndOpen(row, "activity_assistant_msg", HalfScreenH5ActivityLittleSecretaryActivity::class.java)
    }

    @Test
    fun theAssistantLinksOpenTheirScreens() {
        val host = activity()
        listOf("officeMessage" to OfficeLittleSecretaryActivity::class.java, "activityAssistant" to H5ActivityLittleSecretaryActivity::class.java)
            .forEach { (action, screen) ->
                RouterLaunch.route(host, "m=pm&a=$action")
                // Only the started intent's class is checked; these screens are not built. A null
                // intent fails the assertion rather than throwing.
                val intent: Intent? = StartTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                assertEquals(screen.name, intent?.component?.className)
            }
    }
}
