/*
 * Keeps one lazily created open-helper for the music tables and hands its writable database to the
 * table helpers, which read rows through rows and map songs with toValues and toAudio. rows closes
 * the cursor when mapping ends. The column names in toValues and toAudio must match the song table
 * made in onCreate, so a renamed column has to change in all three places.
 */
package hb.music.library.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import hb.music.library.local.internal.entity.ItemAudio
import hb.xstatic.XStatic

/**
 * The music store "hb_music.db": songs, song menus, the songs of each menu (course) and the
 * room's play list. Opened by MusicDbHelper.init (or on first use), closed by close().
 */
internal class MusicDb(context: Context) : SQLiteOpenHelper(context, "hb_music.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // file_id as the primary key is what lets MusicSongListDbHelper.insert replace a song
        // stored again instead of adding a second row.
        db.execSQL("CREATE TABLE song (file_id TEXT PRIMARY KEY, title TEXT, artist TEXT, path TEXT, duration INTEGER, size INTEGER)")
        db.execSQL("CREATE TABLE song_menu (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, song_count INTEGER, create_time INTEGER)")
        db.execSQL("CREATE TABLE menu_course (id INTEGER PRIMARY KEY AUTOINCREMENT, music_id TEXT, menu_id INTEGER)")
        db.execSQL("CREATE TABLE play_list (id INTEGER PRIMARY KEY AUTOINCREMENT, music_id TEXT, title TEXT, path TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        @Volatile
        private var instance: MusicDb? = null

        /**
         * Double-checked creation: the volatile read skips the lock once the helper exists, and
         * the second check inside the lock stops two threads from each building one.
         */
        fun get(): SQLiteDatabase = (instance ?: synchronized(this) {
            instance ?: MusicDb(XStatic.getContext()!!.applicationContext).also { instance = it }
        }).writableDatabase

        fun open() {
            get()
        }

        /**
         * Takes the same lock as get, so a later get builds and opens a new helper instead of
         * using the closed one.
         */
        fun close() {
            synchronized(this) {
                instance?.close()
                instance = null
            }
        }
    }
}

internal inline fun <T> Cursor.rows(map: (Cursor) -> T): List<T> = use {
    val out = ArrayList<T>()
    while (it.moveToNext()) out.add(map(it))
    out
}

internal fun ItemAudio.toValues() = ContentValues().apply {
    put("file_id", fileId)
    put("title", title)
    put("artist", artist)
    put("path", path)
    put("duration", duration)
    put("size", size)
}

internal fun Cursor.toAudio() = ItemAudio(
    fileId = getString(getColumnIndexOrThrow("file_id")) ?: "",
    title = getString(getColumnIndexOrThrow("title")) ?: "",
    artist = getString(getColumnIndexOrThrow("artist")) ?: "",
    path = getString(getColumnIndexOrThrow("path")) ?: "",
    duration = getLong(getColumnIndexOrThrow("duration")),
    size = getLong(getColumnIndexOrThrow("size"))
)
