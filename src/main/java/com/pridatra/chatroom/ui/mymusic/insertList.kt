/*
 * Adds each audio item to the activity's current menu, first putting it in the song table, then
 * creating its menu link row if missing.
 */
package com.pridatra.chatroom.ui.mymusic

import hb.music.library.db.MusicSongListDbHelper
import hb.music.library.db.MusicSongMenuCourseDbHelper
import hb.music.library.local.internal.entity.ItemAudio
import hb.music.library.local.internal.entity.MusicSongMenuCourse

suspend fun insertList(itemAudioList: ArrayList<ItemAudio>, activity: ChatRoomMyMusicDetailActivity) {
    itemAudioList.forEach {
        // Re-queried for every item, so one inserted earlier in this loop counts as existing.
        val audioAll = MusicSongListDbHelper.queryAll() // get all music
        if (audioAll.contains(it)) {
            // 如果有 则表示已经存在
        } else {
            MusicSongListDbHelper.insert(it) // 没有 则新增
        }
        // 从menu和歌曲的中间表里查询 再由menuid和musicid
        val menu = MusicSongMenuCourseDbHelper.query(activity.menuIdValue, it.fileId)
        if (menu == null) {
            // 没有查到 即没有添加
            // 建立对应的中间数据
            val songMenuCourse = MusicSongMenuCourse(musicId = it.fileId, songMenuId = activity.menuIdValue)
            MusicSongMenuCourseDbHelper.insert(songMenuCourse)
        }
    }
}
