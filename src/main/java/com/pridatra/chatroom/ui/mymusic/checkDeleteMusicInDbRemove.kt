/*
 * Passes the item straight to the activity's removeMusicFromMenuNew and does nothing else.
 */
package com.pridatra.chatroom.ui.mymusic

import hb.music.library.local.internal.entity.ItemAudio

suspend fun checkDeleteMusicInDbRemove(activity: ChatRoomMyMusicDetailActivity, itemAudio: ItemAudio) {
    activity.removeMusicFromMenuNew(itemAudio)
}
