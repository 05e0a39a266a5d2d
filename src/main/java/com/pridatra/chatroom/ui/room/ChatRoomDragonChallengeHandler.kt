/*
 * Opens the dragon challenge check dialog through a new fragment transaction, passing two empty
 * strings and the possibly null bean to its factory.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomDragonChallengeCheckBean
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonChallengeCheckDialog

internal fun ChatRoomActivity.showDragonChallengeCheck(bean: ChatRoomDragonChallengeCheckBean?) {
    ChatRoomDragonChallengeCheckDialog
        .newInstance("", "", bean)
        .showByTransaction(supportFragmentManager.beginTransaction())
}
