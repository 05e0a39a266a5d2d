package hb.music.library.local.internal.entity

import hb.music.library.db.MusicSongMenuCourseDbHelper

/**
 * A song menu (play list the user keeps): id, name, number of songs. musicListWithMenu reads its
 * songs from the store once; resetMusicListWithMenu makes the next read fresh.
 */
data class MusicSongMenu(
    var id: Long = 0,
    var songMenuName: String = "",
    var songCount: Int = 0,
    var createTime: Long = System.currentTimeMillis()
) {
    private var songs: ArrayList<ItemAudio>? = null

    val musicListWithMenu: ArrayList<ItemAudio>
        get() = songs ?: ArrayList(MusicSongMenuCourseDbHelper.querySongs(id)).also { songs = it }

    fun resetMusicListWithMenu() {
        songs = null
    }
}
