/*
 * Shows the rocket reward dialog only for a successful result whose account list is not empty,
 * replacing any reward dialog already open.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomAccountForGiftBean
import com.pridatra.chatroom.ui.room.rocket.ChatRoomRocketRewardDialog

internal suspend fun ChatRoomActivity.`onRocketRewardResult`(it: Result<Pair<Int, MutableList<ChatRoomAccountForGiftBean>>>) {
    val pair = it.getOrNull() ?: return
    if (pair.second.isNotEmpty()) {
        // Dismissing first keeps only one reward dialog open, with state loss allowed.
        readRocketRewardDialog()?.dismissAllowingStateLoss()
        setRocketRewardDialog(ChatRoomRocketRewardDialog.newInstance(pair.first, pair.second))

        readRocketRewardDialog()?.showInTransaction(supportFragmentManager.beginTransaction())
    }
}
