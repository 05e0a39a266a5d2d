/*
 * Handles the close view's two actions: exit is refused with a toast while the view model
 * restricts exiting, and close always proceeds.
 */
package com.pridatra.chatroom.ui.room

import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.api.view.ChatRoomCloseView
import hb.hwsj.module_str.R

internal class ChatRoomCloseListener(private val activity: ChatRoomActivity) :
    ChatRoomCloseView.ICloseListener {
    override fun onExit() {
        if (activity.roomViewModel.isExitRestricted()) {
            TimoToast.show(R.string.pb)
        } else {
            activity.exitRoom()
        }
    }

    override fun onClose() {
        activity.closeRoom()
    }
}
