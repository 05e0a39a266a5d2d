package com.pridatra.chatroom.ui.mymusic.event

import hb.music.library.local.internal.entity.ItemAudio

/**
 * @param [songMenuId] 歌单menuid
 * @param [delMusic] 需从歌单删除的歌曲
 */
data class LoadMusicMenuEvent(val songMenuId: Long, val delMusic: ItemAudio? = null)
