/*
 * Drives the messages list's tribe header through a real login against a stub backend. setUp
 * writes the login answers into a fresh directory, starts the stub, points the app's HTTP and IM
 * config at it and clears login and tribe state. openList logs in on the login screen, starts the
 * main page with the intent it fires, and digs the conversation list out of nested fragment
 * managers. Each test writes the tribe entrance answer before opening the list, then checks which
 * header view is visible and which activity a tap starts. tearDown destroys the main page and
 * stops the stub.
 */
package com.pridatra.message.conversation

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.account.ui.login.AccountLoginActivity
import com.pridatra.message.ui.conversation.full.ConversationListFragment
import com.pridatra.message.ui.main.MessageMainFragment
import com.pridatra.message.ui.tribe.TribeChatActivity
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import com.pridatra.tribe.ui.hall.TribeHallActivity
import hb.common.data.AccountHelper
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.file.Files

/**
 * The messages list's header: the tribe entrance data from the server decides whether it shows
 * the account's own tribe (with the tribe chat's newest unread message) or the way to the tribe
 * hall; a tap opens that page.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationListHeaderTest {

    /**
     * Started anew in each setUp and stopped in tearDown; tests read its base URLs and write
     * answers into dir.
     */
    private lateinit var backend: StubBackend
    private lateinit var dir: File
    /**
     * Stays null until openList builds the main page, so tearDown does nothing for it when a test
     * fails earlier.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // A new temporary directory for each test, so an answer written by one test never reaches
        // the next.
        dir = Files.createTempDirectory("conversation-header").toFile()
        // The login and basic-info answers the login flow asks for; the uuid here is the account
        // the later calls run under.
        File(dir, "user_v1_login_googleLogin.json").writeText("""{"ticket":"start-ticket","uuid":"start-user"}""")
        File(dir, "user_v1_info_findBasicInfo.json").writeText("""{"status":1,"nickName":"Ann","gender":2}""")
        backend = StubBackend.start(dir)
        // Points the app's HTTP host at the stub; set before any request is made.
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        // Starts every test logged out, so the login flow in openList runs from scratch.
        AccountHelper.clearLoginInfo()
        // Resets TribeMsgHelper so that tribe message state from an earlier test does not show in
        // this one's header.
        TribeMsgHelper.reset()
        // Both IM server lists point at the stub's IM endpoint, so the main page connects there.
        AppConfigHelper.saveConfigJson(
            """{"initViews":"3","imServerListS":["${backend.imUrl()}"],"imServerListV":["${backend.imUrl()}"]}"""
        )
    }

    @After
    fun tearDown() {
        // Destroys the main page before the stub goes away, while its requests can still be
        // answered.
        controller?.destroy()
        backend.stop()
    }

    /** Logs in from the login screen and returns the messages list of the main page it opens. */
    private fun openList(): ConversationListFragment {
        val login = Robolectric.buildActivity(AccountLoginActivity::class.java).setup()
        login.get().getViewModel().loginByGoogle("g-1", "ann@example.com", "id-token", "", "Ann")
        // Polls until the login screen starts the next activity; that intent is then used to build
        // the main page.
        val next: Intent? = StartTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // Takes the login screen out of the resumed state before the main page is resumed.
        login.pause().stop()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { controller = it }
        // The list lives under MessageMainFragment, then its first child fragment, then that
        // fragment's children; the wait also needs rows in the adapter, which the header row
        // provides.
        val list = StartTestSupport.idleUntil {
            main.get().supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<ConversationListFragment>()?.firstOrNull()
                ?.takeIf { it.adapter.getItemList().isNotEmpty() }
        }
        assertNotNull(list)
        return list!!
    }

    /**
     * Each call pops one started intent and returns null once none are left.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun theHeaderShowsTheAccountsTribeWithItsNewestUnreadMessageAndOpensItsChat() {
        // Tribes switched on and the account in tribe 77, which the tap must later pass as the
        // room.
        File(dir, "family_v1_family_getMessageEntrance.json").writeText("""{"tribe_switch":true,"is_join_family":true,"family_uuid":77}""")
        // One unread tribe message in conversation 77; its content is what the header should show.
        File(dir, "family_v1_familyChat_getUnreadMsg.json").writeText(
            """[{"msg_id":"t1","msg_type":"family_msg","msg_content_type":"normal_text","conversation_id":"77",
                "sender_uuid":"cid","create_time":3000,"msg_content":{"content":"tribe hi"}}]"""
        )
        val list = openList()
        // The text arrives with the later unread call, so the wait needs the view visible and its
        // second child filled.
        val tribe = StartTestSupport.idleUntil {
            list.headerViewOf.myTribeView.takeIf { it.visibility == View.VISIBLE && (it.getChildAt(1) as TextView).text.isNotEmpty() }
        }
        assertNotNull(tribe)
        assertEquals("tribe hi", (tribe!!.getChildAt(1) as TextView).text.toString())
        assertEquals(View.GONE, list.headerViewOf.tribeEnterView.visibility)
        // The header itself is the first item of the adapter's list.
        assertEquals("HEADER_TYPE", list.adapter.getItemList().first().msgType)

        // Pops every activity started so far, so the next intent read comes from the tap.
        while (nextStarted() != null) Unit
        tribe.tapAsUser()
        val chat = nextStarted()
        assertEquals(TribeChatActivity::class.java.name, chat?.component?.className)
        // Read as a long with 0 as default, so a missing extra fails as 0 instead of 77.
        assertEquals(77L, chat?.getLongExtra("roomUuid", 0L))
    }

    @Test
    fun withoutATribeTheHeaderOffersTheTribeHallAndWithTribesOffNothing() {
        // Tribes on but the account in no tribe: the hall entrance should replace the own tribe.
        File(dir, "family_v1_family_getMessageEntrance.json").writeText("""{"tribe_switch":true,"is_join_family":false}""")
        val list = openList()
        val enter = StartTestSupport.idleUntil { list.headerViewOf.tribeEnterView.takeIf { it.visibility == View.VISIBLE } }
        assertNotNull(enter)
        assertEquals(View.GONE, list.headerViewOf.myTribeView.visibility)
        while (nextStarted() != null) Unit
        enter!!.tapAsUser()
        assertEquals(TribeHallActivity::class.java.name, nextStarted()?.component?.className)

        // The answer is rewritten in place, then the view model is asked again directly without
        // reopening the list.
        File(dir, "family_v1_family_getMessageEntrance.json").writeText("""{"tribe_switch":false,"is_join_family":false}""")
        list.viewModelOf()!!.requestTribeEnterData(list)
        // With tribes switched off, both header views end up gone.
        assertNotNull(StartTestSupport.idleUntil { list.headerViewOf.tribeEnterView.takeIf { it.visibility == View.GONE } })
        assertEquals(View.GONE, list.headerViewOf.myTribeView.visibility)
    }
}
