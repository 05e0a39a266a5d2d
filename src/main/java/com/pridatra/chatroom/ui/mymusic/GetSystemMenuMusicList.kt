/*
 * Returns the bean's in-memory menu songs without reading the database.
 */
package com.pridatra.chatroom.ui.mymusic

import com.pridatra.chatroom.bean.MusicSongBean
import hb.music.library.local.internal.entity.ItemAudio

internal fun getSystemMenuMusicList(systemMenu: MusicSongBean): List<ItemAudio> =
    systemMenu.musicMenu.musicListWithMenu
