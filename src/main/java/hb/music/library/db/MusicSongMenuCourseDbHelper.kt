package hb.music.library.db

import android.content.ContentValues
import hb.music.library.local.internal.entity.ItemAudio
import hb.music.library.local.internal.entity.MusicSongMenuCourse
import hb.music.library.local.internal.entity.MusicSongMenuCourseResult

/** Which songs are in which song menu. */
object MusicSongMenuCourseDbHelper {

    private fun course(c: android.database.Cursor) = MusicSongMenuCourse(
        c.getLong(c.getColumnIndexOrThrow("id")),
        c.getString(c.getColumnIndexOrThrow("music_id")) ?: "",
        c.getLong(c.getColumnIndexOrThrow("menu_id"))
    )

    /** The link of song fileId to menu menuId, null if none. */
    @JvmStatic
    fun query(menuId: Long, fileId: String): MusicSongMenuCourse? =
        MusicDb.get().rawQuery(
            "SELECT * FROM menu_course WHERE menu_id = ? AND music_id = ? LIMIT 1",
            arrayOf(menuId.toString(), fileId)
        ).rows { course(it) }.firstOrNull()

    @JvmStatic
    fun queryMenuCourse(menuId: Long, fileId: String): MusicSongMenuCourse? = query(menuId, fileId)

    @JvmStatic
    fun queryByFileId(menuId: Long, fileId: String): MusicSongMenuCourseResult =
        MusicSongMenuCourseResult(query(menuId, fileId))

    /** The songs of menu menuId, in the order they were added. */
    @JvmStatic
    fun querySongs(menuId: Long): List<ItemAudio> = MusicDb.get().rawQuery(
        "SELECT song.* FROM menu_course JOIN song ON song.file_id = menu_course.music_id WHERE menu_course.menu_id = ? ORDER BY menu_course.id",
        arrayOf(menuId.toString())
    ).rows { it.toAudio() }

    @JvmStatic
    fun insert(course: MusicSongMenuCourse) {
        MusicDb.get().insert("menu_course", null, ContentValues().apply {
            put("music_id", course.musicId)
            put("menu_id", course.songMenuId)
        })
    }

    @JvmStatic
    fun insertMenuCourse(course: MusicSongMenuCourse) = insert(course)

    /** Adds audio to menu menuId (the song is stored too), unless it is there already. */
    @JvmStatic
    fun insert(menuId: Long, audio: ItemAudio) {
        MusicSongListDbHelper.insert(audio)
        if (query(menuId, audio.fileId) == null) insert(MusicSongMenuCourse(menuId, audio.fileId))
    }

    @JvmStatic
    fun delete(course: MusicSongMenuCourse?) {
        course ?: return
        MusicDb.get().delete("menu_course", "id = ?", arrayOf(course.id.toString()))
    }

    @JvmStatic
    fun deleteByMenuId(menuId: Long) {
        MusicDb.get().delete("menu_course", "menu_id = ?", arrayOf(menuId.toString()))
    }

    /** Removes the song from every menu and from the songs. */
    @JvmStatic
    fun deleteAudio(audio: ItemAudio) {
        MusicDb.get().delete("menu_course", "music_id = ?", arrayOf(audio.fileId))
        MusicDb.get().delete("song", "file_id = ?", arrayOf(audio.fileId))
    }
}
