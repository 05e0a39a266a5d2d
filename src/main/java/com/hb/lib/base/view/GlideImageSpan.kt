/*
 * Draws a drawable or a Glide-loaded URL picture inside text: getSize reports the image width and,
 * for CENTER, stretches the line's font metrics, and draw shifts the canvas by the alignment. Both
 * reach the image through the drawable getter, which starts one load on first use and returns null
 * until it arrives. Until then the span takes no width, and reassigning the text lays it out again
 * once the picture is ready.
 */
package com.hb.lib.base.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * An image in a line of text: the drawable [resId] at [setDrawableSize] (its own size by default),
 * aligned to the text as [setAlign] says. [view] is the text view it shows in.
 */
class GlideImageSpan(private val view: TextView, @DrawableRes private val resId: Int) : ReplacementSpan() {

    enum class Align { BASELINE, BOTTOM, CENTER }

    private var align = Align.BOTTOM
    private var requestOptions: RequestOptions? = null
    /**
     * -1 means unset, and sizeOf then falls back to the drawable's intrinsic size for that side.
     */
    private var width = -1
    private var height = -1

    /** A remote picture ([url]) in place of a drawable id: it shows once loaded. */
    private var url: String? = null
    private var loaded: Drawable? = null
    /**
     * Set before the request is made, so getSize and draw, which both call the getter, start only
     * one load.
     */
    private var started = false

    constructor(view: TextView, url: String) : this(view, 0) {
        this.url = url
    }

    private fun load(url: String) {
        started = true
        var request = Glide.with(view).load(url)
        requestOptions?.let { request = request.apply(it) }
        request.into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                loaded = resource.also { sizeOf(it) }
                // the text lays itself out again around the loaded picture
                view.text = view.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    private fun sizeOf(d: Drawable) {
        val w = if (width > 0) width else d.intrinsicWidth
        val h = if (height > 0) height else d.intrinsicHeight
        d.setBounds(0, 0, w, h)
    }

    /**
     * Lazy, so a size from setDrawableSize reaches the resource drawable only if it is set before
     * the span is first measured or drawn.
     */
    private val resDrawable: Drawable? by lazy {
        if (resId == 0) null else ContextCompat.getDrawable(view.context, resId)?.also { sizeOf(it) }
    }

    private val drawable: Drawable?
        get() {
            val u = url ?: return resDrawable
            if (!started) load(u)
            return loaded
        }

    fun setRequestOptions(options: RequestOptions): GlideImageSpan = apply { requestOptions = options }

    fun setAlign(align: Align): GlideImageSpan = apply { this.align = align }

    fun setRequestOption(options: RequestOptions): GlideImageSpan = setRequestOptions(options)

    fun setDrawableSize(width: Int, height: Int): GlideImageSpan = apply {
        this.width = width
        this.height = height
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable?.bounds ?: return 0
        if (fm != null && align == Align.CENTER) {
            val font = paint.fontMetricsInt
            // This is the text's vertical middle relative to the baseline. For example, ascent -20
            // and descent 6 give -7, and a 30-high image then widens the metrics to ascent -22 and
            // descent 8.
            val center = (font.descent + font.ascent) / 2
            fm.ascent = minOf(font.ascent, center - bounds.height() / 2)
            fm.top = fm.ascent
            fm.descent = maxOf(font.descent, center + bounds.height() / 2)
            fm.bottom = fm.descent
        }
        // sizeOf sets bounds starting at 0, so the right edge equals the image width.
        return bounds.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable ?: return
        val h = d.bounds.height()
        // BASELINE puts the image's bottom on the baseline and BOTTOM puts it on the line's
        // bottom. CENTER centres it on the same middle that getSize used.
        val transY = when (align) {
            Align.BASELINE -> y - h
            Align.BOTTOM -> bottom - h
            Align.CENTER -> y + (paint.fontMetricsInt.descent + paint.fontMetricsInt.ascent) / 2 - h / 2
        }
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
