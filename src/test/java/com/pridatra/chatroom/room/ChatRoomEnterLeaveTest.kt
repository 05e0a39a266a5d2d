/*
 * Drives ChatRoomActivity from the intent the app itself starts. A join call or the home page's
 * card starts it; the test reads the intent from the application's shadow, builds the room from it
 * and waits for the entryParty request. Rooms built here are kept in rooms, then destroyed after
 * each test along with the in-room flag being cleared, since both would otherwise outlive the
 * test. Each test acts as a user would, with taps, typing, the back key and IM messages passed to
 * ChatRoomIMHelper. It then checks the views, toasts and request bodies that follow.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import android.content.Intent
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgFragment
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgPartyMemberTipViewHolder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.chatroom.RoomFromHome
import com.hb.hichat.app.StartTestSupport
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.ui.ChatRoomCheckPwdDialog
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.helper.ChatRoomIMHelper
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.bottom.ChatRoomBottomMenuFragment
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGameWealthLimitDialog
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Entering a room from the home page's party card (a locked one asks its password), leaving it with the back key, and the game wealth limit. */
class ChatRoomEnterLeaveTest : StubBackendTest("room-enter-leave") {

    /**
     * Holds every room controller that enter builds; closeRooms destroys them.
     */
    private val rooms = mutableListOf<ActivityController<ChatRoomActivity>>()

    @After
    fun closeRooms() {
        rooms.forEach { it.destroy() }
        // The in-room flag is shared state, cleared so that the next test starts outside any room.
        ChatRoomPinsRouter.setInChatRoom(false)
    }

