/*
 * Reads a song menu by id; the result may be null.
 */
package com.pridatra.chatroom.ui.mymusic

import hb.music.library.db.MusicSongMenuDbHelper
import hb.music.library.local.internal.entity.MusicSongMenu

internal fun loadMusicSongMenu(targetId: Long): MusicSongMenu? =
    MusicSongMenuDbHelper.queryById(targetId)
