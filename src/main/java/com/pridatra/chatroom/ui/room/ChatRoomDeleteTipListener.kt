/*
 * Answers the delete tip: cancel puts the dragged view and the player back and ends player
 * dragging, and confirm refreshes the layout.
 */
package com.pridatra.chatroom.ui.room

import com.hb.lib.base.intf.OnChatTipListener

internal class ChatRoomDeleteTipListener(private val activity: ChatRoomActivity) :
    OnChatTipListener {

    override fun onCancel() {
        activity.binding.dragelView.restore()
        activity.binding.playerView.setDrag(false)
        activity.binding.playerView.restorePosition()
    }

    override fun onConfirm() {
        activity.refreshLayout()
    }
}
