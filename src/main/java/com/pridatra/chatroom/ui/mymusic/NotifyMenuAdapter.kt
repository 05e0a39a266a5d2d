/*
 * Redraws every row of the activity's menu adapter, not only the rows that changed.
 */
package com.pridatra.chatroom.ui.mymusic

internal fun notifyMenuAdapter(activity: ChatRoomMyMusicActivity) {
    activity.accessAdapter.notifyDataSetChanged()
}
