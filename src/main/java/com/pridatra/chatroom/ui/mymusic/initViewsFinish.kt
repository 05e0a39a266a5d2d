/*
 * Adds the chosen audio items to the play queue, posts how many were new, then closes the
 * activity.
 */
package com.pridatra.chatroom.ui.mymusic

import com.pridatra.chatroom.event.EventRoomPlayListUpdate

import hb.music.library.local.internal.entity.ItemAudio
import hb.utils.EventBusUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initViewsFinish(activity: ChatRoomMyMusicDetailActivity, list: ArrayList<ItemAudio>) {
    activity.showLoading()
    val count = withContext(Dispatchers.IO) { changeSizeCount(list) }
    // The count is zero when every item was already queued.
    EventBusUtils.post(EventRoomPlayListUpdate(count))
    activity.finish()
}
