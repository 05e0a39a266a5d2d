package hb.music.library.local.internal.entity

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

/** One local song: its media id (fileId), title, artist, file path, length (ms) and size. */
data class ItemAudio(
    var fileId: String = "",
    var title: String = "",
    var artist: String = "",
    var path: String = "",
    var duration: Long = 0,
    var size: Long = 0
) {
    /** The song's uri in the media store (from its media id). */
    val contentUri: Uri
        get() = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, fileId.toLongOrNull() ?: 0L)

    companion object {
        /** The song at the cursor's row of a MediaStore audio query. */
        @JvmStatic
        fun valueOf(cursor: Cursor): ItemAudio {
            fun str(col: String) = cursor.getColumnIndex(col).let { if (it >= 0) cursor.getString(it) ?: "" else "" }
            fun num(col: String) = cursor.getColumnIndex(col).let { if (it >= 0) cursor.getLong(it) else 0L }
            return ItemAudio(
                fileId = num(MediaStore.MediaColumns._ID).toString(),
                title = str(MediaStore.MediaColumns.TITLE),
                artist = str(MediaStore.Audio.AudioColumns.ARTIST),
                path = str(MediaStore.MediaColumns.DATA),
                duration = num(MediaStore.Audio.AudioColumns.DURATION),
                size = num(MediaStore.MediaColumns.SIZE)
            )
        }
    }
}
