/*
 * Opens the room-type bottom dialog with the given configs, but only if the list is not null and
 * not empty. Otherwise it does nothing.
 */
package com.pridatra.chatroom.ui.room.detail

import com.pridatra.chatroom.api.bean.ChatRoomTypeConfigBean
import com.pridatra.chatroom.ui.room.dialog.ChatRoomChangeTypeBottomDialog

private suspend fun ChatRoomOwnerSettingDialog.handleRoomTypeConfigs(list: MutableList<ChatRoomTypeConfigBean>?) {
    list?.run {
        if (list.isNotEmpty())
            ChatRoomChangeTypeBottomDialog.newInstance(list)
                .showDialog(childFragmentManager.u())
    }
}
