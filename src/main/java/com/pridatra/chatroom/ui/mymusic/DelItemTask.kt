/*
 * Removes each given song from the menu with id menuIdValue on the IO dispatcher, posting one
 * LoadMusicMenuEvent per song with that menu id and the song.
 */
package com.pridatra.chatroom.ui.mymusic

import com.pridatra.chatroom.ui.mymusic.event.LoadMusicMenuEvent
import hb.music.library.local.internal.entity.ItemAudio
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatRoomMyMusicDetailActivity.delItemTask(list: ArrayList<ItemAudio>) {
    withContext(Dispatchers.IO) {
        list.forEach { it ->
            this@delItemTask.removeMusicFromMenu(it)
            XEventBus.post(LoadMusicMenuEvent(menuIdValue, it))
        }
    }
}
