/*
 * Drives the room screen from a real join. Stub answers for party info, guide info and the detail
 * are written into the backend's directory, the router's join starts ChatRoomActivity, and a tap
 * on the top bar's room info opens the detail dialog. From there the tests reach the owner
 * settings, the lock sheet, the background list, the gift records, the visitor's join, IM-driven
 * refreshes and the host guides, checking what each posts or shows. Rooms built here are kept in
 * fields, and the @After methods destroy or close them. Waits are conditions on views or recorded
 * posts, apart from a few fixed looper runs.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.RoomFromHome
import com.hb.hichat.app.typeAsUser
import com.pridatra.chatroom.ui.room.edit.ChatRoomEditRoomActivity
import com.pridatra.chatroom.ui.room.lock.ChatRoomLockOperateDialog
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.home.dialog.ChatRoomMemberApplySuccessDialog
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.record.ChatRoomGiftRecordListDialog
import com.pridatra.chatroom.ui.room.detail.ChatRoomDetailDialog
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import hb.common.data.AccountHelper
import com.pridatra.chatroom.ui.room.detail.ChatRoomBackgroundDialog
import com.pridatra.chatroom.ui.room.detail.ChatRoomOwnerSettingDialog
import com.pridatra.chatroom.ui.room.dialog.ChatRoomTipDialog
import com.pridatra.chatroom.ui.room.dialog.guide.host.ChatRoomHostGuideDetailDialog
import com.pridatra.chatroom.ui.room.dialog.guide.host.ChatRoomHostGuidePlaysDialog
import com.pridatra.chatroom.ui.room.dialog.guide.host.ChatRoomHostGuideToDetailDialog
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import org.junit.Assert.assertNotEquals
import org.robolectric.annotation.GraphicsMode
import com.pridatra.chatroom.drawnAtItsEdge

/** The room detail panel, opened from the room's top bar as the room screen opens it, and its owner settings. */
class ChatRoomDetailTest : StubBackendTest("room-detail") {

    /**
     * Holds the controller of the room opened by openRoom or by the host-guide test. It stays null
     * when a test opens none, which leaveRoom tolerates.
     */
    private var room: ActivityController<ChatRoomActivity>? = null

    /** The room is closed after each test, so that it hears no later test's events. */
    @After
    fun leaveRoom() {
        room?.destroy()
    }

