package hb.music.library.local.internal.entity

/** A song (musicId = ItemAudio.fileId) in a song menu (songMenuId). */
data class MusicSongMenuCourse(
    var id: Long = 0,
    var musicId: String = "",
    var songMenuId: Long = 0
) {
    constructor(songMenuId: Long, songId: String) : this(0, songId, songMenuId)
}

/** The answer of MusicSongMenuCourseDbHelper.queryByFileId: the link found, if any. */
class MusicSongMenuCourseResult(val menu: MusicSongMenuCourse?)
