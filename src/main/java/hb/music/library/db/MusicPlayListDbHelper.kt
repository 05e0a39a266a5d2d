/*
 * Reads and appends rows of the play_list table; queryAll returns them in id order, which is
 * insertion order because id autoincrements.
 */
package hb.music.library.db

import android.content.ContentValues
import hb.music.library.local.internal.entity.ItemAudio
import hb.music.library.local.internal.entity.MusicPlayList
import hb.music.library.local.internal.entity.MusicPlayListItem

/** The room's play list. */
object MusicPlayListDbHelper {
    @JvmStatic
    fun queryAll(): List<MusicPlayListItem>? = MusicDb.get().rawQuery("SELECT * FROM play_list ORDER BY id", null).rows {
        MusicPlayListItem(
            MusicPlayList(
                it.getLong(it.getColumnIndexOrThrow("id")),
                it.getString(it.getColumnIndexOrThrow("music_id")) ?: "",
                it.getString(it.getColumnIndexOrThrow("title")) ?: "",
                it.getString(it.getColumnIndexOrThrow("path")) ?: ""
            )
        )
    }

    @JvmStatic
    fun insert(item: MusicPlayList) {
        // Only the song fields are written: the id of item is ignored and the table assigns a new
        // one, so inserting the same song twice gives two rows.
        MusicDb.get().insert("play_list", null, ContentValues().apply {
            put("music_id", item.musicId)
            put("title", item.musicTitle)
            put("path", item.musicPath)
        })
    }

    /** Adds the songs to the play list. */
    @JvmStatic
    fun insert(songs: List<ItemAudio>) {
        songs.forEach { insert(MusicPlayList(musicId = it.fileId, musicTitle = it.title, musicPath = it.path)) }
    }
}
