/*
 * Shows the hat launch dialog for a received config; null configs are ignored.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomHatConfigBean

private suspend fun ChatRoomActivity.`onHatConfig`(it: ChatRoomHatConfigBean?) {
    it?.let { provideSubProtocol().showChatRoomHatLaunchDialog(it) }
}
