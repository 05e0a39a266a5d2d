/*
 * Opens the owner's mic-model sheet with two models, picks the second one and confirms it in a tip
 * dialog. The test then expects the change to be posted and the sheet to close. The party id is
 * set on the shared helper before anything opens, and the view model is taken from the activity's
 * scope, where the activity's fragments also obtain it.
 */
package com.pridatra.chatroom.room

import com.hb.hichat.app.tapAsUser
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.dialog.ChatTipDialog
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.MicModelData
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.detail.ChatRoomChangeMicModelDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The owner's mic-model sheet (opened from the owner settings): a confirmed model is sent, becomes the room's mic model and closes it. */
class ChatRoomChangeMicModelTest : StubBackendTest("room-mic") {

    /**
     * Builds a model whose mic model is the given number and whose last field is that number as
     * text, so model(2) carries 2 and "2".
     */
    private fun model(micModel: Int) = MicModelData(-1L, micModel, null, null, null, 0, "", "$micModel")

    @Test
    fun aConfirmedMicModelIsSentAndClosesTheSheet() {
        ChatRoomHelper.instance.setPartyId(42L)
        val activity = activity()
        val dialog = ChatRoomChangeMicModelDialog.newInstance(listOf(model(1), model(2)), 1, 0)
        dialog.showDialog(activity.supportFragmentManager.beginTransaction())
        val list = { dialog.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // Both rows must be laid out as children of the list before one can be tapped.
        idleUntil { (list()?.childCount ?: 0) == 2 }

        // Child 1 is the second row, model(2), which is the value the post must carry.
        list()!!.getChildAt(1).tapAsUser()
        fun tip() = dialog.childFragmentManager.fragments.filterIsInstance<ChatTipDialog>().firstOrNull()
        idleUntil { tip()?.view != null }
        // The confirmation is a child of the sheet, not of the activity, so it is found in the
        // sheet's child fragment manager.
        tip()!!.view!!.findViewById<TextView>(com.hb.base.R.id.btn_action1)!!.tapAsUser()

        val vm = ViewModelProvider(activity)[ChatRoomViewModel::class.java]
        idleUntil { !dialog.isAdded }
        // the room's mic model (read when the IM reports the room's type) takes the new model
        assertEquals(2, vm.getOnlineCountLive().value)
        assertFalse(dialog.isAdded)
        assertEquals("2", backend.http().posts("chat-party/v1/chatPartyMike/changeMicModel").single().get("micModel").asString)
    }
}
