/*
 * Saves the picked audio items to the song table and links each one to the system menu. It then
 * rereads that menu on the IO dispatcher and writes it, with a rebuilt checked-song list, into the
 * first entry of the activity's menu list. If the reread gives null, the call ends early and the
 * activity's list is left as it was.
 */
package com.pridatra.chatroom.ui.mymusic

import com.pridatra.chatroom.bean.MusicSongBean
import hb.music.library.db.MusicSongListDbHelper
import hb.music.library.db.MusicSongMenuCourseDbHelper
import hb.music.library.local.internal.entity.ItemAudio
import hb.music.library.local.internal.entity.MusicSongMenuCourse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addSongsToSystemMenu(
    list: ArrayList<ItemAudio>,
    activity: ChatRoomMyMusicActivity,
    systemMenu: MusicSongBean,
) {
    // Store each song and link it to the system menu if not linked yet
    list.forEach { song ->
        if (!MusicSongListDbHelper.queryAll().contains(song)) {
            MusicSongListDbHelper.insert(song)
        }
        if (MusicSongMenuCourseDbHelper.query(systemMenu.musicMenu.id, song.fileId) == null) {
            MusicSongMenuCourseDbHelper.insert(
                MusicSongMenuCourse(songMenuId = systemMenu.musicMenu.id, songId = song.fileId),
            )
        }
    }
    val menu = withContext(Dispatchers.IO) {
        loadSystemMenu(systemMenu)
    } ?: return
    if (activity.accessSongMenuList.isNotEmpty()) {
        val bean = activity.accessSongMenuList[0]
        bean.musicMenu = menu
        val isCheck = bean.isCheck
        menu.resetMusicListWithMenu()
        // The old list and check flag are read before being replaced, so songs checked before stay
        // checked in the rebuilt list.
        val lastList = bean.musicListWithMenu
        bean.musicListWithMenu = withContext(Dispatchers.IO) {
            buildCheckedSongsFromSystemMenu(menu, isCheck, lastList)
        }
    }
}
