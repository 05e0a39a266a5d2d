package com.pridatra.chatroom.room

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.dialog.ChatRoomPkSettingDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.io.File

/** The seat PK sheet as the room opens it with the room's PK config: the picked duration starts the PK. */
class ChatRoomPkSettingTest : StubBackendTest("room-pk") {

    @Test
    fun thePickedDurationStartsThePk() {
        ChatRoomHelper.instance.setPartyId(42L)
        File(dir, "chat-party_v1_chatPartyMikePk_getConf.json").writeText("""{"pkConfUuid":7,"pkModel":1,"openTimeMin":[5,10,15]}""")
        File(dir, "chat-party_v1_chatPartyMikePk_start.json").writeText("""{"pkUuid":99,"endTime":600}""")
        val activity = activity()
        val vm = ViewModelProvider(activity)[ChatRoomViewModel::class.java]
        var loaded = false
        vm.getMikePkConf { loaded = true }
        idleUntil { loaded }

        val dialog = ChatRoomPkSettingDialog.newInstance(vm.pkMikeConf.value!!)
        dialog.showDialog(activity.supportFragmentManager.beginTransaction())
        val durations = { dialog.view?.findViewById<RecyclerView>(R.id.rvDuration) }
        idleUntil { (durations()?.childCount ?: 0) == 3 }
        durations()!!.getChildAt(1).findViewById<View>(R.id.tvDuration)!!.performClick()
        dialog.view!!.findViewById<View>(R.id.btnConfirm)!!.performClick()

        idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        val sent = backend.http().posts("chat-party/v1/chatPartyMikePk/start").single()
        assertEquals("7", sent.get("pkConfUuid").asString)
        assertEquals("10", sent.get("openTimeMin").asString)
        assertEquals(99L, vm.mikePkInfo.value?.pkUuid)
    }
}
