package com.pridatra.chatroom

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeFunFragment
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeHotFragment
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeViewModel
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files

/** The party hall's room lists, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatRoomHallListTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("party-hall").toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    @Test
    fun hotPageListsTheRoomsOfTheBackend() {
        File(dir, "chat-party_v1_chatPartyRecommend_getHotList.json").writeText(
            """[{"chatPartyId":11,"title":"Friday songs","isOpen":true,"totalNum":9,"avatarList":[]},
                {"chatPartyId":12,"title":"Chess","isOpen":true,"totalNum":3}]"""
        )
        val activity = activity()
        // the hall's "all" tab shows its hot page for category 61
        val fragment = ChatRoomHomeHotFragment.newInstance("61")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleUntil { fragment.adapter.itemCount >= 2 }
        assertEquals(listOf(11L, 12L), fragment.adapter.items.map { it.chatPartyId })
        val list = fragment.binding.recyclerView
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
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        idleUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun hotListKeepsEachRoomOnceAcrossPages() {
        File(dir, "chat-party_v1_chatPartyRecommend_getHotList.json").writeText(
            """[{"chatPartyId":7,"title":"A","isOpen":true},{"chatPartyId":8,"title":"B","isOpen":true}]"""
        )
        val activity = activity()
        val vm = ViewModelProvider(activity)[ChatRoomHomeViewModel::class.java]
        val results = mutableListOf<PagingLoadResult<ChatRoomListBean>>()
        vm.hotLiveData.observeForever { results.add(it) }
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
        val results = mutableListOf<PagingLoadResult<*>>()
        vm.funTabLiveData.observeForever { results.add(it) }
        vm.requestFunList(true)
        idleUntil { results.isNotEmpty() }
        assertEquals(true, results.single() is PagingLoadResult.Failed)
    }
}
