package hb.music.library.local.internal.model

import android.database.Cursor

/** The songs of one album of the local audio picker; its page hears of them through [AlbumMediaCallbacks]. */
class AlbumMediaCollection {

    interface AlbumMediaCallbacks {
        fun onAlbumMediaLoad(cursor: Cursor)

        fun onAlbumMediaReset()
    }
}
