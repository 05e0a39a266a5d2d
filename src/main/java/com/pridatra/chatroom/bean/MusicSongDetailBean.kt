package com.pridatra.chatroom.bean

import hb.music.library.local.internal.entity.ItemAudio

/** A song row of a song menu: whether it is ticked, whether the list is in manage mode, and the song. */
data class MusicSongDetailBean(
    var isCheck: Boolean,
    var isManager: Boolean,
    var music: ItemAudio
)
