/*
 * Drives MainActivity under Robolectric against the stub backend to check the messages tab's pages
 * and the links and menus that lead to them. Each test writes canned replies into the stub's
 * directory, saves an app config JSON, builds the main activity through openMain and then polls
 * with StartTestSupport.idleUntil until the fragment, view or launch it waits for shows up.
 * Launches are only recorded, so started() reads them back from the application's shadow and the
 * test builds the next screen from that intent itself. The controller field ties the main activity
 * to closeMain, which destroys it after the test.
 */
package com.pridatra.message

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.viewpager2.widget.ViewPager2
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.message.MessageImProxy
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.dialog.AppPushDialog
import com.pridatra.call.ui.main.dialog.CallSignRewardDialog
import com.pridatra.message.ui.conversation.half.HalfScreenConversationActivity
import com.pridatra.message.ui.conversation.half.HalfScreenConversationListFragment
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.message.ui.chat.dialog.NewbieMaleGuideChatDialog
import com.pridatra.message.ui.main.MessageMainFragment
import com.pridatra.message.ui.main.call.MessageCallsFragment
import com.pridatra.message.ui.main.dialog.GuideNotificationDialog
import com.pridatra.message.ui.main.search.UserSearchActivity
import com.pridatra.mine.ui.home.activity.MineUserHomeActivity
import hb.message.db.entity.HBMessageContentDO
import hb.utils.GsonUtils
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The messages tab's pages and the links and menus that lead to them (call log, refreshed when the tab is tapped again; half-screen list, user search). */
class MessagesTabPagesTest : StubBackendTest("messages-pages") {

    /**
     * Set by openMain and destroyed in closeMain; it stays null in a test that never opens the
     * main page, such as the half-screen test, and the ?. in closeMain then skips the destroy.
     */
    private var controller: ActivityController<MainActivity>? = null

    /**
     * Each test starts signed in and with the home dialogs cleared, and closeMain clears them
     * again, so pop-ups one test queues are not left for the next.
     */
    @Before
    fun signIn() {
        StartTestSupport.logIn()
        StartTestSupport.clearHomeDialogs()
    }

    @After
    fun closeMain() {
        controller?.destroy()
        StartTestSupport.clearHomeDialogs()
    }

