/*
 * Deletes a song menu row, then every link row tying songs to that menu, found by the menu's id.
 */
package com.pridatra.chatroom.ui.mymusic

import hb.music.library.db.MusicSongMenuCourseDbHelper
import hb.music.library.db.MusicSongMenuDbHelper
import hb.music.library.local.internal.entity.MusicSongMenu

suspend fun deleteMenuDelete(bean: MusicSongMenu) {
    // 先删除该目录
    MusicSongMenuDbHelper.delete(bean)
    // 再删除该目录对应的关联表
    MusicSongMenuCourseDbHelper.deleteByMenuId(bean.id)
}
