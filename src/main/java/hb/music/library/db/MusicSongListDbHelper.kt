/*
 * Reads and stores rows of the song table; insert replaces a stored song with the same file id,
 * and queryAll has no ORDER BY, so its row order is not defined.
 */
package hb.music.library.db

import android.database.sqlite.SQLiteDatabase
import hb.music.library.local.internal.entity.ItemAudio

/** All songs the user added. */
object MusicSongListDbHelper {
    @JvmStatic
    fun queryAll(): List<ItemAudio> = MusicDb.get().rawQuery("SELECT * FROM song", null).rows { it.toAudio() }

    @JvmStatic
    fun queryAllSongs(): List<ItemAudio> = queryAll()

    @JvmStatic
    fun insert(audio: ItemAudio) {
        MusicDb.get().insertWithOnConflict("song", null, audio.toValues(), SQLiteDatabase.CONFLICT_REPLACE)
    }

    @JvmStatic
    fun insertSong(audio: ItemAudio) = insert(audio)
}
