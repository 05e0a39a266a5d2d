/*
 * Groups a music menu with its songs and two state flags.
 */
package com.pridatra.chatroom.bean

import hb.music.library.local.internal.entity.MusicSongMenu

import java.util.ArrayList

/**
 * musicListWithMenu defaults to null, and isCheck and isExpand start false.
 */
data class MusicSongBean(
    var isManager: Boolean,
    var musicMenu: MusicSongMenu,
    var musicListWithMenu: ArrayList<MusicSongDetailBean>? = null,
    var isCheck: Boolean = false,
    var isExpand: Boolean = false
)
