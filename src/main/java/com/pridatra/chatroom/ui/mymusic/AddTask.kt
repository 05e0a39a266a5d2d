/*
 * Adds the given songs to one song menu on the IO dispatcher. Each song is first inserted into the
 * song table if absent, then linked to the menu. Afterwards the menu's song list is reset and an
 * event names the changed menu.
 */
package com.pridatra.chatroom.ui.mymusic

import com.pridatra.chatroom.ui.mymusic.event.LoadMusicMenuEvent
import hb.music.library.db.MusicSongListDbHelper
import hb.music.library.db.MusicSongMenuCourseDbHelper
import hb.music.library.local.internal.entity.ItemAudio
import hb.music.library.local.internal.entity.MusicSongMenu
import hb.music.library.local.internal.entity.MusicSongMenuCourse
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @describe 歌单中添加歌曲
 */
suspend fun ChatRoomMyMusicDetailActivity.addTask(list: ArrayList<ItemAudio>, targetMenuBean: MusicSongMenu, targetMenuId: Long) {
    withContext(Dispatchers.IO) {
        // 1、添加到资源表
        list.forEach { it ->
            if (!MusicSongListDbHelper.queryAllSongs().contains(it)) {
                // 不存在
                MusicSongListDbHelper.insertSong(it)
            }

            // 添加到歌单
            val menuCourse = MusicSongMenuCourseDbHelper.queryMenuCourse(targetMenuId, it.fileId)
            // An existing link row means the song is already in this menu, so it is not linked
            // twice.
            if (menuCourse == null) {
                MusicSongMenuCourseDbHelper.insertMenuCourse(
                    MusicSongMenuCourse(0, it.fileId, targetMenuId)
                )
            }
        }
        targetMenuBean.resetMusicListWithMenu()
        targetMenuBean.musicListWithMenu
        XEventBus.post(LoadMusicMenuEvent(targetMenuId))
    }
}
