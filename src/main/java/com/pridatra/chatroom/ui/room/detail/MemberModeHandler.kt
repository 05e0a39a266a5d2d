/*
 * Discards the received value and only refreshes the dialog's member mode text.
 */
package com.pridatra.chatroom.ui.room.detail

class MemberModeHandler (private val dialog: ChatRoomOwnerSettingDialog) {
    fun handle(i: Int) {
        dialog.refreshMemberModeText()
    }
}
