package com.pridatra.chatroom.room

import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.api.bean.ChatRoomInfoBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.helper.ChatRoomTimeHelper
import com.pridatra.chatroom.ui.room.bottom.ChatRoomBottomMenuFragment
import com.pridatra.chatroom.ui.room.msg.ChatRoomMsgFragment
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomAudioTopFragment
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import com.pridatra.chatroom.RoomFromHome
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The party room screen, entered from the home page's party tab by a tap on its card, against the backend stand-in: its top bar, seats, messages and bottom menu. */
class ChatRoomScreenTest : StubBackendTest("room-screen") {

    private val entry by lazy { RoomFromHome(dir, 42L) }

    /**
     * The heartbeat sends one beat at a time: a beat an earlier test's room left in flight (its answer dropped with
     * that test's looper) would keep this room's first beat from going out. Out of any room, stopping the heart
     * clears it.
     */
    @Before
    fun clearHeart() {
        ChatRoomPinsRouter.setInChatRoom(false)
        ChatRoomTimeHelper.stopHeart()
    }

    /** The room and the home page are closed after the test, so that they hear no later test's events. */
    @After
    fun leaveRoom() {
        entry.close()
    }

    /** From the program's start: the home page's party tab, a tap on the room's card. */
    @Test
    fun aRoomCardOpensTheRoomAndEntersIt() {
        entry.roomInfo()
        File(dir, "chat-party_v1_chatParty_getImData.json").writeText("""{"onlineUserNum":12}""")
        File(dir, "chat-party_v1_chatPartyOnline_getOnlineUsers.json").writeText(
            """[{"userUuid":"a","avatar":"","contributeValue":9},{"userUuid":"b","avatar":"","contributeValue":5}]"""
        )
        val room = entry.enter()
        assertTrue(ChatRoomPinsRouter.obtainChatRoomService().isChatRoomActivity(room))
        idleUntil { backend.http().posts("chat-party/v1/chatParty/entryParty").isNotEmpty() }
        assertEquals(42L, backend.http().posts("chat-party/v1/chatParty/getPartyInfo").last().get("partyId").asLong)
        assertEquals(42L, backend.http().posts("chat-party/v1/chatParty/entryParty").last().get("partyId").asLong)
        assertEquals("Sunday songs", (room.viewModel.getRoomInfo().value as? ChatRoomInfoBean)?.title)
        // the room's top bar, seats, messages and bottom menu are on screen
        val parts = room.supportFragmentManager.fragments.map { it.javaClass }
        listOf(ChatRoomAudioTopFragment::class.java, ChatRoomMicSeatFragment::class.java, ChatRoomMsgFragment::class.java,
            ChatRoomBottomMenuFragment::class.java).forEach { assertTrue(it.simpleName, it in parts) }
        // under its own top bar only: no base toolbar above the room
        assertNull(room.toolbarLayout)
        // the top bar shows the room's title, its online count and its top three online users (two and an empty place)
        val top = room.audioTopFragment!!
        idleUntil { top.binding.tvTitle.text.toString() == "Sunday songs" && top.binding.tvOnlineNum.text.toString() == NumberFormatUtil.formatOnlineNum(12) }
        assertEquals("Sunday songs", top.binding.tvTitle.text.toString())
        assertEquals(NumberFormatUtil.formatOnlineNum(12), top.binding.tvOnlineNum.text.toString())
        idleUntil { top.contributionData.firstOrNull()?.uuid == "a" }
        assertEquals(listOf("a", "b", ""), top.contributionData.map { it.uuid })
        // entering starts the stay's heartbeat
        idleUntil { backend.http().posts("chat-party/v1/chatParty/inPartyHeart").isNotEmpty() }
        assertEquals("42", backend.http().posts("chat-party/v1/chatParty/inPartyHeart").first().get("partyId").asString)
    }

    /** Turned (the system recreates the room screen), the room comes back with its bottom menu. */
    @Test
    fun theRecreatedRoomShowsItsBottomMenuAgain() {
        entry.roomInfo()
        entry.enter()
        val room = entry.rooms.last().recreate().get()
        idleUntil { room.supportFragmentManager.fragments.any { it is ChatRoomBottomMenuFragment && it.view?.isShown == true } }
        assertTrue(room.supportFragmentManager.fragments.any { it is ChatRoomBottomMenuFragment && it.view?.isShown == true })
    }
}
