/*
 * Rereads the system menu by its id to get its stored state; the result may be null.
 */
package com.pridatra.chatroom.ui.mymusic

import com.pridatra.chatroom.bean.MusicSongBean
import hb.music.library.db.MusicSongMenuDbHelper
import hb.music.library.local.internal.entity.MusicSongMenu

internal fun loadSystemMenu(systemMenu: MusicSongBean): MusicSongMenu? =
    MusicSongMenuDbHelper.queryById(systemMenu.musicMenu.id)
