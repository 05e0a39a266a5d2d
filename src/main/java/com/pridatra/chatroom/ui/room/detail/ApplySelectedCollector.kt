/*
 * Sets the apply switch's selected state from each emitted Boolean, then passes the same value to
 * setJoinEnabled.
 */
package com.pridatra.chatroom.ui.room.detail

import kotlinx.coroutines.flow.FlowCollector

class ApplySelectedCollector(private val dialog: ChatRoomOwnerSettingDialog) : FlowCollector<Boolean > {
    override suspend fun emit(value: Boolean) {
        dialog.binding.applySwitch.setSelected(value)
        dialog.setJoinEnabled(value)
    }
}