    /**
     * Writes the getPartyInfo answer for room id; only isLock changes with the call.
     */
    private fun roomInfo(id: Long, locked: Boolean) = File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
        """{"partyId":$id,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,
           "isLock":$locked,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7}"""
    )

    /**
     * Each call removes the intent it returns from the queue, so a caller must keep a non-null one
     * as soon as it sees it.
     */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Builds the room from the started intent and returns once the room has asked to enter the
     * party.
     */
    private fun enter(intent: Intent): ChatRoomActivity {
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup().also { rooms.add(it) }.get()
        idleUntil { backend.http().posts("chat-party/v1/chatParty/entryParty").isNotEmpty() }
        return room
    }

    /**
     * Collects every TextView's text, depth first over the tree.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    /**
     * leaveHome reads fromHome after every test, so each test ends up creating one for room 77.
     */
    private val fromHome by lazy { RoomFromHome(dir, 77L) }

    @After
    fun leaveHome() = fromHome.close()

    /**
     * Entering a locked room, from the program's start: the home page's party card asks the room's password; a wrong
     * one is refused and the sheet stays, the right one enters the room with it.
     */
    @Test
    fun aLockedRoomAsksItsPasswordRefusesAWrongOneAndEntersWithTheRightOne() {
        fromHome.roomInfo(locked = true)
        val home = fromHome.tapRoomCard()
        // The sheet counts only once it is added and has a view; the wait then also needs the
        // password input to be shown and laid out.
        val sheet = { home.supportFragmentManager.fragments.filterIsInstance<ChatRoomCheckPwdDialog>().firstOrNull()?.takeIf { it.isAdded && it.view != null } }
        idleUntil { sheet()?.binding?.passwordInputView?.let { it.isShown && it.width > 0 } == true }
        // generateSequence drains every started intent; none of them is the room, so the card
        // asked for the password first.
        assertTrue(generateSequence { started() }.none { it.component?.className == ChatRoomActivity::class.java.name })

        // B041016 comes with its message, and the toast shows response_msg.
        File(dir, "chat-party_v1_chatParty_checkPassword.json")
            .writeText("""{"response_status":"B041016","response_msg":"Wrong password","data":{}}""")
        val dialog = sheet()!!
        dialog.binding.passwordInputView.typeAsUser("1111")
        dialog.binding.tvConfirm.tapAsUser()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Wrong password" }
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
        // The sheet stays open for another try.
        assertTrue(dialog.isAdded)
        assertTrue(generateSequence { started() }.none { it.component?.className == ChatRoomActivity::class.java.name })

        File(dir, "chat-party_v1_chatParty_checkPassword.json").writeText("""{"auth":true}""")
        // past the confirm button's debounce
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        dialog.binding.passwordInputView.typeAsUser("2468")
        dialog.binding.tvConfirm.tapAsUser()
        // The right password starts the room, which is opened from the started intent.
        val room = fromHome.openStartedRoom()
        assertEquals(77L, room.intent.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0))
        idleUntil { backend.http().posts("chat-party/v1/chatParty/entryParty").isNotEmpty() }
        // last() picks the newest entryParty request, which carries the typed 2468.
        assertEquals("2468", backend.http().posts("chat-party/v1/chatParty/entryParty").last().get("password").asString)
    }

    @Test
    fun theBackKeyLeavesTheRoomAndTheAppIsNoLongerInARoom() {
        roomInfo(42, locked = false)
        activity()
        // Joining room 42 by id starts ChatRoomActivity; the test waits for that intent and builds
        // the room from it.
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        var intent: Intent? = null
        idleUntil { started()?.also { intent = it } != null }
        val room = enter(intent!!)
        // Entering the room sets the app's in-room flag.
        assertTrue(ChatRoomPinsRouter.isInChatRoom())

        // the new user's edit-info guide (over the room) goes by its confirm: next page, then save and close
        val guide = { room.supportFragmentManager.findFragmentByTag("ChatRoomNewUserGuideEditInfoDialog")?.takeIf { it.isAdded }?.view }
        idleUntil { guide() != null }
        repeat(2) { guide()!!.findViewById<View>(com.pridatra.chatroom.R.id.tvConfirm)!!.tapAsUser() }
        idleUntil { guide() == null }
        // a member tip in the public screen: its tip, then its button's word, both read apart; the button opens the introduction again
        ChatRoomIMHelper.dispatchRoomImMsg(ChatRoomBaseIMBean(msgId = "t1", msgContentType = "party_member_tip", msgContent = """{"type":1,"content":"Tell us about you"}""").apply { onDataParse() })
        val list = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomMsgFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val tip = { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<ChatRoomMsgPartyMemberTipViewHolder>().firstOrNull()?.itemView }
        idleUntil { tip()?.isShown == true }
        // Both rects are in window coordinates, so they can be compared across the tip's views.
        val (text, word) = listOf(R.id.tips, R.id.btnAction).map { id -> Rect().also { tip()!!.findViewById<View>(id)!!.getGlobalVisibleRect(it) } }
        // Both pieces show, and the tip's text ends no lower than the button's top, so the text
        // sits above the word. When the check fails, the message prints both rects.
        assertTrue("$text $word", !text.isEmpty && !word.isEmpty && text.bottom <= word.top)
        tip()!!.findViewById<View>(R.id.btnAction)!!.tapAsUser()
        // The guide counts as back once its edit text shows.
        idleUntil { guide()?.findViewById<View>(R.id.editText)?.isShown == true }
        repeat(2) { guide()!!.findViewById<View>(R.id.tvConfirm)!!.tapAsUser() }
        idleUntil { guide() == null }
        // the input bar opened from the bottom bar: the back key closes it, the room stays
        val bar = room.supportFragmentManager.fragments.filterIsInstance<ChatRoomBottomMenuFragment>().single().requireView() as ViewGroup
        // The bar's first child opens the input bar.
        bar.getChildAt(0).tapAsUser()
        StartTestSupport.idleUntil { room.inputFragment.takeIf { it.isVisible } }
        // The first back press closes only the input bar.
        room.onBackPressedDispatcher.onBackPressed()
        StartTestSupport.idleUntil { room.takeIf { !it.inputFragment.isAdded } }
        assertFalse(room.inputFragment.isAdded)
        assertFalse(room.isFinishing)

        // The second back press leaves: the room finishes and sends leaveParty with its id, 42.
        room.onBackPressedDispatcher.onBackPressed()
        idleUntil { room.isFinishing && backend.http().posts("chat-party/v1/chatParty/leaveParty").isNotEmpty() }
        assertTrue(room.isFinishing)
        assertFalse(ChatRoomPinsRouter.isInChatRoom())
        assertEquals(42L, backend.http().posts("chat-party/v1/chatParty/leaveParty").single().get("partyId").asLong)
    }

    @Test
    fun aSuperWinnerGameAboveTheUsersWealthShowsTheLevelItAsks() {
        roomInfo(42, locked = false)
        activity()
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        var intent: Intent? = null
        idleUntil { started()?.also { intent = it } != null }
        val room = enter(intent!!)

        // A super winner game for relation 42 asks for wealth level 37, given as a string; the
        // room answers with the limit dialog.
        ChatRoomIMHelper.dispatchRoomImMsg(
            ChatRoomBaseIMBean(
                msgId = "sw1", msgContentType = "chat_party_super_winner_create",
                msgContent = """{"gameId":5,"relationUuid":42,"relationType":1,"wealthLevelLimit":"37"}"""
            ).apply { onDataParse() }
        )
        val limit = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomGameWealthLimitDialog>().firstOrNull()?.view }
        idleUntil { limit() != null }
        // Some text in the dialog names the level asked for.
        assertTrue(texts(limit()!!).any { it.contains("37") })
    }
}
