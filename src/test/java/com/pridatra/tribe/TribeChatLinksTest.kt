/*
 * Opens a tribe's chat through its "tribeChat" link and checks how the "tribeQuickAt" and
 * "tribeWelcome" links act on that open chat. Stubbed replies are files in the backend's
 * directory, written by answer, and the user is logged in before each test. openChat takes the two
 * activities the link starts, builds the home first and then the chat, and records both
 * controllers. After each test the recorded controllers are torn down, so a chat page from one
 * test does not take the next test's links.
 */
package com.pridatra.tribe

import android.widget.TextView
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.ui.tribe.TribeChatActivity
import com.pridatra.message.ui.officialgroup.dialog.MessageVoiceGuideDialog
import com.pridatra.message.ui.tribe.TribeChatFragment
import com.pridatra.tribe.ui.home.TribeHomeActivity
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The tribe links that act on the open tribe chat: the quick @ of a member and the welcome of a newcomer. */
class TribeChatLinksTest : StubBackendTest("tribe-links") {

    @Before
    fun signIn() {
        StartTestSupport.logIn()
    }

    /**
     * Maps a request path to its stub file name, e.g. "family/v1/tribe/homePage" becomes
     * "family_v1_tribe_homePage.json" in dir.
     */
    private fun answer(path: String, data: String) = File(dir, path.replace('/', '_') + ".json").writeText(data)

    /** The pages this test opened, closed after it (an open chat page keeps taking the links' events). */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun closePages() = opened.reversed().forEach { it.pause().stop().destroy() }

    /** The tribe 77's chat, opened by its link over the tribe's home. */
    private fun openChat(): TribeChatFragment {
        answer("family/v1/tribe/homePage", """{"memberRole":1,"tribeInfo":{"familyUuid":77,"name":"Owls"},"memberList":[]}""")
        RouterLaunch.route(activity(), "m=tribe&a=tribeChat&id=77")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The tribeChat link starts two activities; both are taken, and each is picked out by
        // class name below, so the order they were started in does not matter.
        val started = listOf(app.nextStartedActivity, app.nextStartedActivity)
        val home = Robolectric.buildActivity(TribeHomeActivity::class.java,
            started.first { it.component?.className == TribeHomeActivity::class.java.name }).setup().also { opened += it }.get()
        // The home must have shown its homePage reply ("Owls") before the chat is built over it.
        idleUntil { home.findViewById<TextView>(R.id.m_tv_name)?.text?.toString() == "Owls" }
        val chat = Robolectric.buildActivity(TribeChatActivity::class.java,
            started.first { it.component?.className == TribeChatActivity::class.java.name }).setup().also { opened += it }.get()
        val page = chat.supportFragmentManager.fragments.filterIsInstance<TribeChatFragment>().single()
        // The links under test write into the input fragment, so it must be attached before any of
        // them is routed.
        idleUntil { page.inputFragment.isAdded }
        return page
    }

    @Test
    fun quickAtLinkMentionsTheMemberInTheInput() {
        val page = openChat()
        // the first open shows the voice guide over the page; it closes itself after three seconds
        fun guide() = page.childFragmentManager.fragments.filterIsInstance<MessageVoiceGuideDialog>().firstOrNull()
        idleUntil { guide()?.view?.isShown == true }
        // idleFor moves the main looper's clock three seconds ahead, so the guide's delayed close
        // runs without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        idleUntil { guide() == null }
        val input = page.inputFragment.viewBinding.editContent
        input.typeAsUser("hi @")
        // The first link names tribe 78, which is not the open chat; only the second, for 77, is
        // expected to reach this input.
        RouterLaunch.route(RuntimeEnvironment.getApplication(), "m=tribe&a=tribeQuickAt&id=78&uuid=u2&name=Ann")
        RouterLaunch.route(RuntimeEnvironment.getApplication(), "m=tribe&a=tribeQuickAt&id=77&uuid=u2&name=Ann")
        idleUntil { "Ann" in input.text.toString() }
        // Exactly one "Ann" shows that the link for tribe 78 added nothing.
        assertEquals(1, Regex("Ann").findAll(input.text.toString()).count())
        // The "@" the user typed is reused, not doubled: "hi @" must become text starting with "hi
        // @Ann".
        assertTrue(input.text.toString(), input.text.toString().startsWith("hi @Ann"))
    }

    @Test
    fun welcomeLinkAsksTheWelcomeOnlyWithAMessageOrForced() {
        openChat()
        val app = RuntimeEnvironment.getApplication()
        // neither a message nor forced: no welcome
        RouterLaunch.route(app, "m=tribe&a=tribeWelcome&targetUuid=u1&familyUuid=77")
        RouterLaunch.route(app, "m=tribe&a=tribeWelcome&targetUuid=u2&familyUuid=77&force=1")
        RouterLaunch.route(app, "m=tribe&a=tribeWelcome&targetUuid=u3&familyUuid=77&msgId=m9")
        // Re-reads the log on each call, collecting the targetUserUuid of every getWelcomeHint
        // post.
        val welcomed = { backend.http().posts("family/v1/familyChat/getWelcomeHint").map { it.get("targetUserUuid").asString }.toSet() }
        idleUntil { welcomed().containsAll(listOf("u2", "u3")) }
        // Exact set equality also shows that u1, which had neither msgId nor force, was never
        // asked for.
        assertEquals(setOf("u2", "u3"), welcomed())
        // The link's familyUuid=77 must be forwarded in the welcome request body.
        assertEquals("77", backend.http().posts("family/v1/familyChat/getWelcomeHint")[0].get("familyUuid").asString)
    }
}
