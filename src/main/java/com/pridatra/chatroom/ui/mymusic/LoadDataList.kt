/*
 * Reloads the menu's details from the database and returns its refreshed song list, or an empty
 * list when currentSongMenu is null.
 */
package com.pridatra.chatroom.ui.mymusic

import hb.music.library.db.MusicSongMenuDbHelper
import hb.music.library.local.internal.entity.ItemAudio

suspend fun ChatRoomMyMusicDetailActivity.loadDataList(): List<ItemAudio> {
    songMenuDetail = MusicSongMenuDbHelper.querySongMenu(menuIdValue)
    currentSongMenu?.resetMusicListWithMenu()
    return currentSongMenu?.musicListWithMenu ?: ArrayList()
}
