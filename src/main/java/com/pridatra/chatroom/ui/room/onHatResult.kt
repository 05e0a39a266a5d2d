/*
 * Passes a non-null hat result to the business fragment; null is ignored.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean

internal suspend fun ChatRoomActivity.`onHatResult`(it: ChatRoomHatResultBean?) {
    it?.let { readBusinessFragment().showHatResult(it) }
}
