/*
 * Stores a new song count on the activity's matching menu and saves it, then redraws the list on
 * the main thread.
 */
package com.pridatra.chatroom.ui.mymusic

import hb.music.library.db.MusicSongMenuDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateSongMenuCount(
    activity: ChatRoomMyMusicActivity,
    songMenuId: Long,
    songMenuCount: Int,
) {
    val bean = activity.accessSongMenuList.find { it.musicMenu.id == songMenuId }
    // An unknown id skips the save, but the adapter is still refreshed.
    if (bean != null) {
        bean.musicMenu.songCount = songMenuCount
        MusicSongMenuDbHelper.update(bean.musicMenu)
    }
    withContext(Dispatchers.Main) {
        notifyMenuAdapter(activity)
    }
}
