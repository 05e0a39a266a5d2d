/*
 * Drives the party rooms' "m=chatroom&a=…" links through RouterLaunch.route under Robolectric,
 * after writing the JSON replies each link needs into dir. Every test routes at least one link.
 * Most then poll with idleUntil until either an activity start is recorded on the application's
 * shadow or a fragment of the expected type is attached with a view. The checks cover the started
 * intent's extras, the views the pages and sheets show, and the request bodies the backend
 * recorded. Room activities built here are collected in rooms and destroyed after each test, and
 * the pins router's in-room and minimising flags are cleared before each test.
 */
package com.pridatra.chatroom

import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.ui.ChatRoomCheckPwdDialog
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeDetailViewHolder
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeTopViewHolder
import com.pridatra.chatroom.ui.create.ChatRoomCreateActivity
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.dialog.ChatRoomLevelNotReachDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.user.ChatRoomUserInfoDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeCheckDialog
import com.pridatra.chatroom.ui.room.detail.ChatRoomDetailDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGiftListDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomDressDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNoticeDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonArrowsTipsDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengePublicityResultDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonInstructionsDialog
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonRewardDialog
import com.pridatra.chatroom.ui.room.rocket.ChatRoomRocketLevelDialog
import com.pridatra.chatroom.ui.search.ChatRoomSearchActivity
import com.pridatra.chatroom.ui.theme.list.ChatRoomActivityListActivity
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The party rooms' links ("m=chatroom&a=…") as the app's link router hands them to ChatRoomRelationServiceImpl. */
class ChatRoomLinksTest : StubBackendTest("room-links") {

    /**
     * Controllers of the ChatRoomActivity instances some tests build; keeping them lets leaveRoom
     * destroy each one, so a room opened by one test does not stay alive into the next.
     */
    private val rooms = mutableListOf<ActivityController<ChatRoomActivity>>()

    /**
     * Runs after every test, failed ones included; JUnit makes a new test instance per test, so
     * rooms only ever holds the rooms of the test just run.
     */
    @After
    fun leaveRoom() = rooms.forEach { it.destroy() }

    /** Out of any room, and no room kept minimised (the links branch on both). */
    @Before
    fun outOfAnyRoom() {
        // These flags live on ChatRoomPinsRouter itself rather than on the test, so they carry
        // over between tests unless cleared here.
        ChatRoomPinsRouter.setInChatRoom(false)
        ChatRoomPinsRouter.setMinimizing(false)
    }

    /**
     * Depth-first search for the first shown RecyclerView, in child order. A RecyclerView that is
     * not shown falls through to the ViewGroup branch, so its own children are still searched. The
     * result is null while the page has no visible list yet, which lets idleUntil keep polling.
     */
    private fun list(v: View): RecyclerView? = when {
        v is RecyclerView && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { list(v.getChildAt(it)) }
        else -> null
    }

