/*
 * Calls two room view models directly from a test activity. Their answers carry an error code in
 * response_status, and each test checks what that failure leads to: a dialog for the level error,
 * and an empty reason list for the other error.
 */
package com.pridatra.chatroom.room

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomReasonBean
import com.pridatra.chatroom.ui.room.dialog.ChatRoomLevelNotReachDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomDressViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomManageViewModel
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** The room's dress and manage requests and the error paths they rest on, answered by the backend stand-in. */
class ChatRoomDressAndManageTest : StubBackendTest("room-dress") {

    @Test
    fun backgroundAboveTheRoomsLevelShowsTheLevelNotReachedDialog() {
        // The level error carries its needed level as JSON inside response_msg; the test only
        // checks that the dialog's text is not empty.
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
        // The success callback never ran.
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
        // Comparing the whole list shows that the callback ran once, with an empty list.
        assertEquals(listOf(emptyList<ChatRoomReasonBean>()), answers)
    }
}
