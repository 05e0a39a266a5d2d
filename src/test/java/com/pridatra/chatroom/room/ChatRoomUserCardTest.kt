/*
 * Tests the room user card in two ways: shown directly on a test activity from a bean built here,
 * and opened inside a real ChatRoomActivity. cardInRoom writes the party, guide and card answers,
 * asks the room service to join party 42, builds the room from the intent that call started, waits
 * for the newcomer flag, then posts EventShowUserInfoDialog so the room opens the card itself.
 * Rooms built there are kept in rooms and destroyed after each test.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.bean.UserSquareInfoBean
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomTargetUserPartyInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomUserInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.event.EventShowUserInfoDialog
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.room.ChatRoomActivity
import com.pridatra.chatroom.ui.room.dialog.ChatRoomBecomeCpDialog
import com.pridatra.chatroom.ui.room.popup.ChatRoomAtUserGuideDialog
import com.pridatra.chatroom.ui.room.dialog.user.ChatRoomUserInfoDialog
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.time.Duration

/** The room user card, opened as ChatRoomActivity opens it for a tapped user, and its mention in the room. */
class ChatRoomUserCardTest : StubBackendTest("room-card") {

    /**
     * Bob, uuid u2, userId 1234, not followed: the values the direct-show tests read back from the
     * card.
     */
    private fun bean() = ChatRoomUserInfoBean(
        "u2", UserSquareInfoBean(nickName = "Bob", uuid = "u2", userId = 1234L, isFollow = false),
        null, null, null, null, ChatRoomTargetUserPartyInfoBean(2), null
    )

    @Test
    fun theCardShowsTheUserAndItsFollowButtonFollowsThem() {
        // Matches the bean, so the card's own read at start changes neither name nor follow state.
        File(dir, "chat-party_v1_chatParty_getUserSquareCardInfo.json").writeText("""{"uuid":"u2","nickName":"Bob","userId":1234,"isFollow":false}""")
        val activity = activity()
        val card = ChatRoomUserInfoDialog.newInstance(bean(), 1)
        card.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { card.view != null }
        val view = card.requireView()
        assertEquals("Bob", view.findViewById<TextView>(R.id.Ic)!!.text.toString())
        // The userId is shown with an "ID:" prefix.
        assertEquals("ID:1234", view.findViewById<TextView>(R.id.og)!!.text.toString())
        val follow = view.findViewById<TextView>(R.id.nb)!!
        assertFalse(follow.isSelected)
        // the card reads the user again as it starts and sets the button from that answer (then asks the CP card):
        // the tap comes after it, or a late answer turns the followed button back
        idleUntil { backend.http().posts("chat-party/v1/chatPartyCp/getUserCardCpInfo").isNotEmpty() }
        follow.tapAsUser()
        // The log is read anew on each call, so the check after the wait sees the followUser
        // request.
        val log = { URL(backend.httpBase() + "__stub/log").readText() }
        // Waits until the button is selected before checking the log for followUser.
        idleUntil { follow.isSelected }
        assertTrue(follow.isSelected)
        assertTrue(log().contains("chatParty/followUser"))
    }

    /** The rooms entered, closed after each test so that none hears the next test's events. */
    private val rooms = mutableListOf<ActivityController<ChatRoomActivity>>()

    @After
    fun leaveRooms() = rooms.forEach { it.destroy() }

