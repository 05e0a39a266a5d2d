/*
 * Two tests call ChatRoomFlashService, looked up from ProtocolFactory, the way other modules do.
 * The hall test seeds the stub backend's business party list with two rooms, one of them closed,
 * and opens the sheet for tribe "77". It then checks the list request and that both rooms are
 * listed. The create test only checks that exactly one can-create check is posted.
 */
package com.pridatra.chatroom.flash

import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.api.router.ChatRoomFlashService
import com.pridatra.chatroom.ui.home.dialog.ChatRoomHallForTribeDialog
import com.protocol.core.ProtocolFactory
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/**
 * The party screens other modules open through ChatRoomFlashService: a tribe's party hall sheet
 * (tribe home) lists the tribe's rooms; creating a room (me page) first asks whether the user may.
 */
class ChatRoomFlashServiceTest : StubBackendTest("room-flash") {

    /**
     * A getter, so the service is fetched from the factory on each use.
     */
    private val service get() = ProtocolFactory.getInstance().getService(ChatRoomFlashService::class.java)

    @Test
    fun aTribesHallListsItsRooms() {
        File(dir, "chat-party_v1_chatPartyRecommend_getBusinessPartyList.json").writeText(
            """[{"chatPartyId":5,"title":"Tribe night","isOpen":true},{"chatPartyId":6,"title":"Closed","isOpen":false}]"""
        )
        val host = activity()
        service.showChatRoomHallForTribeDialog("77")
        // The dialog is found by its tag; the wait needs it added before its view is used.
        idleUntil { host.supportFragmentManager.findFragmentByTag("ChatRoomHallForTribeDialog")?.isAdded == true }
        val dialog = host.supportFragmentManager.findFragmentByTag("ChatRoomHallForTribeDialog") as ChatRoomHallForTribeDialog
        idleUntil { backend.http().posts("chat-party/v1/chatPartyRecommend/getBusinessPartyList").isNotEmpty() }
        val first = backend.http().posts("chat-party/v1/chatPartyRecommend/getBusinessPartyList").first()
        assertEquals("77", first.get("businessUuid").asString)
        // The test passes only the tribe id; roomType "100" must come from the service itself.
        assertEquals("100", first.get("roomType").asString)
        // Elvis binds tighter than >=, so a missing list counts as 0 items; the closed room
        // (isOpen false) is still expected among the two.
        idleUntil { findList(dialog.requireView())?.adapter?.itemCount ?: 0 >= 2 }
        assertEquals(2, findList(dialog.requireView())!!.adapter!!.itemCount)
    }

    @Test
    fun creatingARoomAsksWhetherTheUserMay() {
        activity()
        service.createRoom()
        idleUntil { backend.http().posts("chat-party/v1/chatParty/checkCanCreate").isNotEmpty() }
        // Exactly one check post is expected for one createRoom call.
        assertEquals(1, backend.http().posts("chat-party/v1/chatParty/checkCanCreate").size)
    }

    /**
     * Depth-first search that returns the first RecyclerView found, the view itself included, or
     * null if there is none.
     */
    private fun findList(v: android.view.View): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findList(v.getChildAt(i))?.let { return it }
        return null
    }
}
