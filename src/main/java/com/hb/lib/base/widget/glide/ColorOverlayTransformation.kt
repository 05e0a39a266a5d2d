/*
 * Tints a bitmap for Glide by drawing it onto a pooled bitmap of the same size and painting one
 * translucent colour over it; the cache key, equals and hashCode use color and alpha.
 */
package com.hb.lib.base.widget.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Lays [color] over the picture with [alpha] (0..1), e.g. to darken a chat background. */
class ColorOverlayTransformation(private val color: Int, private val alpha: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A null config falls back to ARGB_8888.
        val out = pool.get(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        // Only color's RGB is kept and its alpha is replaced by this one: alpha 0.5 gives 127, as
        // toInt truncates 127.5.
        val a = (alpha.coerceIn(0f, 1f) * 255).toInt()
        canvas.drawColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)))
        return out
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("ColorOverlayTransformation$color/$alpha".toByteArray())
    }

    override fun equals(other: Any?) = other is ColorOverlayTransformation && other.color == color && other.alpha == alpha

    override fun hashCode() = 31 * color + alpha.hashCode()
}