    /**
     * All stub answers are written before the join, because the join and the room's start read
     * them; the detail answer must exist before the room info tap. The party info makes the user
     * role 3 in party 42, owned by owner-1. The method returns once the detail dialog has a view.
     */
    private fun openRoom(detail: String): ChatRoomActivity {
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7}"""
        )
        // the user's profile is complete: no edit-info guide opens over the room
        File(dir, "user_v1_partyGuide_getGuideInfo.json").writeText("null")
        File(dir, "chat-party_v1_chatParty_getPartyDetail.json").writeText(detail)
        activity()
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        // Polls the application's started-activity queue until the join's intent appears and keeps
        // it in i. The wait only ends once i is set, so i!! holds afterwards.
        val started = run { var i: android.content.Intent? = null; idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { i = it } != null }; i!! }
        // Replays the started intent into a Robolectric-built ChatRoomActivity. The controller is
        // stored in the field at once, so leaveRoom destroys it even if a later step fails.
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, started).setup().also { this.room = it }.get()
        // The top fragment's view appears only after setup has run, so it is awaited before its
        // binding is read.
        idleUntil { room.audioTopFragment?.view != null }
        // the top bar shows the room's title
        idleUntil { room.audioTopFragment?.binding?.tvTitle?.text?.toString() == "Sunday songs" }
        assertEquals("Sunday songs", room.audioTopFragment!!.binding.tvTitle.text.toString())
        // a tap on the room info asks for the room's detail and opens the panel
        room.audioTopFragment!!.binding.clRoomInfo.tapAsUser()
        // The tap sends the detail request; the dialog's view existing is openRoom's end
        // condition.
        idleUntil { detailOf(room)?.view != null }
        return room
    }

    private fun detailOf(room: ChatRoomActivity) =
        room.supportFragmentManager.fragments.filterIsInstance<ChatRoomDetailDialog>().firstOrNull()

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, so the boss switch's drawing can
     * differ before and after its tap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOwnerOpensTheDetailAndASettingReachesTheServer() {
        val room = openRoom(
            """{"partyInfoData":{"partyId":42,"title":"Sunday songs","notice":"Welcome","roleType":1,"currentUserRole":1,
                "memberCount":12,"memberLimit":50,"memberApplyMode":1,"showJoinMember":false,"bossMicAvailable":true,"isShowBossMicSwitch":1},
               "partyMemberData":[{"userUuid":"owner-1","nickName":"Ann","avatar":""}],"tribeData":{"tribeSwitch":false}}"""
        )
        val detail = detailOf(room)!!
        // The detail request names owner-1, the userUuid from getPartyInfo, as its target.
        assertEquals("owner-1", backend.http().posts("chat-party/v1/chatParty/getPartyDetail").last().get("targetUserUuid").asString)
        assertEquals("Sunday songs", detail.binding.A.text.toString())
        assertEquals("Welcome", detail.binding.h.text.toString())
        // The label ends with memberCount and memberLimit from the detail answer: 12 and 50 give
        // "(12/50)".
        assertTrue(detail.binding.y.text.toString().endsWith("(12/50)"))
        // The one entry in partyMemberData gives one adapter item.
        assertEquals(1, detail.memberAdapter.itemCount)
        // the owner gets the settings, which change the room through the server
        assertEquals(View.VISIBLE, detail.binding.k.visibility)
        detail.binding.k.tapAsUser()
        idleUntil { room.supportFragmentManager.fragments.any { it is ChatRoomOwnerSettingDialog && it.view != null } }
        val settings = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomOwnerSettingDialog>().first()
        settings.requireView().findViewById<TextView>(R.id.tvLockMode)!!.tapAsUser()
        // This setting is found in the raw log by path suffix, and its form fields sit under the
        // entry's params object.
        idleUntil { backend.http().log().any { it.get("path").asString.endsWith("chatPartyMike/setOnlyMemberMic") } }
        val sent = backend.http().log().last { it.get("path").asString.endsWith("chatPartyMike/setOnlyMemberMic") }
        // the lock mode starts at 1, so the tap asks for 0
        assertEquals("0", sent.getAsJsonObject("params").get("onlyMemberMic").asString)
        assertEquals("42", sent.getAsJsonObject("params").get("partyId").asString)
        // the boss seat switch, turned on by the server's answer, shows it
        File(dir, "chat-party_v1_chatPartyBossMic_updateSwitch.json").writeText("""{"bossMicSwitch":1}""")
        val boss = settings.requireView().findViewById<View>(R.id.switchBossSeat)!!
        // The switch's drawing is captured while it is still off, so it can be compared once the
        // server has answered.
        val off = boss.drawnAtItsEdge()
        boss.tapAsUser()
        idleUntil { boss.isSelected }
        assertNotEquals(off, boss.drawnAtItsEdge())
        ChatRoomPinsRouter.setSurpriseGiftCount(0)
    }

    /**
     * Created on first access, with party 42 in this test's directory; leaveHome accesses it after
     * every test.
     */
    private val fromHome by lazy { RoomFromHome(dir, 42L) }

    @After
    fun leaveHome() = fromHome.close()

    /**
     * Renaming and locking a room, from the program's start: the home page's party card, the top bar's room info; the
     * owner's detail: a tap on the name opens the editor, whose new name goes to the server; the settings' lock opens
     * the password sheet, whose four digits lock the room; her other room, entered next, shows none of that password.
     */
    @Test
    fun theOwnerRenamesTheRoomAndLocksItWithAPassword() {
        // Here the detail gives role 1 in party 42, and getLockAuth answers auth true before the
        // settings are opened.
        File(dir, "chat-party_v1_chatParty_getPartyDetail.json").writeText(
            """{"partyInfoData":{"partyId":42,"title":"Sunday songs","roleType":1,"currentUserRole":1},"partyMemberData":[],"tribeData":{"tribeSwitch":false}}"""
        )
        File(dir, "chat-party_v1_chatParty_getLockAuth.json").writeText("""{"auth":true}""")
        fromHome.roomInfo()
        val room = fromHome.enter()
        val info = room.audioTopFragment!!.binding.clRoomInfo
        // Waits for the title and for the room info to be shown with a width, so the tap lands on
        // a laid-out view.
        idleUntil { room.audioTopFragment!!.binding.tvTitle.text.toString() == "Sunday songs" && info.isShown && info.width > 0 }
        info.tapAsUser()
        idleUntil { detailOf(room)?.binding?.A?.let { it.isShown && it.width > 0 } == true }
        val detail = detailOf(room)!!

        detail.binding.A.tapAsUser()
        // The editor is started for a result from the room, so its intent is taken from the room's
        // own shadow rather than from the application's queue.
        val editor = shadowOf(room).nextStartedActivityForResult
        assertEquals(ChatRoomEditRoomActivity::class.java.name, editor.intent.component!!.className)
        // Robolectric builds the editor from that intent, and the test drives it by hand.
        val editing = Robolectric.buildActivity(ChatRoomEditRoomActivity::class.java, editor.intent).setup()
        val page = editing.get()
        val field = page.binding.editCountView.editText
        idleUntil { field.isShown && field.width > 0 }
        field.typeAsUser("Monday songs")
        page.binding.submitView.tapAsUser()
        val renamed = { backend.http().log().filter { it.get("path").asString.endsWith("chatParty/updatePartySetting") } }
        // Waits for the rename post and the editor finishing together; exactly one such post must
        // carry the typed title.
        idleUntil { renamed().isNotEmpty() && page.isFinishing }
        assertEquals("Monday songs", renamed().single().getAsJsonObject("params").get("title").asString)
        // the editor, finished, goes; the room's detail is on screen again
        editing.destroy()
        // the room's IM tells the new name: the top bar shows it
        ChatRoomIMHelper.dispatchRoomImMsg(ChatRoomBaseIMBean(msgId = "n1", msgContentType = "party_name_update", msgContent = "Monday songs").apply { onDataParse() })
        idleUntil { room.audioTopFragment!!.binding.tvTitle.text.toString() == "Monday songs" }
        assertEquals("Monday songs", room.audioTopFragment!!.binding.tvTitle.text.toString())

        // With the editor gone, the detail must be shown and laid out again before the next tap.
        idleUntil { detail.binding.k.let { it.isShown && it.width > 0 } }
        detail.binding.k.tapAsUser()
        // These lambdas query the fragment managers afresh on each call, since dialogs are added
        // and removed between steps. takeIf leaves out a dialog that has no view yet.
        val settings = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomOwnerSettingDialog>().firstOrNull()?.takeIf { it.view != null } }
        val lock = { settings()?.requireView()?.findViewById<View>(R.id.switchLock) }
        // The lock switch is awaited shown and laid out; a tap on it opens the password sheet.
        idleUntil { lock()?.let { it.isShown && it.width > 0 } == true }
        lock()!!.tapAsUser()
        // The lock sheet is a child fragment of the settings dialog, found in that dialog's child
        // fragment manager.
        val sheet = { settings()?.childFragmentManager?.fragments?.filterIsInstance<ChatRoomLockOperateDialog>()?.firstOrNull()?.takeIf { it.view != null } }
        idleUntil { sheet()?.binding?.passwordInputView?.let { it.isShown && it.width > 0 } == true }
        // the room has no password yet: confirm starts disabled on the empty field
        assertEquals(false, sheet()!!.binding.tvConfirm.isEnabled)
        sheet()!!.binding.passwordInputView.typeAsUser("1234")
        sheet()!!.binding.tvConfirm.tapAsUser()
        idleUntil { backend.http().posts("chat-party/v1/chatParty/lockParty").isNotEmpty() }
        // Exactly one lock post is expected, carrying the party id and the four typed digits as
        // strings.
        val locked = backend.http().posts("chat-party/v1/chatParty/lockParty").single()
        assertEquals("42", locked.get("partyId").asString)
        assertEquals("1234", locked.get("password").asString)

        // the settings' lock switch now shows the room locked
        idleUntil { sheet() == null && lock()?.isSelected == true }
        assertTrue(lock()!!.isSelected)

        // she leaves with the back key (the settings, the detail, then the room) and enters her other room, never locked
        idleUntil { sheet() == null }
        // Each back press closes one layer: the settings dialog, then the detail dialog, then the
        // room through its dispatcher, after which the room is finishing.
        settings()!!.dialog!!.onBackPressed()
        detail.dialog!!.onBackPressed()
        room.onBackPressedDispatcher.onBackPressed()
        idleUntil { room.isFinishing }
        // The second room, party 43, is kept in otherRoom so that leaveOtherRoom closes it.
        val other = RoomFromHome(dir, 43L, "Tin Roof Radio").also { otherRoom = it }
        // The second room's info gives role type 1, the same role the first room's detail gave.
        other.roomInfo(roleType = 1)
        val next = other.enter()
        val nextInfo = next.audioTopFragment!!.binding.clRoomInfo
        idleUntil { next.audioTopFragment!!.binding.tvTitle.text.toString() == "Tin Roof Radio" && nextInfo.isShown && nextInfo.width > 0 }
        nextInfo.tapAsUser()
        idleUntil { detailOf(next)?.binding?.k?.let { it.isShown && it.width > 0 } == true }
        detailOf(next)!!.binding.k.tapAsUser()
        val nextSettings = { next.supportFragmentManager.fragments.filterIsInstance<ChatRoomOwnerSettingDialog>().firstOrNull()?.takeIf { it.view != null } }
        idleUntil { nextSettings()?.requireView()?.findViewById<View>(R.id.switchLock)?.let { it.isShown && it.width > 0 } == true }
        // its password row and its lock sheet hold nothing of the first room's password
        assertEquals("----", nextSettings()!!.requireView().findViewById<TextView>(R.id.tvPwdValue)!!.text.toString())
        nextSettings()!!.requireView().findViewById<View>(R.id.switchLock)!!.tapAsUser()
        val nextSheet = { nextSettings()?.childFragmentManager?.fragments?.filterIsInstance<ChatRoomLockOperateDialog>()?.firstOrNull()?.takeIf { it.view != null } }
        idleUntil { nextSheet()?.binding?.passwordInputView?.let { it.isShown && it.width > 0 } == true }
        // In the new sheet the field starts empty and confirm starts disabled, as in the first
        // room before any digits were typed.
        assertEquals("", nextSheet()!!.binding.passwordInputView.text.toString())
        assertEquals(false, nextSheet()!!.binding.tvConfirm.isEnabled)
    }

    private var otherRoom: RoomFromHome? = null

    @After
    fun leaveOtherRoom() {
        otherRoom?.close()
    }

    @Test
    fun theOwnersBackgroundRowListsTheBackgroundsAndAConfirmedPickIsSet() {
        // Two backgrounds are served, Sea with uuid 5 and Sky with uuid 6. The row at adapter
        // position 1 is Sky, so the confirmed pick must post backgroundUuid "6".
        File(dir, "chat-party_v1_chatPartyBackground_listBackground.json").writeText(
            """[{"backgroundUuid":5,"backgroundName":"Sea","backgroundUrl":"","expireTime":0},
                {"backgroundUuid":6,"backgroundName":"Sky","backgroundUrl":"","expireTime":0}]"""
        )
        File(dir, "chat-party_v1_chatPartyDress_setBackground.json").writeText("true")
        val room = openRoom(
            """{"partyInfoData":{"partyId":42,"title":"Sunday songs","roleType":1,"currentUserRole":1},"partyMemberData":[],"tribeData":{"tribeSwitch":false}}"""
        )
        detailOf(room)!!.binding.k.tapAsUser()
        val settings = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomOwnerSettingDialog>().firstOrNull { it.view != null } }
        // The list request must have gone out before the background row is tapped, so it is
        // awaited with the settings.
        idleUntil { settings() != null && backend.http().posts("chat-party/v1/chatPartyBackground/listBackground").isNotEmpty() }
        // Ten rounds of draining the main looper with 10 ms sleeps let a list answer that arrives
        // off the main thread post its result before the tap.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        settings()!!.requireView().findViewById<View>(R.id.tvBackground)!!.tapAsUser()
        val sheet = { settings()!!.childFragmentManager.fragments.filterIsInstance<ChatRoomBackgroundDialog>().firstOrNull() }
        val rows = { sheet()?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvBgs) }
        idleUntil { (rows()?.childCount ?: 0) >= 2 }
        // Picks the row by adapter position, not by child order on screen.
        rows()!!.findViewHolderForAdapterPosition(1)!!.itemView.tapAsUser()
        val tip = { sheet()!!.childFragmentManager.fragments.filterIsInstance<ChatRoomTipDialog>().firstOrNull { it.view != null } }
        idleUntil { tip() != null }
        // Tapping the tip's button1 confirms the pick, and only then is the set request awaited.
        tip()!!.requireView().findViewById<View>(android.R.id.button1)!!.tapAsUser()
        idleUntil { backend.http().posts("chat-party/v1/chatPartyDress/setBackground").isNotEmpty() }
        assertEquals("6", backend.http().posts("chat-party/v1/chatPartyDress/setBackground").last().get("backgroundUuid").asString)
    }

    @Test
    fun theGiftRecordsListTheGiftsSentInTheRoom() {
        // One record is served: Ann sent three Roses, so the list should show "Ann" and "Rose x3".
        File(dir, "chat-party_v1_chatPartyGift_getGiftRecordList.json").writeText("""[{"uuid":"u1","nickName":"Ann","giftName":"Rose","giftNum":3}]""")
        val room = openRoom(
            """{"partyInfoData":{"partyId":42,"title":"Sunday songs","roleType":1,"currentUserRole":1},"partyMemberData":[]}"""
        )
        val detail = detailOf(room)!!
        detail.binding.x.tapAsUser()
        val records = { detail.childFragmentManager.fragments.filterIsInstance<ChatRoomGiftRecordListDialog>().firstOrNull()?.view }
        // The records dialog is a child of the detail dialog; the wait ends once its row text has
        // been bound.
        idleUntil { records()?.let { texts(it).contains("Rose x3") } == true }
        assertTrue(texts(records()!!).containsAll(listOf("Ann", "Rose x3")))
        val asked = backend.http().log().first { it.get("path").asString.endsWith("chatPartyGift/getGiftRecordList") }
        // The record request carries the room's party id, 42, in its params.
        assertEquals("42", asked.getAsJsonObject("params").get("partyId").asString)
    }

    /**
     * Collects the text of every TextView under a view, depth first. Other leaves add nothing, so
     * a view with no texts gives an empty list.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    @Test
    fun aVisitorGetsNoEditingButAJoinButtonThatApplies() {
        // A current role of -1 with showJoinMember true gives the visitor case. A null
        // partyMemberData leaves the member list empty.
        val room = openRoom(
            """{"partyInfoData":{"partyId":42,"title":"Sunday songs","roleType":3,"currentUserRole":-1,
                "showJoinMember":true},"partyMemberData":null}"""
        )
        val detail = detailOf(room)!!
        assertEquals(View.GONE, detail.binding.k.visibility)
        assertEquals(View.GONE, detail.binding.j.visibility)
        assertEquals(View.GONE, detail.binding.B.visibility)
        assertEquals(0, detail.memberAdapter.itemCount)
        // no counts: the member label has none
        assertTrue(detail.binding.y.text.toString().endsWith("(0/0)"))
        // The apply answer, status 0, is written before the tap, so the reply read after the tap
        // is this one.
        File(dir, "chat-party_v1_chatPartyMember_apply.json").writeText("""{"applyStatus":0}""")
        detail.binding.d.tapAsUser()
        idleUntil { backend.http().posts("chat-party/v1/chatPartyMember/apply").isNotEmpty() }
        assertEquals("42", backend.http().posts("chat-party/v1/chatPartyMember/apply").last().get("partyId").asString)
        // a first application that went through shows the success dialog
        idleUntil { room.supportFragmentManager.fragments.any { it is ChatRoomMemberApplySuccessDialog } }
        assertTrue(room.supportFragmentManager.fragments.any { it is ChatRoomMemberApplySuccessDialog })
    }

    @Test
    fun theOpenDetailIsReadAgainWhenTheRoomsImChangesTheUsersRoleAndASlideDownClosesIt() {
        val room = openRoom("""{"partyInfoData":{"partyId":42,"title":"Sunday songs","roleType":3,"currentUserRole":-1},"partyMemberData":null}""")
        // The detail answer is rewritten after the panel first opened, so the changed title can
        // only come from a second read.
        File(dir, "chat-party_v1_chatParty_getPartyDetail.json")
            .writeText("""{"partyInfoData":{"partyId":42,"title":"Monday songs","roleType":3,"currentUserRole":3},"partyMemberData":null}""")
        // The role-change IM is addressed to the signed-in account's uuid and names party 42 with
        // role 3.
        ChatRoomIMHelper.dispatchRoomImMsg(
            ChatRoomBaseIMBean(msgId = "r1", msgContentType = "party_member_role_changed", receiverUuid = AccountHelper.getAccountUuid(),
                msgContent = """{"partyId":42,"memberUserRole":3}""").apply { onDataParse() }
        )
        idleUntil { detailOf(room)?.binding?.A?.text?.toString() == "Monday songs" }
        assertEquals("Monday songs", detailOf(room)!!.binding.A.text.toString())
        // a finger slides down the sheet (its window, where the screen's touches arrive): it closes
        val sheet = detailOf(room)!!.requireView().rootView
        // Sends down, move and up at 25%, 50% and 75% of the sheet's height, at mid-width, to the
        // root view. On a 1000-pixel sheet y goes 250, 500, 750: a downward drag of half the
        // height.
        listOf(MotionEvent.ACTION_DOWN to 0.25f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.75f)
            .forEach { (action, at) -> sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, sheet.width / 2f, sheet.height * at, 0)) }
        idleUntil { detailOf(room) == null }
        assertTrue(detailOf(room) == null)
    }

    @Test
    fun theHostEnteringTheirRoomIsLedOnceToItsDetail() {
        // Home is marked visible first, so the assertion after entering shows that entering the
        // room hid it.
        ChatRoomPinsRouter.setHomeVisible(true)
        // Role 1 on both fields is the host case. The room is entered without openRoom because the
        // guide must open before any tap on the room info.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":1,"micModel":8,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":1,"serialId":7}"""
        )
        // the user's profile is complete: no edit-info guide opens over the room
        File(dir, "user_v1_partyGuide_getGuideInfo.json").writeText("null")
        File(dir, "chat-party_v1_chatParty_getPartyDetail.json")
            .writeText("""{"partyInfoData":{"partyId":42,"title":"Sunday songs","roleType":1,"currentUserRole":1}}""")
        activity()
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        val started = run { var i: android.content.Intent? = null; idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { i = it } != null }; i!! }
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, started).setup().also { this.room = it }.get()
        // Looked up afresh on each call, because the guide leaves the fragment manager once it is
        // tapped.
        fun guide() = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomHostGuideToDetailDialog>().firstOrNull()
        idleUntil { guide()?.view != null }
        assertTrue(!ChatRoomPinsRouter.isHomeVisible())
        // Tapping the guide's root must remove it and open the detail dialog.
        guide()!!.binding.root.tapAsUser()
        idleUntil { detailOf(room)?.view != null }
        assertTrue(guide() == null && detailOf(room) != null)
    }

    @Test
    fun afterTheHostGuideTheDetailShowsItsOwnStepsOnceThenCloses() {
        // the host guide to the detail was just tapped
        ChatRoomHelper.getInstance().setRoomDetailGuideShown(true)
        val room = openRoom("""{"partyInfoData":{"partyId":42,"title":"Sunday songs","roleType":1,"currentUserRole":1}}""")
        fun guide() = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomHostGuideDetailDialog>().firstOrNull()
        // it opens half a second after the panel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        idleUntil { guide()?.view != null }
        val steps = guide()!!
        // Showing the guide clears the flag set at the start, so these steps are shown only once.
        assertTrue(!ChatRoomHelper.getInstance().isRoomDetailGuideShown())
        // four taps go through its steps; the last one closes it and the detail (the settings guide follows)
        repeat(4) { steps.requireView().tapAsUser(); shadowOf(Looper.getMainLooper()).idle() }
        idleUntil { guide() == null && detailOf(room) == null }
        assertTrue(guide() == null && detailOf(room) == null)
        fun plays() = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomHostGuidePlaysDialog>().firstOrNull()
        // The plays guide must actually be shown, not merely added, before it is tapped.
        idleUntil { plays()?.view?.isShown == true }
        // the last step shows its picture, and a tap on it closes it
        plays()!!.binindg.root.tapAsUser()
        idleUntil { plays() == null }
        assertTrue(plays() == null)
    }
}
