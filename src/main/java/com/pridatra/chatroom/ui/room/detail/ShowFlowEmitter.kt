/*
 * Emits true into the view model's showEvent flow from within a coroutine.
 */
package com.pridatra.chatroom.ui.room.detail

class ShowFlowEmitter(private val dialog: ChatRoomOwnerSettingDialog) {
    suspend fun emitTrue() {
        val flow = dialog.chatRoomViewModel.showEvent()
        flow.emit(true)
    }
}
