/*
 * Returns every stored song menu with each menu's song list reset first; the !! throws if the
 * query yields null.
 */
package com.pridatra.chatroom.ui.mymusic

import hb.music.library.db.MusicSongMenuDbHelper
import hb.music.library.local.internal.entity.MusicSongMenu

suspend fun ChatRoomMyMusicDetailActivity.loadSongMenus(): List<MusicSongMenu> =
    MusicSongMenuDbHelper.queryAllSongMenus()!!.apply {
        forEach { it ->
            it.resetMusicListWithMenu()
            it.musicListWithMenu
        }
    }
