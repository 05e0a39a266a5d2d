package hb.music.library.local.internal.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The file path of a local song's uri (a file uri's path, or the DATA column of a content uri). */
object PathUtils {

    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
        if (!"content".equals(uri.scheme, ignoreCase = true)) return null
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
