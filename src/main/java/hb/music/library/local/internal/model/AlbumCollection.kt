package hb.music.library.local.internal.model

import android.database.Cursor

/** The albums of the local audio picker; its host hears of a loaded album list through [AlbumCallbacks]. */
class AlbumCollection {

    interface AlbumCallbacks {
        fun onAlbumLoad(cursor: Cursor)

        fun onAlbumReset()
    }
}
