// Stand-in for the Luban image compressor (top.zibin.luban; the served fork's callbacks differ):
// each picture is decoded at most 1280 px on its longer side and written as a JPEG (quality 80)
// into the cache, one callback per file.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

class Luban private constructor(private val context: Context) {

    private val paths = ArrayList<String>()
    private var listener: OnCompressListener? = null

    fun load(list: List<String>): Luban = apply { paths.addAll(list) }

    fun setCompressListener(listener: OnCompressListener): Luban = apply { this.listener = listener }

    fun launch() {
        val callback = listener
        callback?.onStart()
        for (path in paths) {
            try {
                callback?.onSuccess(compress(path))
            } catch (e: Exception) {
                callback?.onError(e)
            }
        }
    }

    private fun compress(path: String): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not a picture: $path")
        val out = File(context.cacheDir, "luban_${System.nanoTime()}.jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        return out
    }

    companion object {
        private const val MAX_SIDE = 1280
        private const val QUALITY = 80

        @JvmStatic
        fun with(context: Context): Luban = Luban(context)
    }
}
