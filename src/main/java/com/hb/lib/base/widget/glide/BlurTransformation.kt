/*
 * Blurs a bitmap for Glide: transform shrinks it by sampling, runs boxBlur along rows and then
 * along columns over one shared pixel array, and copies the result into a pooled bitmap. The cache
 * key, equals and hashCode depend only on radius and sampling.
 */
package com.hb.lib.base.widget.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the picture: it is scaled down by [sampling], box-blurred with [radius] (rows, then
 * columns) and handed back at the small size (the view scales it up, which smooths it further).
 */
class BlurTransformation(private val radius: Int = 25, private val sampling: Int = 4) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Integer division can reach zero on tiny pictures: a 3x3 picture with sampling 4 gives 0,
        // lifted to 1.
        val w = (toTransform.width / sampling).coerceAtLeast(1)
        val h = (toTransform.height / sampling).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(toTransform, w, h, true)
        val px = IntArray(w * h)
        small.getPixels(px, 0, w, 0, 0, w, h)
        // Radius 0 becomes 1 and 80 becomes 50, so a window holds at most 101 pixels.
        val r = radius.coerceIn(1, 50)
        boxBlur(px, w, h, r, true)
        boxBlur(px, w, h, r, false)
        val out = pool.get(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(px, 0, w, 0, 0, w, h)
        // createScaledBitmap returns the source itself when the size is unchanged (sampling 1), so
        // only a separate copy is recycled.
        if (small !== toTransform) small.recycle()
        return out
    }

    private fun boxBlur(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val line = IntArray(len)
        for (l in 0 until lines) {
            for (i in 0 until len) line[i] = px[if (horizontal) l * w + i else i * w + l]
            for (i in 0 until len) {
                var a = 0; var rr = 0; var g = 0; var b = 0; var n = 0
                // The window is clipped at the line's ends, so n shrinks there: with r = 2, i = 0
                // covers k = 0..2 and n = 3, while a middle pixel gets n = 5.
                for (k in (i - r).coerceAtLeast(0)..(i + r).coerceAtMost(len - 1)) {
                    val c = line[k]
                    a += c ushr 24; rr += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
                }
                px[if (horizontal) l * w + i else i * w + l] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BlurTransformation$radius/$sampling".toByteArray())
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = 31 * radius + sampling
}
