/*
 * Turns a menu's songs into detail beans and keeps the check marks from an earlier list.
 */
package com.pridatra.chatroom.ui.mymusic

import com.pridatra.chatroom.bean.MusicSongDetailBean
import hb.music.library.local.internal.entity.MusicSongMenu

internal fun buildCheckedSongs(
    menu: MusicSongMenu,
    isAllCheck: Boolean,
    lastList: ArrayList<MusicSongDetailBean>?,
): ArrayList<MusicSongDetailBean> {
    val songList = menu.musicListWithMenu.map { song ->
        val isChecked = if (isAllCheck) {
            true
        } else {
            // Songs are matched by fileId, so a null lastList, or one with no checked match, gives
            // false.
            lastList?.find { it.music.fileId == song.fileId && it.isCheck } != null
        }
        MusicSongDetailBean(isChecked, true, song)
    }
    return ArrayList(songList)
}
