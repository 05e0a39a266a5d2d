/*
 * Fetches the song menu whose id matches the activity's menuIdValue, as a nullable result.
 */
package com.pridatra.chatroom.ui.mymusic

import hb.music.library.db.MusicSongMenuDbHelper
import hb.music.library.local.internal.entity.MusicSongMenu

suspend fun updateSongMenuQuery(activity: ChatRoomMyMusicDetailActivity): MusicSongMenu? {
    return MusicSongMenuDbHelper.queryById(activity.menuIdValue)
}