    /**
     * nextStartedActivity takes the launch off the shadow's queue, so each call returns a later
     * launch. When nothing starts before idleUntil gives up the result is null, and the callers'
     * !! fails the test there.
     */
    private fun started(): Intent? = StartTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }

    /**
     * The config is saved before the build because setup() takes the activity through create,
     * start and resume in one call. The controller is kept so a test can pause, resume or send a
     * new intent to this same instance.
     */
    private fun openMain(config: String): MainActivity {
        AppConfigHelper.saveConfigJson(config)
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
    }

    /**
     * Depth-first search of the view tree that returns the first ViewPager2 in child order. The
     * ViewPager2 case must come before the ViewGroup case, since a ViewPager2 is also a ViewGroup.
     * A plain view, or a group with no pager under it, gives null.
     */
    private fun pager(v: View): ViewPager2? = when (v) {
        is ViewPager2 -> v
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { pager(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun theTabMessageListLinkBringsTheMainPageBackOnTheMessagesTab() {
        // With initViews "4,3" the messages tab ("3") is second, so it sits at position 1 while
        // the page opens on position 0.
        val main = openMain("""{"initViews":"4,3"}""")
        assertEquals(0, main.mTabPostion)

        // The route starts MainActivity again, but Robolectric only records the launch. newIntent
        // hands that intent to the open instance, and it is this replay that moves the tab to
        // position 1.
        RouterLaunch.route(main, "m=pm&a=tabMessageList")
        val intent = started()!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        controller!!.newIntent(intent)

        assertEquals(1, main.mTabPostion)
        assertNotNull(StartTestSupport.idleUntil { main.supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull() })
        // the tab's group chips lie below the status bar, which the window (made transparent by the Me tab) draws under
        val chips = StartTestSupport.idleUntil { main.findViewById<View>(com.pridatra.message.R.id.message_conversation_tabs)?.takeIf { it.isShown && it.height > 0 } }!!
        val statusBar = hb.utils.BarUtils.getStatusBarHeight()
        // getLocationOnScreen fills [x, y], and index 1 is the top edge. For example, with a
        // status bar 24 px high the chips' top must be at y 24 or lower on the screen.
        assertTrue(statusBar > 0 && IntArray(2).also { chips.getLocationOnScreen(it) }[1] >= statusBar)
    }

    @Test
    fun theCallLogPageOfTheMessagesTabListsTheCallsPageByPage() {
        // Two calls, u1 then u2, for the call log request. The users' info reply gives the names
        // the rows are expected to show.
        File(dir, "rtc_v1_callLog_list.json").writeText("""[{"uuid":"u1"},{"uuid":"u2"}]""")
        File(dir, "sns-center_v1_userExtend_getUserExtraInfoList.json").writeText(
            """[{"uuid":"u1","nickname":"Uma"},{"uuid":"u2","nickname":"Udo"}]"""
        )
        // showMsgTabCallEntry adds the call log as the tab's second page, which is why the pager
        // is expected to hold 2 items.
        val main = openMain("""{"initViews":"3","showMsgTabCallEntry":true}""")
        // The tab must be resumed before its view and child pager are searched; a fragment that is
        // only attached may not have its view yet.
        val tab = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()?.takeIf { it.isResumed }
        }!!
        val pages = pager(tab.requireView())!!
        assertEquals(2, pages.adapter!!.itemCount)
        // false jumps to the call page without a smooth scroll, so the calls fragment is created
        // without animation frames to wait through.
        pages.setCurrentItem(1, false)

        // The fragment is found once it exists, but the wait goes on until its adapter holds both
        // rows, because the list request returns after the page is shown.
        val calls = StartTestSupport.idleUntil {
            tab.childFragmentManager.fragments.filterIsInstance<MessageCallsFragment>().firstOrNull()
                ?.takeIf { it.adapter.itemCount >= 2 }
        }
        assertNotNull(calls)
        assertEquals(listOf("u1", "u2"), (0 until 2).map { calls!!.adapter.getItem(it)?.uuid })
        // Proves the rows came from the callLog/list request and not from data stored earlier.
        assertTrue(backend.http().log().any { it.get("path").asString.endsWith("callLog/list") })
        // each row names the one called, as the users' info asked for names them
        val rows = calls!!.binding.recyclerView
        // A row has no view holder until the list binds it, and its text may be set later, so the
        // names are polled until they read Uma, Udo.
        val names = StartTestSupport.idleUntil {
            (0 until 2).map { (rows.findViewHolderForAdapterPosition(it)?.itemView as? android.widget.TextView)?.text?.toString() }
                .takeIf { it == listOf("Uma", "Udo") }
        }
        assertEquals(listOf("Uma", "Udo"), names)

        // the messages tab tapped again while the call log shows: the log loads afresh
        File(dir, "rtc_v1_callLog_list.json").writeText("""[{"uuid":"u3"},{"uuid":"u1"},{"uuid":"u2"}]""")
        (main.tabViews[0].parent as View).tapAsUser()
        // The wait checks both a third row and u3 at position 0, so it passes only once the fresh
        // reply is shown, not the two old rows.
        assertNotNull(StartTestSupport.idleUntil { calls!!.takeIf { it.adapter.itemCount >= 3 && it.adapter.getItem(0)?.uuid == "u3" } })
    }

    @Test
    fun theHalfMessageListLinkListsTheConversationsOverTheRoomAndItsMenuSearchesAUser() {
        // The config is saved here without openMain, since this test never opens the main page.
        AppConfigHelper.saveConfigJson("""{"conversationSearchIdSwitch":1}""")
        // Reply to the user-id lookup: the typed id 77 should resolve to uuid-77.
        File(dir, "user_v1_info_findUuidByUserId.json").writeText("""{"userUuid":"uuid-77"}""")
        // A received private message from anna puts conversation c-anna in the store that the
        // half-screen list reads.
        MessageImProxy.onMessageReceived(GsonUtils.fromJson(
            """{"msg_id":"m1","msg_type":"private_msg","msg_content_type":"normal_text","conversation_id":"c-anna",
               "sender_uuid":"anna","receiver_uuid":"start-user","create_time":1000,"msg_content":{"content":"hi"}}""",
            HBMessageContentDO::class.java
        ))

        RouterLaunch.route(activity(), "m=pm&a=halfMessageList&partyId=r9")
        val intent = started()!!
        assertEquals(HalfScreenConversationActivity::class.java.name, intent.component!!.className)
        // Built from the recorded intent so the page gets the link's partyId r9 among its extras.
        val page = Robolectric.buildActivity(HalfScreenConversationActivity::class.java, intent).setup().get()
        val list = StartTestSupport.idleUntil {
            page.supportFragmentManager.fragments.filterIsInstance<HalfScreenConversationListFragment>().firstOrNull()
                ?.takeIf { f -> f.adapter.getItemList().any { it.conversationId == "c-anna" } }
        }
        assertNotNull(list)
        // The partyId from the link becomes the list's page source, which is read here through a
        // static getter.
        assertEquals("r9", HalfScreenConversationListFragment.getPageSource())

        list!!.binding.messageMoreView.tapAsUser()
        val search = StartTestSupport.idleUntil {
            // The more button opens a PopupWindow rather than a fragment, so the search entry is
            // looked up in the shadow's latest pop-up until it is visible.
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView
                ?.findViewById<View>(com.pridatra.message.R.id.message_more_popup_search)?.takeIf { it.visibility == View.VISIBLE }
        }
        search!!.tapAsUser()
        val searchIntent = started()!!
        assertEquals(UserSearchActivity::class.java.name, searchIntent.component!!.className)

        val searchPage = Robolectric.buildActivity(UserSearchActivity::class.java, searchIntent).setup().get()
        val field = searchPage.findViewById<android.widget.EditText>(com.pridatra.message.R.id.message_user_search_input)!!
        field.typeAsUser("77")
        // The search runs from the keyboard's search action, not from a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val profile = started()!!
        assertEquals(MineUserHomeActivity::class.java.name, profile.component!!.className)
        // The extra's key is not asserted; any extra that holds uuid-77 passes.
        assertTrue(profile.extras!!.keySet().any { profile.extras!!.get(it) == "uuid-77" })
        // The search page finishes itself once it has opened the profile.
        assertTrue(searchPage.isFinishing)
    }

    @Test
    fun withNotificationsOffTheMessagesTabGuidesToTurnThemOnAndNotAgainWithinThePeriod() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The shadow reports notifications as off, which is the state the guide reacts to.
        shadowOf(manager).setNotificationsEnabled(false)
        val main = openMain("""{"initViews":"3","msgTabDurationPermissionPopupTriggered":24,"msgTabMalePermissionPopup":true,"msgTabFemalePermissionPopup":true}""")
        // the list asks on each resume; the queue shows the guide once the tab is on screen (back to the app)
        StartTestSupport.idleUntil { main.supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()?.takeIf { it.isResumed } }
        // Pausing and resuming runs the resume path again after the tab is resumed, which is when
        // the comment above says the guide gets queued.
        controller!!.pause().resume()

        val guide = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<GuideNotificationDialog>().firstOrNull()?.takeIf { it.isResumed }
        }
        assertNotNull(guide)
        guide!!.requireView().findViewById<View>(com.pridatra.message.R.id.tv_exit_device)!!.tapAsUser()
        // Waits until no GuideNotificationDialog is left in the fragment manager; takeIf turns
        // false into null so that idleUntil keeps polling.
        StartTestSupport.idleUntil { main.supportFragmentManager.fragments.none { it is GuideNotificationDialog }.takeIf { it } }
        // Once shown and closed, the guide refuses to show again, which is the test's "not again
        // within the period".
        assertFalse(GuideNotificationDialog.canShow())
    }

    /** A user who signed in today gets the messages list's operation pop-up (the server's "PRIVATE_CHAT" place) once the list is on screen. */
    @Test
    fun aUserWhoSignedTodayGetsTheListsOperationPopUp() {
        (com.hb.lib.base.helper.AppPushDialogHelper::class.java.getDeclaredField("requestStates")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The reply file is named after the request path: URI(...).path drops the scheme and host,
        // the leading slash is trimmed and the other slashes become underscores, so a path /x/y is
        // answered from x_y.json. ${'$'} puts a literal ${STUB_HTTP} into the JSON, and the
        // nanoTime query makes the picture's URL differ from run to run.
        File(dir, java.net.URI("${UrlBase.activityApi}/operateActivityApi/appPopWindowsIssued").path.trimStart('/').replace('/', '_') + ".json").writeText(
            """{"operateActivityCarouselVOList":[{"id":3,"bannerPic":"${'$'}{STUB_HTTP}/pic/push.webp?t=${System.nanoTime()}","bannerAddress":"m=pm&a=chat&id=anna"}]}""")
        // Marks the user as signed in, the condition in the test's name.
        CallSignRewardDialog.markSignedIn()
        val main = openMain("""{"initViews":"3"}""")
        StartTestSupport.idleUntil { main.supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()?.takeIf { it.isResumed } }
        controller!!.pause().resume()

        val popUp = StartTestSupport.idleUntil { main.supportFragmentManager.fragments.firstOrNull { it is AppPushDialog && it.isResumed } }
        assertNotNull(popUp)
        // single also fails the test if the pop-up request was made more than once.
        val asked = backend.http().log().single { it.get("path").asString.endsWith("appPopWindowsIssued") }
        // The request's positionUuid must be PRIVATE_CHAT, the messages list's place.
        assertEquals("PRIVATE_CHAT", asked.getAsJsonObject("params").get("positionUuid")?.asString)
    }

    /** A new man (the login's newManGuideMark) is shown, once, the guide to start chatting over the messages list. */
    @Test
    fun aNewManIsGuidedToStartChattingOnce() {
        // The account is built by hand, male and with the new-man guide mark set, and saved before
        // openMain so the first list shown belongs to this user.
        val account = com.hb.lib.base.bean.AppAccountBean()
        account.accountUuid = "start-user"
        account.ticketId = "start-ticket"
        account.isActive = true
        account.sexType = hb.common.data.AccountHelper.SEX_MALE
        account.setNewManGuideMark(true)
        hb.common.data.AccountHelper.saveAccount(account)
        val main = openMain("""{"initViews":"3"}""")

        // The guide sits two fragment levels below the messages tab: among the child fragments of
        // the tab's first child fragment.
        val guide = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull { it is NewbieMaleGuideChatDialog && it.isResumed }
        }
        assertNotNull(guide)
        // After one showing needShow is false, so the guide is not shown a second time.
        assertFalse(NewbieMaleGuideChatDialog.needShow())
    }

    /** The messages list's float shows the followed users who are in a party; a tap enters that party's room. */
    @Test
    fun theFloatOfFollowedUsersInAPartyEntersTheirRoom() {
        // One followed user, f1, in party 42.
        File(dir, "chat-party_v1_chatPartyRecommend_getFocusOnList.json").writeText("""[{"partyId":42,"userUuid":"f1"}]""")
        val main = openMain("""{"initViews":"3"}""")
        val float = StartTestSupport.idleUntil {
            main.findViewById<View>(com.pridatra.message.R.id.message_conversation_float_party)?.takeIf { it.visibility == View.VISIBLE }
        }
        assertNotNull(float)
        float!!.tapAsUser()
        // Each poll takes one launch off the shadow's queue, so launches of other screens are
        // dropped until a ChatRoomActivity intent comes.
        val room = StartTestSupport.idleUntil {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == ChatRoomActivity::class.java.name }
        }
        assertNotNull(room)
        // The default 0 means a missing extra fails the test the same way a wrong room id does.
        assertEquals(42L, room!!.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))
    }
}
