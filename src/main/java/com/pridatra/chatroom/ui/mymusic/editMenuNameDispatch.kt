/*
 * Moves the menu database update onto Dispatchers.IO and suspends the caller until it finishes.
 */
package com.pridatra.chatroom.ui.mymusic

import hb.music.library.local.internal.entity.MusicSongMenu

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun editMenuNameDispatch(menu: MusicSongMenu) {
    withContext(Dispatchers.IO) {
        editMenuNameDbUpdate(menu)
    }
}
