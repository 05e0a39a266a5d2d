/*
 * Carries the MusicSongMenu whose removal succeeded, as one value.
 */
package com.pridatra.chatroom.ui.mymusic.event

import hb.music.library.local.internal.entity.MusicSongMenu

data class RemoveMusicMenuSuccessEvent(val menuBean: MusicSongMenu)
