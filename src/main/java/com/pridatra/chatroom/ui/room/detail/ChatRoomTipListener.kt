/*
 * Answers the tip prompt for the owner settings dialog; only confirming has an effect.
 */
package com.pridatra.chatroom.ui.room.detail

import com.hb.lib.base.intf.OnChatTipListener
import com.pridatra.chatroom.helper.ChatRoomHelper

/** 提示框的监听器，确认时把当前房间 id 交给视图模型处理 */
class ChatRoomTipListener(val dialog: ChatRoomOwnerSettingDialog) : OnChatTipListener {
    override fun onConfirm() {
        dialog.chatRoomViewModel.handleTipConfirm(ChatRoomHelper.getInstance().getRoomId())
    }

    /**
     * Cancelling leaves the view model untouched.
     */
    override fun onCancel() {

    }
}
