/*
 * Adds each given audio item whose fileId is not yet in the play-queue table and returns how many
 * rows it inserted.
 */
package com.pridatra.chatroom.ui.mymusic

import hb.music.library.db.MusicPlayListDbHelper
import hb.music.library.local.internal.entity.ItemAudio
import hb.music.library.local.internal.entity.MusicPlayList

suspend fun changeSizeCount(list: ArrayList<ItemAudio>): Int {
    var count = 0
    val allPlayList = MusicPlayListDbHelper.queryAll()
    list.forEach { item ->
        // 判断播放队列里是否包含
        val exists = allPlayList!!.any { it.musicPlayList?.musicId == item.fileId }
        if (!exists) {
            count++
            val audio = MusicPlayList(musicId = item.fileId, musicTitle = item.title, musicPath =  item.path)
            MusicPlayListDbHelper.insert(audio)
        }
    }
    return count
}
