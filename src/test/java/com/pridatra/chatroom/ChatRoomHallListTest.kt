/*
 * Robolectric tests built on StubBackendTest's temp dir and its activity() and idleUntil helpers.
 * They write JSON reply files for the party hall's hot and fun list endpoints. They then check
 * what the fragments' adapters and ChatRoomHomeViewModel's paging LiveData deliver: item counts
 * and ids, each room kept once across pages, and a failed first page reported as a failure.
 */
package com.pridatra.chatroom

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeFunFragment
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeHotFragment
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeViewModel
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/** The party hall's room lists, answered by the backend stand-in. */
class ChatRoomHallListTest : StubBackendTest("party-hall") {

    @Test
    fun hotPageListsTheRoomsOfTheBackend() {
        // The second room has no avatarList and neither has all fields, yet both are expected in
        // the adapter.
        File(dir, "chat-party_v1_chatPartyRecommend_getHotList.json").writeText(
            """[{"chatPartyId":11,"title":"Friday songs","isOpen":true,"totalNum":9,"avatarList":[]},
                {"chatPartyId":12,"title":"Chess","isOpen":true,"totalNum":3}]"""
        )
        val activity = activity()
        // the hall's "all" tab shows its hot page for category 61
        val fragment = ChatRoomHomeHotFragment.newInstance("61")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The lambda stays false until both rooms are in the fragment's adapter. Ids must then
        // follow the backend's order, 11 then 12.
        idleUntil { fragment.adapter.itemCount >= 2 }
        assertEquals(listOf(11L, 12L), fragment.adapter.items.map { it.chatPartyId })
        val list = fragment.binding.recyclerView
        // measure and layout run a layout pass on the list with no window. The assertion after
        // them reads the RecyclerView's own adapter, not only fragment.adapter.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun funPageListsTheRoomsOfTheBackend() {
        File(dir, "chat-party_v1_chatPartyRecommend_getFunList.json").writeText(
            """[{"chatPartyId":101,"title":"Ludo night","roomType":"3","onlineNum":4,"totalNum":8,"gameStatus":1},
                {"chatPartyId":102,"title":"Quiz","roomType":"3","onlineNum":2,"totalNum":6,"gameStatus":0}]"""
        )
        val activity = activity()
        val fragment = ChatRoomHomeFunFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fun fragment's list is found by id here. `!!` fails the test if the view is missing.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // The adapter may not be set yet, so a null adapter counts as 0 items.
        idleUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun hotListKeepsEachRoomOnceAcrossPages() {
        // The same reply file answers every request, so both pages return rooms 7 and 8.
        File(dir, "chat-party_v1_chatPartyRecommend_getHotList.json").writeText(
            """[{"chatPartyId":7,"title":"A","isOpen":true},{"chatPartyId":8,"title":"B","isOpen":true}]"""
        )
        val activity = activity()
        val vm = ViewModelProvider(activity)[ChatRoomHomeViewModel::class.java]
        val results = mutableListOf<PagingLoadResult<ChatRoomListBean>>()
        vm.hotLiveData.observeForever { results.add(it) }
        // true asks for the first page and false for the next, both for category 61. The second
        // request waits for the first result so the pages arrive in order.
        vm.requestHotList(true, "61")
        idleUntil { results.isNotEmpty() }
        vm.requestHotList(false, "61")
        idleUntil { results.size >= 2 }
        // the second page repeats rooms 7 and 8: the list still holds each once
        val last = results.last() as PagingLoadResult.Success
        assertEquals(listOf(7L, 8L), last.data.map { it.chatPartyId })
    }

    @Test
    fun failedFirstPageIsReportedAsFailure() {
        File(dir, "chat-party_v1_chatPartyRecommend_getFunList.json").writeText(
            """{"response_status":"5001","response_msg":"busy","data":null}"""
        )
        val activity = activity()
        val vm = ViewModelProvider(activity)[ChatRoomHomeViewModel::class.java]
        // A star projection, since only the kind of result is checked, not its items.
        val results = mutableListOf<PagingLoadResult<*>>()
        vm.funTabLiveData.observeForever { results.add(it) }
        vm.requestFunList(true)
        idleUntil { results.isNotEmpty() }
        // single() also requires exactly one emission. A retry or a later Success would fail it.
        assertEquals(true, results.single() is PagingLoadResult.Failed)
    }
}
