/*
 * Robolectric tests that enter a chat room against a stub backend and check what the room does on
 * screen and on the wire. Events come in as room IM messages passed to
 * ChatRoomIMHelper.dispatchRoomImMsg, or as user taps. Each test first writes the backend's canned
 * JSON answers as files in dir, because the room reads them while it opens. It then enters through
 * enterRoom or through fromHome. After entering, it waits with idleUntil for the dialogs,
 * fragments, players and posted requests that should follow, since answers and UI changes land
 * asynchronously. Every built room is kept in rooms and destroyed afterwards, and the router flags
 * and IM messages, which outlive a single test, are reset.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.StartTestSupport
import com.pridatra.chatroom.R
import hb.hwsj.module_str.R as StrR
import com.pridatra.chatroom.RoomFromHome
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.sub.ui.blessbag.ChatRoomBlessBagProceedDialog
import com.pridatra.chatroom.sub.ui.blessbag.ChatRoomBlessBagResultDialog
import com.pridatra.chatroom.sub.ui.hat.ChatRoomHatResultDialog
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.bottom.ChatRoomBottomMenuFragment
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.dialog.ChatRoomChangeLoadingDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomMicWaitingForUserDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomPkResultDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomThemeResultDialog
import com.pridatra.chatroom.ui.room.dragon.ChatRoomDragonMainFragment
import com.pridatra.chatroom.ui.room.dragon.ChatRoomDragonMiniFragment
import com.pridatra.chatroom.api.bean.ChatRoomDragonStarEvent
import hb.xstatic.tools.XEventBus
import com.pridatra.chatroom.ui.room.dialog.ChatRoomPkRulesDialog
import com.pridatra.chatroom.ui.room.dialog.relation.ChatRoomRelationInviteDialog
import com.pridatra.chatroom.ui.room.dialog.user.ChatRoomUserInfoDialog
import com.pridatra.chatroom.ui.room.rocket.ChatRoomRocketRewardDialog
import com.pridatra.chatroom.ui.room.game.ChatRoomMultiGameFragment
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import androidx.lifecycle.ViewModelProvider
import com.pridatra.chatroom.ui.room.seat.ChatRoomMultiGameSeatFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomAudioTopFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomMultiGameTopFragment
import com.pridatra.game.ui.center.GameCommonCenterDialog
import com.hb.lib.base.router.RouterLaunch
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import hb.download.proxy.pag.ChatPagView
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import android.Manifest
import android.widget.ImageView
import com.pridatra.chatroom.ui.room.level.ChatRoomMicInviteFragment
import hb.download.proxy.mulitypeView.HbMultiTypeView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A room entered from a party card: its IM events (PK, bless bag, hat, rocket, switching to a game, gifts and their
 * effects, a newcomer's car, a seat invitation, a newcomer's gift) as ChatRoomIMHelper hands them to it, its input,
 * taking and leaving a seat, and the game centre a room link opens.
 */
class ChatRoomImEventsTest : StubBackendTest("room-im-events") {

    /** The rooms entered, closed after each test so that none hears the next test's events. */
    private val rooms = mutableListOf<ActivityController<ChatRoomActivity>>()

    /** An earlier test's hat count-down would hold back the room's effects. */
    @Before
    fun noCountdown() {
        // Runs before the room is entered, so each test starts with effects not held back,
        // whatever ran before it in the same process.
        ChatRoomPinsRouter.setHatCountdownActive(false)
    }

    /** A room entered from the program's start (the home page's party card), for the user's own jobs in it. */
    private val fromHome by lazy { RoomFromHome(dir, 42L) }

    /**
     * Teardown runs in a fixed order: destroy the rooms, close the home entry, then reset the
     * shared router flags and the helper's message list. Because fromHome is lazy, reading it here
     * creates a RoomFromHome even in tests that never entered through it.
     */
    @After
    fun leaveRoom() {
        // Every controller that enterRoom built is destroyed, including rooms from tests that
        // stopped on a failed assertion, since @After still runs then.
        rooms.forEach { it.destroy() }
        fromHome.close()
        // Cleared again here as well as in noCountdown, so the flag a hat round may leave set does
        // not reach the next test.
        ChatRoomPinsRouter.setHatCountdownActive(false)
        // The game-switch test turns multi-game mode on through the IM and back off; resetting it
        // here keeps it off even if that test stops between the two switches.
        ChatRoomPinsRouter.setMultiGameMode(false)
        // Clears the messages kept by ChatRoomIMHelper from this test's dispatches.
        ChatRoomIMHelper.clearMessages()
    }

