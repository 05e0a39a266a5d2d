/*
 * Runs the blur on the CPU. It downscales the bitmap, reads its packed ARGB pixels into an array,
 * and runs boxBlur three times, first over rows and then over columns. It writes the result into
 * the small mutable copy and shows that copy. CENTER_CROP scales the small bitmap up to fill the
 * view.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The room's blurred background: [setBlurRenderScriptBitmap] shows the picture shrunk by
 * `sampling` and blurred with a box blur of `radius` pixels (three passes, close to a Gaussian).
 */
class ChatRoomBlurImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setBlurRenderScriptBitmap(bitmap: Bitmap, radius: Int, sampling: Int) {
        // A sampling of zero or less counts as 1. Width and height stay at least 1, so a 3x3
        // bitmap with sampling 4 becomes 1x1.
        val s = sampling.coerceAtLeast(1)
        val w = (bitmap.width / s).coerceAtLeast(1)
        val h = (bitmap.height / s).coerceAtLeast(1)
        // The copy is mutable, which setPixels needs, and it is ARGB_8888, so each int holds A, R,
        // G and B in 8-bit fields.
        val small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        // The radius is clamped to 0..25; a radius of 0 leaves the pixels unblurred.
        val r = radius.coerceIn(0, 25)
        if (r > 0) repeat(3) {
            boxBlur(pixels, w, h, r, true)
            boxBlur(pixels, w, h, r, false)
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h)
        setImageBitmap(small)
    }

    /** One box-blur pass along rows (horizontal) or columns. */
    private fun boxBlur(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val out = IntArray(len)
        for (line in 0 until lines) {
            // Indices past either end are clamped, so the edge pixel repeats. With r = 2 at i = 0,
            // positions -2 and -1 both read pixel 0.
            fun at(i: Int) = px[if (horizontal) line * w + i.coerceIn(0, len - 1) else i.coerceIn(0, len - 1) * w + line]
            var a = 0; var rr = 0; var g = 0; var b = 0
            for (i in -r..r) {
                val c = at(i)
                a += c ushr 24; rr += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
            }
            // The window holds 2r + 1 pixels, for example 5 when r = 2, and each channel's sum is
            // divided by that count.
            val n = 2 * r + 1
            for (i in 0 until len) {
                // Results go to out rather than px, because later windows on this line still read
                // the original px values.
                out[i] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
                // Adding pixel i+r+1 and removing pixel i-r slides the window, so the next
                // iteration's sums cover i+1-r through i+1+r.
                val add = at(i + r + 1)
                val sub = at(i - r)
                a += (add ushr 24) - (sub ushr 24)
                rr += ((add shr 16) and 0xff) - ((sub shr 16) and 0xff)
                g += ((add shr 8) and 0xff) - ((sub shr 8) and 0xff)
                b += (add and 0xff) - (sub and 0xff)
            }
            for (i in 0 until len) px[if (horizontal) line * w + i else i * w + line] = out[i]
        }
    }
}
