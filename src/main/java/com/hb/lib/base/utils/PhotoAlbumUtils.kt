package com.hb.lib.base.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Saves a picture into the photo album (Pictures, through MediaStore); with keepCopy also into the
 * app's cache, and that file goes to the callback (a page may upload it), else null.
 */
object PhotoAlbumUtils {

    /** The same as [saveBitmap] (the name the certificate dialogs use). */
    fun saveBitmapToAlbum(context: Context, bitmap: Bitmap, fileName: String, keepCopy: Boolean, callback: SaveImage2AlbumCallback) =
        saveBitmap(context, bitmap, fileName, keepCopy, callback)

    fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String, keepCopy: Boolean, callback: SaveImage2AlbumCallback) {
        try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            uri?.let { context.contentResolver.openOutputStream(it) }?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            var copy: File? = null
            if (keepCopy) {
                copy = File(context.cacheDir, fileName)
                FileOutputStream(copy).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            callback.onSaved(copy)
        } catch (e: Exception) {
            callback.onError()
        }
    }
}
