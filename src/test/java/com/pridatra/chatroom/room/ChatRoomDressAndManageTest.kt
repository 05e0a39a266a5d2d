package com.pridatra.chatroom.room

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomReasonBean
import com.pridatra.chatroom.ui.room.dialog.ChatRoomLevelNotReachDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomDressViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomManageViewModel
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files

/** The room's dress and manage requests and the error paths they rest on, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatRoomDressAndManageTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("room-dress").toFile()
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
    fun backgroundAboveTheRoomsLevelShowsTheLevelNotReachedDialog() {
        File(dir, "chat-party_v1_chatPartyDress_setBackground.json").writeText(
            """{"response_status":"B25LEVEL001","response_msg":"{\"needLevel\":5}","data":{}}"""
        )
        val activity = activity()
        val vm = ViewModelProvider(activity)[ChatRoomDressViewModel::class.java]
        var set = false
        vm.requestSetBackground(7L, "bg-1") { set = true }
        fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomLevelNotReachDialog>().firstOrNull()
        idleUntil { dialog()?.view != null }
        assertTrue(dialog()!!.requireView().findViewById<TextView>(R.id.tvContent)!!.text.isNotEmpty())
        assertEquals(false, set)
    }

    @Test
    fun kickReasonsFallBackToAnEmptyListWhenTheRequestFails() {
        File(dir, "chat-party_v1_chatPartyManage_getListReason.json").writeText(
            """{"response_status":"B00500","response_msg":"busy","data":{}}"""
        )
        val vm = ViewModelProvider(activity())[ChatRoomManageViewModel::class.java]
        val answers = mutableListOf<List<ChatRoomReasonBean>>()
        vm.getListReason { answers.add(it) }
        idleUntil { answers.isNotEmpty() }
        assertEquals(listOf(emptyList<ChatRoomReasonBean>()), answers)
    }
}
