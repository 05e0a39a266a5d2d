/*
 * Shows two room dialogs directly on a test activity and checks what ChatRoomActivity relies on:
 * the unsupported-type prompt's listener and cancelability, and the rocket reward's level and
 * rows. Each test waits with idleUntil for the dialog's view before reading it.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean
import com.pridatra.chatroom.ui.room.dialog.ChatRoomNotSupportTypeDialog
import com.pridatra.chatroom.ui.room.rocket.ChatRoomRocketRewardDialog
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The room screen's prompts: the unsupported-type prompt and the rocket reward, shown as ChatRoomActivity shows them. */
class ChatRoomRoomPromptsTest : StubBackendTest("room-prompts") {

    @Test
    fun theUnsupportedTypePromptsUpdateButtonClosesItAndAsksForTheUpdate() {
        val activity = activity()
        val answers = mutableListOf<String>()
        val dialog = ChatRoomNotSupportTypeDialog.newInstance()
        // The listener is set before the dialog is shown, so the tap below reaches it. Each
        // callback records its name in answers, in order.
        dialog.setListener(object : ChatRoomNotSupportTypeDialog.INotSupportListener {
            override fun onUpdate() { answers.add("update") }
            override fun onClose() { answers.add("close") }
        })
        dialog.showDialog(activity.supportFragmentManager.beginTransaction())
        idleUntil { dialog.view != null }
        // The prompt cannot be cancelled, so its buttons are the only way out.
        assertFalse(dialog.isCancelable)
        dialog.requireView().findViewById<View>(R.id.tvUpdate)!!.tapAsUser()
        idleUntil { !dialog.isAdded }
        // The update tap reports only "update", with no "close" after it, and also dismisses the
        // prompt.
        assertEquals(listOf("update"), answers)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theRocketRewardListsTheRewardedUsers() {
        val activity = activity()
        // Level 3 and two users. The rows follow the list's order, so child 1 of listContainer is
        // Bob.
        val dialog = ChatRoomRocketRewardDialog.newInstance(
            3, mutableListOf(ChatRoomAccountForGiftBean(uuid = "u1", nickName = "Ann"), ChatRoomAccountForGiftBean(uuid = "u2", nickName = "Bob"))
        )
        dialog.showInTransaction(activity.supportFragmentManager.beginTransaction())
        idleUntil { dialog.view != null }
        assertEquals("3", dialog.requireView().findViewById<TextView>(R.id.tvLevel)!!.text.toString())
        val rows = dialog.requireView().findViewById<LinearLayout>(R.id.listContainer)!!
        assertEquals(2, rows.childCount)
        assertEquals("Bob", rows.getChildAt(1).findViewById<TextView>(R.id.tvNickname)!!.text.toString())
    }
}