    /** The room entered from a party card ([newcomer]: the room says the user is new there), then [uuid]'s card as the room's lists ask for it. */
    private fun cardInRoom(uuid: String, cardInfo: String, newcomer: Boolean): Pair<ChatRoomActivity, ChatRoomUserInfoDialog> {
        // isPartyNewPeople carries the newcomer flag, which the room's view model must hold before
        // the card is asked for.
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":3,"micModel":8,"isPartyNewPeople":$newcomer,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":3,"serialId":7}"""
        )
        // the user's profile is complete: no edit-info guide opens over the room
        File(dir, "user_v1_partyGuide_getGuideInfo.json").writeText("null")
        // The card data the room asks for when it opens [uuid]'s card.
        File(dir, "merge_v1_member_getUserCardInfoV2.json").writeText(cardInfo)
        activity()
        // Joining does not return a room. It starts an activity through the application, whose
        // intent is taken from the shadow below.
        ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(42L, ChatRoomExtraBean(), {})
        val started = run { var i: android.content.Intent? = null; idleUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { i = it } != null }; i!! }
        // The room is built from that very intent, so it gets the party id and extras the join put
        // in it.
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, started).setup().also { rooms.add(it) }.get()
        // Until the flag arrives, the card would open under the wrong newcomer state.
        idleUntil { room.viewModel.getPartyNewPeople().value == newcomer }
        XEventBus.post(EventShowUserInfoDialog(uuid))
        val card = { room.supportFragmentManager.fragments.filterIsInstance<ChatRoomUserInfoDialog>().firstOrNull() }
        // A non-empty name means the card has bound the answer for the user.
        idleUntil { card()?.view?.findViewById<TextView>(R.id.Ic)?.text?.isNotEmpty() == true }
        return room to card()!!
    }

    @Test
    fun aNewcomerMentioningAUserFromTheirCardInTheRoomGetsTheGuideAndTheMentionGoesOut() {
        StartTestSupport.logIn()
        // sendMsg answers true so the mention's message can go out.
        File(dir, "chat-party_v1_chatPartyMsg_sendMsg.json").writeText("true")
        File(dir, "chat-party_v1_chatParty_getUserSquareCardInfo.json").writeText("""{"uuid":"u2","nickName":"Bob","userId":1234,"isFollow":false}""")
        val (room, card) = cardInRoom("u2", """{"userData":{"uuid":"u2","nickName":"Bob","userId":1234}}""", newcomer = true)
        assertEquals("Bob", card.requireView().findViewById<TextView>(R.id.Ic)!!.text.toString())
        // For a newcomer, the mention tap also opens the at-user guide.
        card.requireView().findViewById<View>(R.id.mTvMention)!!.tapAsUser()
        idleUntil { room.supportFragmentManager.fragments.any { it is ChatRoomAtUserGuideDialog } }
        assertTrue(room.supportFragmentManager.fragments.any { it is ChatRoomAtUserGuideDialog })

        // the input bar opens naming the user, whom the text then mentions
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        idleUntil { room.inputFragment.view != null }
        // Relies on the input bar's layout: child 0 is the text field and child 1 the send button.
        val input = room.inputFragment.requireView() as ViewGroup
        (input.getChildAt(0) as EditText).typeAsUser("hi")
        input.getChildAt(1).tapAsUser()
        idleUntil { backend.http().posts("chat-party/v1/chatPartyMsg/sendMsg").isNotEmpty() }
        val sent = backend.http().posts("chat-party/v1/chatPartyMsg/sendMsg").last()
        // The sent message carries the mentioned user's uuid alongside the typed text.
        assertEquals("u2", sent.get("atUserUuid").asString)
        assertTrue(sent.get("msgContent").asString.contains("hi"))
    }

    @Test
    fun theCpCardOfSomeoneWhoIsNoCpYetOffersToBecomeOne() {
        // partyCpData with isNotCp true, for someone who is no CP yet.
        val (_, card) = cardInRoom(
            "u3", """{"userData":{"uuid":"u3","nickName":"Cal","userId":99},"partyCpData":{"isNotCp":true,"leftUser":{},"rightUser":{}}}""", newcomer = false
        )
        // the card's CP part (its ChatRoomUserCpInfoView)
        card.requireView().findViewById<View>(R.id.C7)!!.tapAsUser()
        // The offer opens in the card's own childFragmentManager, not the room's.
        idleUntil { card.childFragmentManager.fragments.any { it is ChatRoomBecomeCpDialog } }
        assertTrue(card.childFragmentManager.fragments.any { it is ChatRoomBecomeCpDialog })
    }

    @Test
    fun aGameRoomCardHidesTheGiftAndMentionButtonsAndReadsNothingMore() {
        val activity = activity()
        // With the game-room source, the card shows only the bean's data.
        val card = ChatRoomUserInfoDialog.newInstance(bean(), ChatRoomUserInfoDialog.CardSourceType.GAME_ROOM)
        card.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { card.view != null }
        val view = card.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.mTvGift)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.mTvMention)!!.visibility)
        // Checked just after the view exists: by then the card has sent no getUserSquareCardInfo
        // request.
        assertFalse(URL(backend.httpBase() + "__stub/log").readText().contains("getUserSquareCardInfo"))
    }
}
