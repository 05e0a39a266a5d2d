/*
 * Renames the activity's current song menu by loading it by menuIdValue on IO, setting the name,
 * then saving it in a new request coroutine.
 */
package com.pridatra.chatroom.ui.mymusic

import androidx.lifecycle.lifecycleScope

import hb.xrequest.launchRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// updateSongMenu — query + update, wrap in withContext(IO)
suspend fun editMenuNameSave(activity: ChatRoomMyMusicDetailActivity, newName: String) {
    val menu = withContext(Dispatchers.IO) { updateSongMenuQuery(activity) }
    // With no matching menu, nothing is renamed or saved.
    menu?.let {
        it.songMenuName = newName
        activity.lifecycleScope.launchRequest { editMenuNameDispatch(it) }
    }
}
