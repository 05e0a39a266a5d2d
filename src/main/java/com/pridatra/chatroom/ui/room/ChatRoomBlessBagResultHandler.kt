/*
 * Opens the bless bag result dialog through the activity's dialog helper; a null result is
 * ignored.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomBlessBagResultBean

internal class ChatRoomBlessBagResultHandler(private val activity: ChatRoomActivity) {
    operator fun invoke(event: ChatRoomBlessBagResultBean?) {
        if (event != null) {
            activity.dialogHelper.showChatRoomBlessBagResultDialog(event)
        }
    }
}
