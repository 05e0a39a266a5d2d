package hb.music.library

import hb.music.library.db.MusicDb

/** Opens (init) and closes the music store. */
object MusicDbHelper {
    @JvmStatic
    fun init() {
        MusicDb.open()
    }

    @JvmStatic
    fun close() {
        MusicDb.close()
    }
}