    /**
     * Enters party 42 as a user with a complete profile and returns the built room once the server
     * has logged its entry post. It does not wait for the PK, seat or other answers, so callers
     * wait for the views they need.
     */
    private fun enterRoom(): ChatRoomActivity {
        // The party id 42 here matches the 42L joined below and the ids the tests later read from
        // posted bodies, such as chatPartyId "42" and partyId 42.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7}"""
        )
        // the user's profile is complete: no edit-info guide opens over the room
        File(dir, "user_v1_partyGuide_getGuideInfo.json").writeText("null")
        activity()
        // Joins through the room service with an empty result callback; the join ends by starting
        // an activity, which the next line catches.
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        // The intent is captured inside the predicate because Robolectric's nextStartedActivity
        // removes the intent it returns, so a second read would come back null.
        val started = run { var i: android.content.Intent? = null; idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { i = it } != null }; i!! }
        // Building the activity from that very intent gives the room the join's extras. setup()
        // runs it through create, start and resume, and the controller is kept for leaveRoom.
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, started).setup().also { rooms.add(it) }.get()
        // The entryParty post shows the room has told the server it entered; until then the room's
        // IM handling may not be ready.
        idleUntil { backend.http().posts("chat-party/v1/chatParty/entryParty").isNotEmpty() }
        return room
    }

    /**
     * Sets msgId and msgContentType both to the type, so each type carries one id per call.
     * onDataParse runs before dispatch so the bean's parsed fields are filled from msgContent. For
     * example, im("pk_mike_start", json) hands the helper a bean whose content is that PK JSON.
     */
    private fun im(type: String, content: String) =
        ChatRoomIMHelper.dispatchRoomImMsg(ChatRoomBaseIMBean(msgId = type, msgContentType = type, msgContent = content).apply { onDataParse() })

    /**
     * Collects the text of every TextView depth-first, including EditTexts and buttons, which are
     * TextViews. Any other leaf view adds nothing, so a layout with no text yields an empty list.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    /**
     * Looks only at the activity's own fragment manager, so dialogs added to businessFragment's
     * child manager are never found here. Those tests query that child manager directly. The
     * result may be non-null before its view exists, which is why callers check view.
     */
    private inline fun <reified T> ChatRoomActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Covers a PK's start, its count-down on the top bar, the rules the count-down opens, and its
     * end.
     */
    @Test
    fun aPkStartedOverTheImCountsDownOnTheTopBarAndItsEndShowsTheRanking() {
        val room = enterRoom()
        // the entry's own PK read (empty here) lands first, not after the PK's end
        idleUntil { room.viewModel.mikePkInfo.value != null }
        // endTime is ten minutes (600_000 ms) past the server clock, so the count-down read below
        // is positive.
        im("pk_mike_start", """{"pkUuid":99,"endTime":${ServerTime.currentTime() + 600_000}}""")
        idleUntil { room.viewModel.mikePkInfo.value?.pkUuid == 99L }
        val top = room.audioTopFragment!!
        // A missing value counts as -1 here, the same value the PK's end leaves behind (asserted
        // at the end of this test).
        idleUntil { (room.viewModel.getPkCountdown().value ?: -1) > 0 }
        assertEquals(View.VISIBLE, top.pkCountdownBinding.root.visibility)
        assertTrue(top.pkCountdownBinding.tvCountdown.text.isNotEmpty())
        // the count-down opens the PK's rules
        idleUntil { top.pkCountdownBinding.root.isShown && top.pkCountdownBinding.root.width > 0 }
        // The wait above makes sure the count-down is shown and laid out with a width before it is
        // tapped.
        top.pkCountdownBinding.root.tapAsUser()
        idleUntil { room.shown<ChatRoomPkRulesDialog>() != null }
        assertTrue(room.shown<ChatRoomPkRulesDialog>() != null)

        // The end message carries a one-row ranking; its nickname "Ann" is what the result dialog
        // must show.
        im("pk_mike_end", """{"pkUuid":99,"listRank":[{"userUuid":"u1","nickName":"Ann","rank":1,"pkPoint":30}]}""")
        idleUntil { room.shown<ChatRoomPkResultDialog>()?.view?.let { texts(it).contains("Ann") } == true }
        assertTrue(texts(room.shown<ChatRoomPkResultDialog>()!!.requireView()).contains("Ann"))
        // The end clears the PK info and resets the count-down to -1, so the top bar no longer
        // counts.
        assertNull(room.viewModel.mikePkInfo.value)
        assertEquals(-1, room.viewModel.getPkCountdown().value)
    }

    @Test
    fun aBlessBagStartedOverTheImShowsItsPanelAndItsEndTheDrawnReward() {
        // Logging in gives AccountHelper a uuid, which the end message names as a joined user.
        StartTestSupport.logIn()
        // The running bag's info names "Giver"; its rewards are not the ones the result shows,
        // which come from the open answer below.
        File(dir, "chat-party_v1_chatPartyBlessBag_getInfo.json").writeText(
            """{"blessUuid":3,"userName":"Giver","userUuid":"u1","totalBagsNum":5,"reachUserCount":2,"nowCoins":50,
               "bagEndTime":${System.currentTimeMillis() + 60_000},"obtainCondition":{"coins":100,"type":1},
               "rewards":[{"rewardType":0,"count":10}]}"""
        )
        File(dir, "chat-party_v1_chatPartyBlessBag_open.json").writeText(
            """{"blessUuid":3,"userName":"Giver","userUuid":"u1","rewards":[{"rewardType":6,"count":1}]}"""
        )
        val room = enterRoom()
        // The bag's end time here is read from the device clock, not ServerTime, and is one minute
        // ahead.
        im("blessing_bag_start", """{"blessUuid":3,"bagEndTime":${System.currentTimeMillis() + 60_000}}""")
        // The bag's panel lives in businessFragment's child manager, where shown would not look.
        val panel = { room.businessFragment.childFragmentManager.fragments.filterIsInstance<ChatRoomBlessBagProceedDialog>().firstOrNull() }
        idleUntil { panel()?.view?.let { texts(it).contains("Giver") } == true }
        assertTrue(texts(panel()!!.requireView()).contains("Giver"))

        // the users who joined get the bag opened for them
        im("blessing_bag_end", """{"blessUuid":3,"joinUser":["${AccountHelper.getAccountUuid()}"]}""")
        idleUntil { room.shown<ChatRoomBlessBagResultDialog>()?.view != null }
        // the running bag's panel closes on the bag's end
        idleUntil { panel() == null }
        assertNull(panel())
        // The open request carries blessUuid 3, taken from the end message, for the account the
        // message listed.
        assertEquals(3L, backend.http().posts("chat-party/v1/chatPartyBlessBag/open").last().get("blessUuid").asLong)
        // rvRewards comes from the sub-module's R, not this module's.
        val rewards = room.shown<ChatRoomBlessBagResultDialog>()!!.requireView().findViewById<RecyclerView>(com.pridatra.chatroom.sub.R.id.rvRewards)!!
        // The open answer holds one reward (rewardType 6), so the list holds exactly one item.
        idleUntil { rewards.adapter?.itemCount == 1 }
        assertEquals(1, rewards.adapter!!.itemCount)
    }

    /**
     * Covers a hat worn on a seated user, its effect playing on that seat, and the round's result.
     */
    @Test
    fun aHatPutOnPlaysOnTheWearersSeatAndTheRoundsEndShowsItsResult() {
        // With no manager seats and one current seat, u5 "Mia" sits on seatNum 1.
        File(dir, "chat-party_v1_chatPartyMike_getManagerMikeInfo.json").writeText("[]")
        File(dir, "chat-party_v1_chatPartyMike_getCurrentMikeInfo.json").writeText("""{"currentMikeInfo":[{"seatNum":1,"uuid":"u5","accountName":"Mia","sexType":2}]}""")
        File(dir, "chat-party_v1_chatPartyHat_getResult.json").writeText(
            """{"roundsUuid":"7","crownHatInfo":{"uuid":"u5","nickName":"Mia","rank":1},"rankList":[{"uuid":"u5","nickName":"Mia","rank":1}]}"""
        )
        // the hat's effect is on the device
        ResourcePathConstant.getBeanCache()["hat-1"] = ResourceItemBean().apply { downloadUrl = "http://127.0.0.1/hat.pag"; md5 = "hat1" }
        // The file is named by the cached bean's md5 ("hat1") inside the PAG directory, so the
        // effect id "hat-1" resolves to a file already on the device.
        val effect = File(ResourcePathConstant.getPagDir().apply { mkdirs() }, "hat1").apply { writeText("pag") }
        val room = enterRoom()
        val seats = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMicSeatFragment>().first().requireView() as RecyclerView
        // Adapter position 1 holds seatNum 1; the seat-tapping test shows position 2 labelled "2".
        val seat = { seats.findViewHolderForAdapterPosition(1)?.itemView }
        idleUntil { seat()?.let { texts(it).contains("Mia") } == true }

        // The wear message's content is itself a JSON string, escaped inside the outer JSON. It
        // names u5, the seated user, and the cached effect id.
        im("party_hat_wear", """{"content":"{\"userUuid\":\"u5\",\"effectsConfigId\":\"hat-1\",\"hatPic\":\"hat.png\"}"}""")
        // These checks run without waiting, so the wear message must set the seat's player path
        // and start it during dispatch.
        val pag = seat()!!.findViewById<ChatPagView>(R.id.pagView)!!
        assertEquals(effect.absolutePath, pag.path)
        assertTrue(pag.isPlaying)

        // roundsUuid is a number in the IM message; the getResult post sends it as the string "7".
        im("party_hat_rounds_end", """{"roundsUuid":7,"endType":1}""")
        // The result dialog, like the bless bag's, is added to businessFragment's child manager.
        val result = { room.businessFragment.childFragmentManager.fragments.filterIsInstance<ChatRoomHatResultDialog>().firstOrNull() }
        idleUntil { result()?.view != null }
        assertEquals("7", backend.http().posts("chat-party/v1/chatPartyHat/getResult").last().get("roundsUuid").asString)
        assertTrue(texts(result()!!.requireView()).contains("Mia"))
    }

    @Test
    fun aRocketLaunchedOverTheImShowsWhoGotItsReward() {
        // The reward answer lists two winners, and both names must appear in the dialog.
        File(dir, "chat-party_v1_chatPartyRocket_receiveReward.json").writeText("""[{"uuid":"u1","nickName":"Ann"},{"uuid":"u2","nickName":"Bob"}]""")
        val room = enterRoom()
        // The nested content gives batch "b1" and rocket level 3; the batch goes to receiveReward
        // and the level to tvLevel.
        im("party_rocket_launching_V2", """{"content":"{\"batchNo\":\"b1\",\"rocketLevel\":3}"}""")
        idleUntil { room.shown<ChatRoomRocketRewardDialog>()?.view != null }
        assertEquals("b1", backend.http().posts("chat-party/v1/chatPartyRocket/receiveReward").last().get("batchNo").asString)
        val reward = room.shown<ChatRoomRocketRewardDialog>()!!.requireView()
        assertEquals("3", reward.findViewById<TextView>(R.id.tvLevel)!!.text.toString())
        assertTrue(texts(reward).containsAll(listOf("Ann", "Bob")))
    }

    @Test
    fun aThemeActivitysEndOverTheImShowsItsResultAmongTheRoomsPanels() {
        // The end info's title is the text the result must show.
        File(dir, "chat-party_v1_chatPartyTheme_getEndInfo.json").writeText("""{"actUuid":"a1","actTitle":"Karaoke night"}""")
        val room = enterRoom()
        // The actUuid from the IM message, "a1", is passed on to getEndInfo.
        im("chat_party_theme_act_end", """{"actUuid":"a1","partyId":42}""")
        val result = { room.businessFragment.childFragmentManager.fragments.filterIsInstance<ChatRoomThemeResultDialog>().firstOrNull() }
        idleUntil { result()?.view != null }
        assertEquals("a1", backend.http().posts("chat-party/v1/chatPartyTheme/getEndInfo").last().get("actUuid").asString)
        assertTrue(texts(result()!!.requireView()).contains("Karaoke night"))
    }

    @Test
    fun aDragonChallengeStartedOverTheImShowsItsSmallPanelAndTheLaunchersStartItsPanel() {
        // a challenge of an earlier room is not this one's
        ChatRoomHelper.instance.setDragonChallengeUuid(0L)
        // With currentPoint 250 and targetPoint 1000, the small panel's only text reads
        // "250/1000".
        File(dir, "chat-party_v1_chatPartyDragon_getKillPanelInfo.json").writeText(
            """{"killPanelData":{"dragonBaseInfo":{"challengeConfUuid":"c1","dragonName":"Red dragon","currentPoint":250,"targetPoint":1000}}}"""
        )
        val room = enterRoom()
        // challengeUuid 7002 is a number in the IM message and a string in the panel-info post.
        im("dragon_challenge_start", """{"challengeUuid":7002,"familyUuid":9}""")
        idleUntil { room.shown<ChatRoomDragonMiniFragment>()?.view != null }
        assertEquals("7002", backend.http().posts("chat-party/v1/chatPartyDragon/getKillPanelInfo").last().get("challengeUuid").asString)
        assertEquals(listOf("250/1000"), texts(room.shown<ChatRoomDragonMiniFragment>()!!.requireView()))
        // the launcher's own start (as the challenge check posts it) also opens the challenge's panel
        XEventBus.post(ChatRoomDragonStarEvent().apply { challengeUuid = 7003L; familyUuid = 9L; isFromLaunch = true })
        idleUntil { room.shown<ChatRoomDragonMainFragment>()?.view != null }
        // The launcher's event replaces the challenge held by the helper, so it now holds 7003,
        // not 7002.
        assertEquals(7003L, ChatRoomHelper.instance.currentDragonChallengeUuid())
    }

    @Test
    fun aSwitchToAGameOverTheImTurnsTheRoomIntoAGameRoomAndBack() {
        // The active game's answer, read once the room has switched into a game room.
        File(dir, "game-play-center_v1_multiGame_getActiveGame.json").writeText("""{"gameId":3,"recordUuid":"r-1","gameCode":7,"gameName":"Ludo"}""")
        val room = enterRoom()
        // Fragments are compared by simple class name, so the checks only ask which kinds are
        // present.
        val parts = { room.supportFragmentManager.fragments.map { it.javaClass.simpleName } }
        // Type 2 with a gameId switches the room to a game; micModel 1 differs from the party's 8.
        im("chat_party_type_switch_success", """{"type":2,"gameId":3,"micModel":1,"categoryName":"Ludo","ownerName":"Ann"}""")
        // Waits for both the game fragment and the active-game read, so the assertions below see a
        // finished switch.
        idleUntil { ChatRoomMultiGameFragment::class.java.simpleName in parts() && backend.http().posts("game-play-center/v1/multiGame/getActiveGame").isNotEmpty() }
        assertTrue(ChatRoomPinsRouter.isMultiGameMode())
        // the room is covered while it switches
        assertTrue(room.shown<ChatRoomChangeLoadingDialog>()?.view != null)
        // Each name is passed as the assertion message, so a failure says which part is missing.
        listOf(ChatRoomMultiGameTopFragment::class.java, ChatRoomMultiGameSeatFragment::class.java, ChatRoomMultiGameFragment::class.java)
            .forEach { assertTrue(it.simpleName, it.simpleName in parts()) }
        assertTrue(ChatRoomAudioTopFragment::class.java.simpleName !in parts())

        // Type 0 with micModel 8, as in the party info, switches the room back to a plain audio
        // room.
        im("chat_party_type_switch_success", """{"type":0,"gameId":0,"micModel":8,"categoryName":"Chat","ownerName":"Ann"}""")
        idleUntil { ChatRoomAudioTopFragment::class.java.simpleName in parts() }
        assertTrue(!ChatRoomPinsRouter.isMultiGameMode())
        assertTrue(ChatRoomMultiGameFragment::class.java.simpleName !in parts())
    }

    /**
     * Covers relation invites arriving one after another: only one shows at a time, and answering
     * it lets the next one show.
     */
    @Test
    fun aSecondRelationInviteWaitsUntilTheFirstIsAnswered() {
        val room = enterRoom()
        // Each invite is addressed to the logged-in account and gets its own msgId from its
        // applyUuid.
        fun invite(applyUuid: Long, name: String) = ChatRoomIMHelper.dispatchRoomImMsg(
            ChatRoomBaseIMBean(msgId = "inv$applyUuid", msgContentType = "relationship_invite_pop", receiverUuid = AccountHelper.getAccountUuid(),
                msgContent = """{"applyUuid":$applyUuid,"applicantUser":{"nickName":"$name"},"relationshipType":1,"relationshipDesc":""}""")
                .apply { onDataParse() }
        )
        // Only dialogs with a view count as shown.
        val shown = { room.businessFragment.childFragmentManager.fragments.filterIsInstance<ChatRoomRelationInviteDialog>().filter { it.view != null } }
        invite(1L, "Ann")
        idleUntil { shown().isNotEmpty() }
        invite(2L, "Bob")
        // Ten main-looper passes with short sleeps give the second invite time to appear if it
        // would; the assertion after this proves it stayed queued.
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(listOf(1L), shown().map { it.relationInviteBean?.applyUuid })

        // Refusing the first invite posts doInvite for applyUuid "1" and lets the queued second
        // invite show.
        shown().single().mBinding.tvRefuse.tapAsUser()
        idleUntil { shown().map { it.relationInviteBean?.applyUuid } == listOf(2L) && backend.http().posts("chat-party/v1/chatPartyRelation/doInvite").isNotEmpty() }
        assertEquals(listOf(2L), shown().map { it.relationInviteBean?.applyUuid })
        assertEquals("1", backend.http().posts("chat-party/v1/chatPartyRelation/doInvite").single().get("applyUuid").asString)
    }

    /** An effect of [type] (2 Lottie, 3 PAG) whose file is on the device, as the resource list knows it. */
    private fun effectOnDevice(id: String, type: Int, content: String): File {
        // The cache entry is keyed by id, with md5 "md5-" plus the id. For example,
        // effectOnDevice("501", 3, "pag") caches 501 as a PAG effect with md5 "md5-501".
        ResourcePathConstant.getBeanCache()[id] = ResourceItemBean().apply { downloadUrl = "http://127.0.0.1/$id"; md5 = "md5-$id"; effectType = type }
        // Type 2 goes to the Lottie directory; any other type goes to the PAG directory.
        val dir = if (type == 2) ResourcePathConstant.getLottieDir() else ResourcePathConstant.getPagDir()
        // The file is named by the md5, which is how the cached bean leads to a file already on
        // the device.
        return File(dir.apply { mkdirs() }, "md5-$id").apply { writeText(content) }
    }

    /**
     * Lists the view itself and then each of its descendants depth-first.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    @Test
    fun aGiftSentToSomeoneInTheRoomFloatsOverItAndPlaysItsEffect() {
        // A minimal Lottie document: 30 frames at 30 fps, 10 by 10, with no layers.
        effectOnDevice("601", 2, """{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":10,"h":10,"layers":[]}""")
        val room = enterRoom()
        // goodsId, goodsNum and giftReceiverNum are set before onDataParse, alongside the parsed
        // content: one gift (id 7) to one receiver.
        ChatRoomIMHelper.dispatchRoomImMsg(
            ChatRoomBaseIMBean(msgId = "g1", msgContentType = "gift_giving",
                msgContent = """{"giver_info":{"uuid":"giver","accountName":"Alice"},"gift_info":{"id":"7","icon":"","effectsId":"601"},
                   "gift_receiver_infos":[{"uuid":"host","accountName":"Bob"}]}""")
                .apply { goodsId = 7L; goodsNum = 1; giftReceiverNum = 1; onDataParse() }
        )
        // The floating gift line must read giver and receiver joined by an arrow, "Alice → Bob".
        val lines = room.floatFragment.binding.floatGiftView
        idleUntil { texts(lines).contains("Alice → Bob") }
        assertTrue(texts(lines).contains("Alice → Bob"))
        // the gift's effect (a Lottie file here) plays on the room's effect layer
        val player = all(room.effectFragment.requireView()).filterIsInstance<HbMultiTypeView>().single()
        // The effect layer holds exactly one HbMultiTypeView, and it is found before waiting for
        // it to play.
        idleUntil { player.isPlaying() }
        assertTrue(player.isPlaying())
        // The file is Lottie (type 2), so the player uses its Lottie view.
        assertTrue(player.hbResLottieView != null)
    }

    @Test
    fun aNewcomersCarPlaysOnTheRoomsCarLayer() {
        // carEffectsId 501 in the message matches the cached id "501".
        val car = effectOnDevice("501", 3, "pag")
        val room = enterRoom()
        im("newcomerV2", """{"account_info":{"uuid":"u8","userName":"Ann","carEffectsId":501},"content":"Ann came in"}""")
        val player = room.carEffectFragment.baseView!!
        idleUntil { player.isPlaying() }
        // The car plays from the very file written on the device.
        assertEquals(car.absolutePath, player.getHbResPagView()!!.path)
        assertTrue(player.getHbResPagView()!!.isPlaying)
    }

    @Test
    fun aNewcomerWithoutAccountExtraStillGetsHisCar() {
        effectOnDevice("501", 3, "pag")
        val room = enterRoom()
        // The same arrival as the car test above, but with an extra field in account_info; the car
        // must still play.
        im("newcomerV2", """{"account_info":{"uuid":"u8","userName":"Ann","carEffectsId":501,"extra":""},"content":"Ann came in"}""")
        val player = room.carEffectFragment.baseView!!
        idleUntil { player.isPlaying() }
        assertTrue(player.getHbResPagView()!!.isPlaying)
    }

    @Test
    fun anInvitationToASeatOverTheImTakesTheSeatWhenAccepted() {
        // Logging in gives the account a uuid for the invite's receiverUuid.
        StartTestSupport.logIn()
        // These permissions are granted before entering, ahead of accepting the seat.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_PHONE_STATE
        )
        val room = enterRoom()
        // Unlike im(), this bean gets no onDataParse, and its content is plain text, which the
        // invite panel shows as is.
        ChatRoomIMHelper.dispatchRoomImMsg(
            ChatRoomBaseIMBean(msgId = "inv-m", msgContentType = "invite_microphone", receiverUuid = AccountHelper.getAccountUuid(),
                msgContent = "Come up and sing")
        )
        val panel = { room.businessFragment.childFragmentManager.fragments.filterIsInstance<ChatRoomMicInviteFragment>().firstOrNull { it.view != null } }
        idleUntil { panel() != null }
        assertTrue(texts(panel()!!.requireView()).contains("Come up and sing"))
        // The accept button is found by its label string rather than by id.
        val accept = room.getString(hb.hwsj.module_str.R.string.chatroom_invite_mike_accept)
        all(panel()!!.requireView()).filterIsInstance<TextView>().first { it.text.toString() == accept }.tapAsUser()
        // Accepting posts joinInviteMike for party 42 and closes the panel.
        idleUntil { backend.http().posts("chat-party/v1/chatPartyMike/joinInviteMike").isNotEmpty() && panel() == null }
        assertEquals(42L, backend.http().posts("chat-party/v1/chatPartyMike/joinInviteMike").single().get("partyId").asLong)
        assertNull(panel())
    }

    @Test
    fun aNewcomersGiftOverTheImShowsOnTheNewUserLayer() {
        StartTestSupport.logIn()
        val room = enterRoom()
        // The new-user layer holds exactly one ImageView, and it stays hidden until the gift
        // message arrives.
        val layer = room.newUserGuideFragment.requireView()
        val gift = all(layer).filterIsInstance<ImageView>().single()
        assertEquals(View.GONE, gift.visibility)
        // The gift message is addressed to the logged-in account.
        im("party_new_people_gift_send", """{"userUuid":"${AccountHelper.getAccountUuid()}","giftUrl":"gift.png"}""")
        idleUntil { gift.isShown && gift.width > 0 }
        assertEquals(View.VISIBLE, gift.visibility)
        // a tap puts it away
        gift.tapAsUser()
        // This is checked right after the tap with no wait, so the tap must hide the gift at once.
        assertEquals(View.GONE, gift.visibility)
    }

    @Test
    fun theBottomBarsInputSendsATextToTheRoom() {
        // The send answer is true, so the send is taken as successful.
        File(dir, "chat-party_v1_chatPartyMsg_sendMsg.json").writeText("true")
        val room = enterRoom()
        // The bottom bar's first child is the input button.
        val bar = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomBottomMenuFragment>().first().requireView() as ViewGroup
        bar.getChildAt(0).tapAsUser()
        idleUntil { room.inputFragment.view != null }
        val input = room.inputFragment.requireView() as ViewGroup
        // it opens at the foot, on its background over the bottom bar, clear of the top bar (title, online count)
        val shown = { v: View -> android.graphics.Rect().also { v.getGlobalVisibleRect(it) } }
        // The input's visible area covers the bar's, and its parent has a background drawn over
        // the bar.
        assertTrue(shown(input).contains(shown(bar)) && (input.parent as View).background != null)
        assertTrue(!android.graphics.Rect.intersects(shown(input), shown(room.audioTopFragment!!.requireView())))
        // The input's first child is the text field and its second is the send button.
        val edit = input.getChildAt(0) as EditText
        edit.typeAsUser("hi all")
        input.getChildAt(1).tapAsUser()
        // The field empties once the message has been sent.
        idleUntil { edit.text.isEmpty() }
        // The last send post whose content holds the typed words; the match uses contains, so
        // extra wrapping in msgContent does not break it.
        val sent = backend.http().posts("chat-party/v1/chatPartyMsg/sendMsg").last { it.get("msgContent").asString.contains("hi all") }
        assertEquals("42", sent.get("chatPartyId").asString)

        // the back key closes the bar: the message area keeps its place and shows the room's messages
        im("normal_text", """{"content":"hello room","account_info":{"uuid":"u9","userName":"Ann"}}""")
        // The back key goes through the dispatcher, the same path the hardware key takes.
        room.onBackPressedDispatcher.onBackPressed()
        idleUntil { !room.inputFragment.isAdded }
        // Back closes the input bar, not the room.
        assertTrue(!room.isFinishing)
        val messages = room.findViewById<View>(R.id.layoutMsg)!!
        idleUntil { messages.height > 0 && texts(messages).contains("hello room") }
        assertTrue("message area ${messages.height} px high", messages.height > 0)
        assertTrue(texts(messages).contains("hello room"))
    }

    /** A quick double tap on the bottom bar's input button, the second before the bar has opened: it opens once. */
    @Test
    fun aQuickSecondTapOnTheInputButtonOpensTheInputOnce() {
        val room = enterRoom()
        // The same input button as in the previous test: the bottom bar's first child.
        val button = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomBottomMenuFragment>().first().requireView().let { it as ViewGroup }.getChildAt(0)
        button.tapAsUser()
        button.tapAsUser()
        idleUntil { room.inputFragment.view?.isShown == true }
        // Counts identical instances, so one inputFragment added twice would fail the check.
        assertEquals(1, room.supportFragmentManager.fragments.count { it === room.inputFragment })
    }

    /** Taking a seat, from the program's start: the home page's party card, then a tap on an empty seat; the room in apply mode keeps her waiting. */
    @Test
    fun anEmptySeatTappedInTheRoomIsAskedForAndTheWaitingListOpens() {
        // applyMike answers null, getApplyList holds one waiting user "Wes", and the seats put Mia
        // on seat 1 with seat 2 empty.
        File(dir, "chat-party_v1_chatPartyMike_applyMike.json").writeText("null")
        File(dir, "chat-party_v1_chatPartyMike_getApplyList.json").writeText("""[{"userUuid":"w1","nickName":"Wes","gender":"1","age":33,"wealthLevel":3,"charmLevel":2}]""")
        File(dir, "chat-party_v1_chatPartyMike_getManagerMikeInfo.json").writeText("[]")
        File(dir, "chat-party_v1_chatPartyMike_getCurrentMikeInfo.json").writeText("""{"currentMikeInfo":[{"seatNum":1,"uuid":"u5","accountName":"Mia","sexType":2}]}""")
        fromHome.roomInfo()
        val room = fromHome.enter()
        val seats = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMicSeatFragment>().first().requireView() as RecyclerView
        val seat = { n: Int -> seats.findViewHolderForAdapterPosition(n)?.itemView }
        // Waits for Mia on seat 1 and for the empty seat 2 to be shown before tapping it.
        idleUntil { seat(1)?.let { texts(it).contains("Mia") } == true && seat(2)?.isShown == true }
        // an empty seat shows its number
        assertEquals("2", seat(2)!!.findViewById<TextView>(R.id.tvItemPosition)!!.text.toString())
        seat(2)!!.findViewById<View>(R.id.seatClickArea)!!.tapAsUser()
        // Read from the full request log, matched by path suffix, with the request's params kept
        // under "params".
        val applied = { backend.http().log().filter { it.get("path").asString.endsWith("chatPartyMike/applyMike") } }
        idleUntil { applied().isNotEmpty() }
        // The seat tapped, 2, is sent as the seatNum asked for.
        assertEquals("2", applied().single().getAsJsonObject("params").get("seatNum").asString)
        val dialog = { room.shown<ChatRoomMicWaitingForUserDialog>() }
        idleUntil { dialog()?.view?.let { texts(it).contains("Wes") } == true }
        // The row's name and its age badge are both shown, side by side rather than one over the other.
        val name = android.graphics.Rect().also { assertTrue(dialog()!!.requireView().findViewById<View>(R.id.tvNickname)!!.getGlobalVisibleRect(it)) }
        val badge = android.graphics.Rect().also { assertTrue(dialog()!!.requireView().findViewById<View>(R.id.genderView)!!.getGlobalVisibleRect(it)) }
        assertTrue("name $name, badge $badge", !android.graphics.Rect.intersects(name, badge))
        // The header's close icon shows and closes the sheet.
        dialog()!!.requireView().findViewById<View>(com.hb.base.R.id.iv_right)!!.tapAsUser()
        idleUntil { dialog() == null }
        assertNull(dialog())
    }

    @Test
    fun tappingOnesOwnSeatLeavesIt() {
        // Logging in gives the account the uuid the seat list places on seat 2.
        StartTestSupport.logIn()
        File(dir, "chat-party_v1_chatPartyMike_getManagerMikeInfo.json").writeText("[]")
        File(dir, "chat-party_v1_chatPartyMike_getCurrentMikeInfo.json").writeText(
            """{"currentMikeInfo":[{"seatNum":2,"uuid":"${AccountHelper.getAccountUuid()}","accountName":"Me","sexType":1}]}"""
        )
        val room = enterRoom()
        val seats = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMicSeatFragment>().first().requireView() as RecyclerView
        val seat = { seats.findViewHolderForAdapterPosition(2)?.itemView }
        idleUntil { seat()?.let { texts(it).contains("Me") } == true }
        // Tapping the user's own seat posts hangupMike for party 42.
        seat()!!.findViewById<View>(R.id.seatClickArea)!!.tapAsUser()
        idleUntil { backend.http().posts("chat-party/v1/chatPartyMike/hangupMike").isNotEmpty() }
        assertEquals(42L, backend.http().posts("chat-party/v1/chatPartyMike/hangupMike").last().get("partyId").asLong)
    }

    /** The bottom bar's mic button: off a seat a tap changes nothing; on a seat (an empty one tapped and granted) taps turn the mic on and off, shown in the control tint's on and off colours. */
    @Test
    fun theBottomBarsMicActsOnlyOnASeatAndShowsItsState() {
        StartTestSupport.logIn()
        File(dir, "chat-party_v1_chatPartyMike_getManagerMikeInfo.json").writeText("[]")
        // The seat list is kept so it can be rewritten later to hold the user once the seat is
        // granted.
        val seatList = File(dir, "chat-party_v1_chatPartyMike_getCurrentMikeInfo.json").apply { writeText("""{"currentMikeInfo":[]}""") }
        val room = enterRoom()
        // micOn is read from the activity-scoped view model, the same one the bottom bar's mic
        // button uses.
        val micOn = ViewModelProvider(room)[ChatRoomMicManageViewModel::class.java].micOn
        // The bottom bar's second child is the mic button.
        val mic = (room.supportFragmentManager.fragments.filterIsInstance<ChatRoomBottomMenuFragment>().first().requireView() as ViewGroup).getChildAt(1) as ImageView
        // Reads the tint for the button's current drawable state, or 0 with no tint. isSelected
        // changes that state, which changes the colour.
        val colour = { mic.imageTintList?.getColorForState(mic.drawableState, 0) }
        val seats = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMicSeatFragment>().first().requireView() as RecyclerView
        val seat = { seats.findViewHolderForAdapterPosition(2)?.itemView }
        idleUntil { seat()?.isShown == true && mic.isShown }
        // Off a seat, the tap leaves micOn false, the button unselected and the grey off colour.
        mic.tapAsUser()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(false, micOn.value)
        assertEquals(false, mic.isSelected)
        assertEquals(0xFFBDBDBD.toInt(), colour())
        // the user takes seat 2: the server grants it, and the seats read again hold the user
        seatList.writeText("""{"currentMikeInfo":[{"seatNum":2,"uuid":"${AccountHelper.getAccountUuid()}","accountName":"Me","sexType":1}]}""")
        // The seat list is rewritten before this tap, so the room's re-read after the grant finds
        // the user on seat 2.
        seat()!!.findViewById<View>(R.id.seatClickArea)!!.tapAsUser()
        idleUntil { seat()?.let { texts(it).contains("Me") } == true }
        mic.tapAsUser()
        idleUntil { mic.isSelected }
        assertEquals(true, micOn.value)
        assertEquals(true, mic.isSelected)
        // On a seat, the mic is on, the button selected and the tint shows its on colour.
        assertEquals(0xFFFFC93C.toInt(), colour())
        mic.tapAsUser()
        idleUntil { !mic.isSelected }
        assertEquals(false, micOn.value)
        assertEquals(false, mic.isSelected)
        // A second tap turns the mic off again, with the grey off colour back.
        assertEquals(0xFFBDBDBD.toInt(), colour())
    }

    /** The room's owner (the room's info names the user) taps a seated member's seat: her card opens, its more button opens the manager's rows, the first taking her off the seat. */
    @Test
    fun theOwnerFindsTheManagerRowsInASeatedMembersCardAndTakesHerOffTheSeat() {
        StartTestSupport.logIn()
        File(dir, "chat-party_v1_chatPartyMike_getManagerMikeInfo.json").writeText("[]")
        File(dir, "chat-party_v1_chatPartyMike_getCurrentMikeInfo.json").writeText("""{"currentMikeInfo":[{"seatNum":1,"uuid":"u5","accountName":"Mia","sexType":2}]}""")
        // The card answer names u5 "Mia", the seated member being tapped.
        File(dir, "merge_v1_member_getUserCardInfoV2.json").writeText("""{"userData":{"uuid":"u5","nickName":"Mia","userId":55}}""")
        // The room info names the logged-in account as owner, which is what brings the manager's
        // rows.
        fromHome.roomInfo(owner = AccountHelper.getAccountUuid())
        val room = fromHome.enter()
        val seats = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMicSeatFragment>().first().requireView() as RecyclerView
        val seat = { seats.findViewHolderForAdapterPosition(1)?.itemView }
        // the room's info (its owner) and the seats come in their own answers: both are shown before the tap
        idleUntil { seat()?.let { texts(it).contains("Mia") } == true && room.audioTopFragment?.binding?.tvTitle?.text?.toString() == "Sunday songs" }
        seat()!!.findViewById<View>(R.id.seatClickArea)!!.tapAsUser()
        val card = { room.shown<ChatRoomUserInfoDialog>()?.view }
        // The card's Ic text shows the member's nickname once the card answer has landed.
        idleUntil { card()?.findViewById<TextView>(R.id.Ic)?.text?.toString() == "Mia" }
        card()!!.findViewById<View>(R.id.mIvMore)!!.tapAsUser()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The more button opens a popup window, read back through Robolectric's latest popup.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView
        // take off the seat, mute the seat, mute the chat, put out of the room
        assertEquals(
            listOf(StrR.string.chatroom_user_card_mic_off, StrR.string.chatroom_user_card_mic_prohibit, StrR.string.chatroom_user_card_chat_prohibit, StrR.string.chatroom_user_card_kick_out).map(room::getString),
            popup?.let { texts(it) }.orEmpty()
        )
        // The first row takes the member off the seat, which posts forceOffMike for u5.
        all(popup!!).first { it is TextView && it.text.toString() == room.getString(StrR.string.chatroom_user_card_mic_off) }.tapAsUser()
        idleUntil { backend.http().posts("chat-party/v1/chatPartyMike/forceOffMike").isNotEmpty() }
        assertEquals("u5", backend.http().posts("chat-party/v1/chatPartyMike/forceOffMike").single().get("targetUserUuid").asString)
    }

    @Test
    fun theGameCentreLinkOpensTheRoomsGameEntrances() {
        val room = enterRoom()
        // The room link with operate=gamecenter opens the game centre over the current room.
        RouterLaunch.route(room, "m=chatroom&a=currentRoom&operate=gamecenter")
        idleUntil { room.shown<GameCommonCenterDialog>()?.view != null }
        // The params of every getEntranceConfig request, in the order they were logged.
        val asked = { backend.http().log().filter { it.get("path").asString.endsWith("chatPartyEntrance/getEntranceConfig") }.map { it.getAsJsonObject("params") } }
        idleUntil { asked().any { it.get("parentId").asString == "gamecenter" } }
        val centre = asked().last { it.get("parentId").asString == "gamecenter" }
        // The game centre's entrance request carries this room's id, 42.
        assertEquals("42", centre.get("partyId").asString)
    }
}
