/*
 * Hands the selected gift recipient account to the send-gift dialog.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean

private fun ChatRoomActivity.`onGiftAccountSelected`(it: ChatRoomAccountForGiftBean) {


    showSendGiftDialog(it)
}
