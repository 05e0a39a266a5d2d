package com.pridatra.chatroom.bean

import hb.music.library.local.internal.entity.ItemAudio

/** A song of the room's play list as the player shows it: the song, whether it plays now, and its place in the list. */
data class PlayingMusicBean(
    var music: ItemAudio,
    var state: Boolean = false,
    var index: Int = 0
)
