/*
 * Opens the room detail dialog for a non-null detail bean in a new fragment transaction; null
 * shows nothing.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomDetailBean
import com.pridatra.chatroom.ui.room.detail.ChatRoomDetailDialog

internal suspend fun ChatRoomActivity.`showChatRoomDetail`(it: ChatRoomDetailBean?) {
    it?.let { ChatRoomDetailDialog.newInstance(it).showInTransaction(supportFragmentManager.beginTransaction()) }
}
