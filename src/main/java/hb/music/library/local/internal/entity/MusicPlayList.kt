package hb.music.library.local.internal.entity

/** A song in the room's play list. */
data class MusicPlayList(
    var id: Long = 0,
    var musicId: String = "",
    var musicTitle: String = "",
    var musicPath: String = ""
)

/** A play list row as MusicPlayListDbHelper.queryAll gives it. */
class MusicPlayListItem(val musicPlayList: MusicPlayList?)
