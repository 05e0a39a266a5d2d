/*
 * Opens the dragon reward dialog through a new fragment transaction on the activity's support
 * fragment manager, and does nothing when the bean is null.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomDragonRewardsBean
import com.pridatra.chatroom.ui.room.dragon.dialog.ChatRoomDragonRewardDialog

internal fun ChatRoomActivity.showDragonReward(bean: ChatRoomDragonRewardsBean?) {
    if (bean != null) {
        ChatRoomDragonRewardDialog
            .newInstance(bean)
            .showByTransaction(supportFragmentManager.beginTransaction())
    }
}
