/*
 * Opens the room-type selection dialog from a loaded list of type configs.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomTypeConfigBean
import com.pridatra.chatroom.ui.room.top.ChatRoomChangeTypeDialog
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel

private suspend fun ChatRoomActivity.`onChatRoomTypesLoaded`(it: MutableList<ChatRoomTypeConfigBean>?) {
    //下拉选择房间类型
    if (it.isNullOrEmpty()) return
    val sudGameViewModel = readSudGameViewModel()
    // The dialog gets both the game view model and the chat room view model.
    ChatRoomChangeTypeDialog(
        this,
        sudGameViewModel,
        baseViewModel as ChatRoomViewModel,
        it
    ).showDialog()
}
