/*
 * A callback object that passes the chosen member apply mode type on to the owner settings dialog.
 */
package com.pridatra.chatroom.ui.room.detail

class RoomMemberApplyModeAction3(private val dialog: ChatRoomOwnerSettingDialog) : Function1<Int, Unit> {
    @Override
    public override fun invoke(type: Int) {
        dialog.updateRoomMemberApplyMode(type)
    }
}
