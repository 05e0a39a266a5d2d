/*
 * Writes the given menu entity back through MusicSongMenuDbHelper.update, with no thread switch.
 */
package com.pridatra.chatroom.ui.mymusic

import hb.music.library.db.MusicSongMenuDbHelper
import hb.music.library.local.internal.entity.MusicSongMenu

suspend fun editMenuNameDbUpdate(menu: MusicSongMenu) {
    MusicSongMenuDbHelper.update(menu)
}
