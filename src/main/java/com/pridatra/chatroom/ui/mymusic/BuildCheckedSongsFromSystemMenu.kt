/*
 * Builds one detail bean per song of the reread system menu, in menu order.
 */
package com.pridatra.chatroom.ui.mymusic

import com.pridatra.chatroom.bean.MusicSongDetailBean
import hb.music.library.local.internal.entity.MusicSongMenu

internal fun buildCheckedSongsFromSystemMenu(
    menu: MusicSongMenu,
    isAllCheck: Boolean,
    lastList: ArrayList<MusicSongDetailBean>?,
): ArrayList<MusicSongDetailBean> {
    val songList = menu.musicListWithMenu.map { song ->
        val isChecked = if (isAllCheck) {
            true
        } else {
            // With isAllCheck off, a song is checked only if lastList holds a checked entry with
            // the same fileId.
            lastList?.find { it.music.fileId == song.fileId && it.isCheck } != null
        }
        MusicSongDetailBean(isChecked, true, song)
    }
    return ArrayList(songList)
}
