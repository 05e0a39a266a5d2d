/*
 * Passes non-empty rocket launch lists to the activity's rocket launch helper, and drops null or
 * empty lists.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.event.EventRocketLaunchBean

internal fun ChatRoomActivity.handleRocketLaunches(list: List<EventRocketLaunchBean>?) {
    if (!list.isNullOrEmpty()) {
        readRocketLaunchHelper().addLaunches(list)
    }
}