    /**
     * Pops the next recorded activity start, or returns null when none is pending; each call
     * consumes one intent, which is why the waits below keep the first non-null result in a local
     * instead of calling this twice.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun theRoomActivitiesLinkListsTheThemeActivities() {
        // The reply file's name is the endpoint path with slashes turned into underscores, the
        // pattern every canned reply in these tests follows.
        File(dir, "chat-party_v1_chatPartyTheme_getThemeList.json")
            .writeText("""[{"uuid":"t1","title":"Karaoke night","nickName":"Ann","actStatus":1,"partyId":42}]""")
        val host = activity()
        RouterLaunch.route(host, "m=chatroom&a=roomActivityList")
        // Read at once with no idling, so the list activity must already have been started by the
        // time route returns.
        val intent = started()
        assertEquals(ChatRoomActivityListActivity::class.java.name, intent.component!!.className)
        // Built from the routed intent, so the page receives the extras exactly as the router set
        // them.
        val page = Robolectric.buildActivity(ChatRoomActivityListActivity::class.java, intent).setup().get()
        // the query row, then the activity's card
        val cards = { list(page.window.decorView)?.let { l -> (0 until l.childCount).map { l.getChildViewHolder(l.getChildAt(it)) } }.orEmpty() }
        // The wait ends only once a detail card is bound, which needs the canned theme list to
        // have been loaded; only then is the first holder checked to be the query row.
        idleUntil { cards().any { it is ChatRoomThemeDetailViewHolder } }
        assertTrue(cards().first() is ChatRoomThemeTopViewHolder)
        assertTrue(cards().any { it is ChatRoomThemeDetailViewHolder })
        // The list request's queryType field is read from the recorded body and compared as the
        // string "0".
        assertEquals("0", backend.http().posts("chat-party/v1/chatPartyTheme/getThemeList").first().get("queryType").asString)
    }

    @Test
    fun aRoomLinkEntersTheRoomWithItsOperate() {
        // An unlocked room (isLock false), unlike the next test's room, which asks for a password
        // before entering.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,"isLock":false,"currentUserRole":3,"serialId":7}"""
        )
        activity()
        // Routed with the application as context; the room id, operate and source all travel in
        // the link's query.
        RouterLaunch.route(RuntimeEnvironment.getApplication(), "m=chatroom&a=roomDetail&id=42&operate=giftPanel&source=3")
        var intent: Intent? = null
        // Polls until a start is recorded and keeps that intent, since started() consumes it.
        idleUntil { started()?.also { intent = it } != null }
        assertEquals(ChatRoomActivity::class.java.name, intent!!.component!!.className)
        // 0 is the default when the extra is absent, so a missing room id fails this check against
        // 42.
        assertEquals(42L, intent!!.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))
        assertEquals("giftPanel", intent!!.getStringExtra(ChatRoomPinsRouter.OPERATE_KEY))
        // once entered, the room opens its gift panel
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup().also { rooms.add(it) }.get()
        // A dialog counts only once its view exists; a fragment that is added but not yet created
        // would not satisfy the wait.
        idleUntil { room.supportFragmentManager.fragments.any { it is ChatRoomGiftListDialog && it.view != null } }
        assertTrue(room.supportFragmentManager.fragments.any { it is ChatRoomGiftListDialog && it.view != null })
    }

    @Test
    fun aLockedRoomsLinkAsksItsPasswordBeforeEnteringWithItsOperate() {
        ChatRoomPinsRouter.setInChatRoom(false)
        // The dialog's class-level clickProxy is cleared, so no value left by another test is in
        // place when the confirm button is tapped.
        ChatRoomCheckPwdDialog.clickProxy = null
        // Room 43 is locked; the checkPassword reply grants auth, so whatever password the user
        // types is accepted.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText("""{"partyId":43,"userUuid":"owner-1","isLock":true}""")
        File(dir, "chat-party_v1_chatParty_checkPassword.json").writeText("""{"auth":true}""")
        val host = activity()
        RouterLaunch.route(host, "m=chatroom&a=roomDetail&id=43&operate=giftPanel&source=3")
        // Re-reads the fragment manager on each call and yields the first password dialog only
        // while it is added, so it is null both before the dialog appears and after it is removed.
        val sheet = { host.supportFragmentManager.fragments.filterIsInstance<ChatRoomCheckPwdDialog>().firstOrNull()?.takeIf { it.isAdded } }
        idleUntil { sheet() != null }
        // While the password is still awaited, no room may have been started.
        assertNull(started())
        sheet()!!.binding.passwordInputView.typeAsUser("2468")
        sheet()!!.binding.tvConfirm.tapAsUser()
        var intent: Intent? = null
        idleUntil { started()?.also { intent = it } != null }
        assertEquals(43L, intent!!.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))
        assertEquals("giftPanel", intent!!.getStringExtra(ChatRoomPinsRouter.OPERATE_KEY))
        // The typed password is expected to reach the room as the "roomPassword" extra, next to
        // the room id and the operate.
        assertEquals("2468", intent!!.getStringExtra("roomPassword"))
    }

    @Test
    fun theArrowTipsLinkShowsTheServersTutorialOnce() {
        File(dir, "chat-party_v1_chatPartyDragon_getArrowInfo.json").writeText("""{"showText":"Throw at the dragon"}""")
        // The search page serves only as an app page on top, for the link to show its dialog over.
        val page = Robolectric.buildActivity(ChatRoomSearchActivity::class.java).setup().get()
        // Stores false under "keyTaskGuideTips" plus the current uid, so the flag is per account;
        // the first link is then expected to show the tips.
        hb.utils.kvcache.KVCacheUtils.putBoolean("keyTaskGuideTips${hb.common.data.AccountHelper.getUid()}", false)
        RouterLaunch.route(page, "m=chatroom&a=dragonChallengeArrowTips")
        // The dialog's view is null before the dialog is created and again after it is dismissed,
        // so one lambda serves both waits.
        val tips = { page.supportFragmentManager.fragments.filterIsInstance<ChatRoomDragonArrowsTipsDialog>().firstOrNull()?.view }
        idleUntil { tips() != null }
        // Binds the generated view binding to the existing view, so its texts can be read by field
        // rather than by a search.
        val binding = com.pridatra.chatroom.databinding.ChatroomDragonArrowsTipsDialogBinding.bind(tips()!!)
        assertEquals("Throw at the dragon", binding.contentText.text.toString())
        binding.actionText.tapAsUser()
        idleUntil { tips() == null }
        RouterLaunch.route(page, "m=chatroom&a=dragonChallengeArrowTips")
        // Drains the main looper ten times instead of waiting on a condition, because the expected
        // outcome is that nothing new happens.
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idle() }
        // Exactly one getArrowInfo request over both links shows that the second link did not ask
        // the server again.
        assertEquals(1, backend.http().posts("chat-party/v1/chatPartyDragon/getArrowInfo").size)
    }

    @Test
    fun theDragonResultLinkShowsTheChallengesPublishedLineUp() {
        // Two entries with points 30 and 10; each is expected to appear as nickname, two spaces,
        // then points, e.g. "Ann  30".
        File(dir, "chat-party_v1_chatPartyDragon_getPublicityResult.json").writeText("""[{"uuid":"u1","nickName":"Ann","point":30},{"uuid":"u2","nickName":"Bo","point":10}]""")
        // the link needs one of the app's pages on top
        val page = Robolectric.buildActivity(ChatRoomSearchActivity::class.java).setup().get()
        // The link's id and challengeUuid are expected to be forwarded as the request's partyId
        // and challengeUuid.
        RouterLaunch.route(page, "m=chatroom&a=dragonResultDlg&id=42&challengeUuid=7003&source=2")
        val result = { page.supportFragmentManager.fragments.filterIsInstance<ChatRoomDragonChallengePublicityResultDialog>().firstOrNull()?.view }
        // Every TextView text in the dialog's view tree, or an empty list while the dialog has no
        // view.
        val lines = { result()?.let { texts(it) }.orEmpty() }
        // Waits for the second line to show, then checks that both lines are present.
        idleUntil { lines().contains("Bo  10") }
        assertTrue(lines().containsAll(listOf("Ann  30", "Bo  10")))
        // single() also fails if the dialog asked the server more than once.
        val asked = backend.http().posts("chat-party/v1/chatPartyDragon/getPublicityResult").single()
        assertEquals("42", asked.get("partyId").asString)
        assertEquals("7003", asked.get("challengeUuid").asString)
    }

    /**
     * Depth-first, in child order; TextView subclasses such as buttons count too, and a view that
     * is neither a TextView nor a ViewGroup adds nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aTribesRoomLinkEntersTheTribesHottestRoom() {
        // The reply names room 42 as the one to enter.
        File(dir, "chat-party_v1_chatPartyRecommend_getTribeHotFirstRoom.json").writeText("""{"chatPartyId":42}""")
        // the link needs one of the app's pages on top
        val page = Robolectric.buildActivity(ChatRoomSearchActivity::class.java).setup().get()
        // tribeId 77 from the link is expected in the recommendation request, and the room from
        // that request's reply is the one entered.
        RouterLaunch.route(page, "m=chatroom&a=tribeRecommendRoom&tribeId=77")
        var intent: android.content.Intent? = null
        idleUntil { started()?.also { intent = it } != null }
        assertEquals(ChatRoomActivity::class.java.name, intent!!.component!!.className)
        assertEquals(42L, intent!!.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))
        assertEquals("77", backend.http().posts("chat-party/v1/chatPartyRecommend/getTribeHotFirstRoom").single().get("tribeId").asString)
    }

    @Test
    fun linksInsideTheRoomOpenItsSheets() {
        // The notice "Be kind" is the marker the test waits for to know the room's view model
        // holds this reply.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7,"notice":"Be kind"}"""
        )
        File(dir, "chat-party_v1_chatParty_getPartyDetail.json").writeText(
            """{"partyInfoData":{"partyId":42,"title":"Sunday songs","roleType":3,"currentUserRole":3,"memberCount":1,"memberLimit":50},
               "partyMemberData":[],"tribeData":{"tribeSwitch":false}}"""
        )
        activity()
        // Enters room 42 through the room service directly instead of a link, with an empty
        // callback.
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        // The run block waits for the started intent and returns it, so the room is built from
        // exactly the intent the service produced; its controller goes into rooms for cleanup.
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, run { var i: android.content.Intent? = null; idleUntil { started()?.also { i = it } != null }; i!! }).setup().also { rooms.add(it) }.get()
        // The notice from the canned getPartyInfo reply proves the room has its info before any
        // link is routed inside it.
        idleUntil { room.viewModel.roomInfo.value?.notice == "Be kind" }
        // True when a fragment of the given type is attached to the room and has a view; sheets
        // stack up, so several can satisfy this at once.
        fun <T> shows(type: Class<T>) = room.supportFragmentManager.fragments.any { type.isInstance(it) && it.view != null }

        // Each link is routed with the room as context and waited on before the next one, so the
        // sheets open one after another over the room.
        RouterLaunch.route(room, "m=chatroom&a=noticeDialog")
        idleUntil { shows(ChatRoomNoticeDialog::class.java) }
        RouterLaunch.route(room, "m=chatroom&a=popUpRocketDetail&level=2")
        idleUntil { shows(ChatRoomRocketLevelDialog::class.java) }
        RouterLaunch.route(room, "m=chatroom&a=dressDialog")
        idleUntil { shows(ChatRoomDressDialog::class.java) }
        RouterLaunch.route(room, "m=chatroom&a=detailDialog")
        idleUntil { shows(ChatRoomDetailDialog::class.java) }
        RouterLaunch.route(room, "m=chatroom&a=dragonChallengeTimes")
        idleUntil { shows(ChatRoomDragonInstructionsDialog::class.java) }
        // The rewards reply is written only here, just before the link that needs it.
        File(dir, "chat-party_v1_chatPartyDragon_getRewards.json").writeText("""{"name":"Dragon frame"}""")
        RouterLaunch.route(room, "m=chatroom&a=dragonReward&challengeConfUuid=c1&challengeUuid=7&source=2")
        idleUntil { shows(ChatRoomDragonRewardDialog::class.java) }
        // single() also fails if two reward dialogs were opened.
        val reward = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomDragonRewardDialog>().single().requireView()
        // tvName is expected to show the name field of the rewards reply.
        assertEquals("Dragon frame", reward.findViewById<android.widget.TextView>(R.id.tvName)!!.text.toString())
        // All five earlier sheets are checked again, so opening later sheets must not have closed
        // any of them.
        listOf(ChatRoomNoticeDialog::class.java, ChatRoomRocketLevelDialog::class.java, ChatRoomDressDialog::class.java,
            ChatRoomDetailDialog::class.java, ChatRoomDragonInstructionsDialog::class.java).forEach { assertTrue(it.simpleName, shows(it)) }

        // The user card reply for u2, whose nickname "Bob" is what the card must show.
        File(dir, "merge_v1_member_getUserCardInfoV2.json").writeText("""{"userData":{"uuid":"u2","nickName":"Bob","userId":1234}}""")
        RouterLaunch.route(room, "m=chatroom&a=profilePage&id=u2")
        // True once any user info dialog shows "Bob" in its view with id Ic.
        val bobsCard = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomUserInfoDialog>()
            .any { it.view?.findViewById<android.widget.TextView>(R.id.Ic)?.text?.toString() == "Bob" } }
        idleUntil { bobsCard() }
        assertTrue(bobsCard())
        RouterLaunch.route(room, "m=chatroom&a=levelNotReach&level=5&partyLevel=3&source=2")
        idleUntil { shows(ChatRoomLevelNotReachDialog::class.java) }
        // the duration's instructions beside the times' ones
        RouterLaunch.route(room, "m=chatroom&a=dragonChallengeDuration")
        // Two instructions dialogs with views: the one from dragonChallengeTimes is still shown
        // when the duration one arrives.
        idleUntil { room.supportFragmentManager.fragments.count { it is ChatRoomDragonInstructionsDialog && it.view != null } == 2 }
        // The check dialog is expected to show this reply's tips text in tvContent.
        File(dir, "chat-party_v1_chatPartyDragon_checkChallenge.json").writeText("""{"challengeUuid":5,"status":1,"tips":"Costs 100 arrows"}""")
        RouterLaunch.route(room, "m=chatroom&a=launchDragon&challengeConfUuid=5")
        val check = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomDragonChallengeCheckDialog>().firstOrNull()?.view }
        // The wait ends only when the text matches, so a check dialog that is shown but not yet
        // filled keeps the test polling.
        idleUntil { check()?.findViewById<android.widget.TextView>(R.id.tvContent)?.text?.toString() == "Costs 100 arrows" }
        // the user's own room, asked for inside another, is confirmed first
        RouterLaunch.route(room, "m=chatroom&a=myRoom")
        idleUntil { shows(ChatRoomTipDialog::class.java) }
        // The last three sheets are checked together, so they must all still be shown at the end.
        listOf(ChatRoomLevelNotReachDialog::class.java, ChatRoomDragonChallengeCheckDialog::class.java, ChatRoomTipDialog::class.java)
            .forEach { assertTrue(it.simpleName, shows(it)) }
    }

    /** The links that enter the room the server recommends: each asks its own recommendation, then enters that room (with the gift panel for the gift ones). */
    @Test
    fun linksToARecommendedRoomEnterTheRoomTheServerNames() {
        // Each recommendation endpoint names a different room, 51 to 54, so the id of the entered
        // room tells which endpoint served each link.
        File(dir, "chat-party_v1_chatPartyRecommend_getPublicJumpParty.json").writeText("""{"chatPartyId":51}""")
        File(dir, "common_v1_homePageConfigApi_homePageChatParty.json").writeText("""{"chatPartyId":52}""")
        File(dir, "chat-party_v1_chatPartyRecommend_getOnDragonParty.json").writeText("""{"partyId":53}""")
        File(dir, "chat-party_v1_chatPartyRecommend_getOnHatParty.json").writeText("""{"partyId":54}""")
        val page = activity()
        // Routes a link, waits for the started intent and checks that it targets ChatRoomActivity;
        // the link is the assertion message, so a failure names the link that broke.
        fun entered(link: String): Intent {
            RouterLaunch.route(page, link)
            var intent: Intent? = null
            idleUntil { started()?.also { intent = it } != null }
            assertEquals(link, ChatRoomActivity::class.java.name, intent?.component?.className)
            return intent!!
        }
        // Local readers of the intent's extras; room() gives 0 when the id is absent.
        fun Intent.room() = getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0)
        fun Intent.operate() = getStringExtra(ChatRoomPinsRouter.OPERATE_KEY)

