package hb.music.library.local.internal.ui.adapter

/** The song list of the local audio picker; its pages hear of a changed pick through [CheckStateListener]. */
class AlbumMediaAdapter {

    interface CheckStateListener {
        fun onUpdate()
    }
}
