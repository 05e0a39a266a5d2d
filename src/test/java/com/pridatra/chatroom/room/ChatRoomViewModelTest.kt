/*
 * Drives ChatRoomViewModel and ChatRoomMicManageViewModel against JSON answers written into dir,
 * each file named after the request path. Every test writes its answer before it creates the
 * model, then starts the call. It waits with idleUntil until the observed value moves, then checks
 * the LiveData and flow values the view models expose.
 */
package com.pridatra.chatroom.room

import androidx.lifecycle.ViewModelProvider
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.dialog.ChatRoomLevelNotReachDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** The room screen's models: loading the room it enters and taking a seat, answered by the backend stand-in. */
class ChatRoomViewModelTest : StubBackendTest("room-vm") {

    /**
     * Sets party 42 on the shared ChatRoomHelper before the view model is created. Both party-info
     * tests use this helper, so both see the same id.
     */
    private fun model(): ChatRoomViewModel {
        ChatRoomHelper.instance.setPartyId(42L)
        return ViewModelProvider(activity())[ChatRoomViewModel::class.java]
    }

    @Test
    fun partyInfoFillsTheRoomAndNamesItsOwner() {
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"partyId":42,"type":1,"userUuid":"owner-1","title":"Sunday songs","roleType":0,"micModel":2,
               "isLock":false,"hatSwitch":false,"globalHatSwitch":0,"currentUserRole":0,"serialId":7}"""
        )
        val vm = model()
        var owner: String? = null
        vm.getPartyInfo { owner = it }
        idleUntil { owner != null }
        assertEquals("owner-1", owner)
        assertEquals("Sunday songs", vm.getRoomInfo().value?.title)
        // After a successful load, getStateFlow is expected to hold false.
        assertEquals(false, vm.getStateFlow().value)
    }

    @Test
    fun partyInfoFailureMarksTheEntryFailed() {
        File(dir, "chat-party_v1_chatParty_getPartyInfo.json").writeText(
            """{"response_status":"B23001","response_msg":"closed","data":{}}"""
        )
        val vm = model()
        var called = false
        vm.getPartyInfo { called = true }
        // On a failing response_status the callback never runs, so the wait is on
        // enterRoomErrorLiveData instead of the flag. roomInfoLiveData must stay null.
        idleUntil { vm.enterRoomErrorLiveData.value == true }
        assertEquals(true, vm.enterRoomErrorLiveData.value)
        assertNull(vm.roomInfoLiveData.value)
        assertEquals(false, called)
    }

    @Test
    fun aSeatRequestThatWaitsLeavesTheUserApplying() {
        // The body is a literal null. With needShowWaitDialog the model is expected to report
        // micStatus 1 and keep the requested seat 3 in waitSeatNum.
        File(dir, "chat-party_v1_chatPartyMike_applyMike.json").writeText("null")
        val vm = ViewModelProvider(activity())[ChatRoomMicManageViewModel::class.java]
        vm.applyMicrophone(42L, 3, needShowWaitDialog = true)
        idleUntil { vm.micStatus.value == 1 }
        assertEquals(1, vm.micStatus.value)
        assertEquals(3, vm.waitSeatNum.value)
    }

    @Test
    fun aSeatAboveTheUsersLevelShowsTheLevelNotReachedDialog() {
        // The response_msg carries JSON with needLevel. The model is expected to add
        // ChatRoomLevelNotReachDialog to the activity and leave micStatus at 0.
        File(dir, "chat-party_v1_chatPartyMike_applyMike.json").writeText(
            """{"response_status":"B25LEVEL001","response_msg":"{\"needLevel\":5}","data":{}}"""
        )
        val activity = activity()
        val vm = ViewModelProvider(activity)[ChatRoomMicManageViewModel::class.java]
        vm.applyMicrophone(42L, 3)
        // The fragments are read again on each poll, because the dialog is added only after the
        // request returns.
        fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomLevelNotReachDialog>().firstOrNull()
        idleUntil { dialog() != null }
        assertTrue(dialog() != null)
        assertEquals(0, vm.micStatus.value)
    }
}