        // The same recommendRoom action leads to different rooms by source: source 3 to 51 from
        // getPublicJumpParty, source 2 to 52 from homePageChatParty.
        assertEquals(51L, entered("m=chatroom&a=recommendRoom&source=3").room())
        assertEquals(52L, entered("m=chatroom&a=recommendRoom&source=2").room())
        // roomRecommend and sendSurpriseGift both end in room 51 from the public jump reply, and
        // both carry giftPanel as their operate.
        entered("m=chatroom&a=roomRecommend").let { assertEquals(51L, it.room()); assertEquals("giftPanel", it.operate()) }
        entered("m=chatroom&a=sendSurpriseGift").let { assertEquals(51L, it.room()); assertEquals("giftPanel", it.operate()) }
        // 53 comes from the dragon reply and 54 from the hat reply; both replies name the room
        // under partyId rather than chatPartyId.
        assertEquals(53L, entered("m=chatroom&a=recommendDragonChallengeRoom").room())
        assertEquals(54L, entered("m=chatroom&a=recommendHatRoom").room())
    }

    /** The create links (myRoom out of a room, roomCreate) open the create page when the server asks for it; its button creates the room and enters it. */
    @Test
    fun theCreateLinksOpenTheCreatePageWhoseButtonCreatesTheRoomAndEntersIt() {
        // isNeedCreatePage true is the reply under which both create links are expected to open
        // the create page.
        File(dir, "chat-party_v1_chatParty_checkCanCreate.json").writeText("""{"isNeedCreatePage":true}""")
        // Two room types; the one at index 1, "Karaoke stage", has type 4.
        File(dir, "chat-party_v1_chatParty_getCreateRoomData.json").writeText("""{"partyTypeList":[{"type":1,"name":"Voice"},{"type":4,"name":"Karaoke stage"}]}""")
        // The create reply names room 61, which the room entered afterwards must carry.
        File(dir, "chat-party_v1_chatParty_createParty.json").writeText("""{"partyId":61,"type":4,"micModel":8}""")
        val host = activity()
        // The same capture-once wait as in the other tests, kept as a local helper because this
        // test waits for three starts.
        fun next(): Intent { var intent: Intent? = null; idleUntil { started()?.also { intent = it } != null }; return intent!! }
        // myRoom, routed while out of any room because of the reset before each test, is expected
        // to open the create page just as roomCreate does.
        RouterLaunch.route(host, "m=chatroom&a=myRoom&source=2")
        assertEquals(ChatRoomCreateActivity::class.java.name, next().component!!.className)
        RouterLaunch.route(host, "m=chatroom&a=roomCreate&source=2")
        val create = next()
        assertEquals(ChatRoomCreateActivity::class.java.name, create.component!!.className)

        val page = Robolectric.buildActivity(ChatRoomCreateActivity::class.java, create).setup().get()
        // the user swipes to the second type, "Karaoke stage", and creates it
        val pager = page.findViewById<ViewPager2>(R.id.ik)!!
        // Waits until the pager's adapter holds both room types from the reply.
        idleUntil { pager.adapter?.itemCount == 2 }
        // false jumps straight to page 1 without an animation, so no scroll has to finish first.
        pager.setCurrentItem(1, false)
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child; the holder at
        // position 1 is the Karaoke page, and android.R.id.button1 is its create button.
        val karaoke = { ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)?.itemView)?.findViewById<View>(android.R.id.button1) }
        // Waits until the button is shown and laid out with a width, so the tap lands on a real
        // view.
        idleUntil { karaoke()?.let { it.isShown && it.width > 0 } == true }
        karaoke()!!.tapAsUser()
        val room = next()
        assertEquals(ChatRoomActivity::class.java.name, room.component!!.className)
        assertEquals(61L, room.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))
        // The type of the chosen page, 4, is what the create request is expected to send.
        assertEquals("4", backend.http().posts("chat-party/v1/chatParty/createParty").single().get("type").asString)
    }

    /** The room task link, out of a room, opens the task centre as a page. */
    @Test
    fun theTaskLinkOpensTheRoomTaskCentre() {
        // No reply is written for this link.
        RouterLaunch.route(activity(), "m=chatroom&a=chatRoomTask&taskUuid=t9")
        val page = started()
        // The activity is compared by its class name as a string rather than by a class reference.
        assertEquals("hb.common.widget.webview.ChatWebViewActivity", page.component?.className)
        // Only the end of the URL is checked, so the host part is left open.
        assertTrue(page.getStringExtra("webview_url")!!.endsWith("task-center?full=1&taskUuid=t9"))
    }
}
