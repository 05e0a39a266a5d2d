/*
 * Replaces the dialog's background list and shows the name of the entry matching the view model's
 * selected background uuid.
 */
package com.pridatra.chatroom.ui.room.detail

import com.pridatra.chatroom.api.bean.ChatRoomBackgroundBean
import com.pridatra.chatroom.helper.ChatRoomHelper
import hb.logupload.XLogUpload
import hb.utils.StringUtils

class BackgroundListHandler(private val dialog: ChatRoomOwnerSettingDialog) {
    fun handle(list: List<ChatRoomBackgroundBean>) {
        // Empty lists are logged with the room id but still applied.
        if (list.isEmpty()) {
            XLogUpload.event("Monitor_background_empty")
                .message(ChatRoomHelper.getInstance().getRoomId().toString())
                .upload()
        }
        dialog.backgroundList.clear()
        dialog.backgroundList.addAll(list)
        // With no match or an empty name, the name view keeps its earlier text.
        dialog.backgroundList.find {
            it.getBackgroundUuid() == dialog.chatRoomViewModel.selectedBackgroundUuid().value
        }?.let {
            val nameText = it.getBackgroundName()
            if (StringUtils.isNotEmpty(nameText)) {
                dialog.binding.tvBackgroundName.setText(nameText)
            }
        }
    }
}
