package com.hb.lib.base.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions

/**
 * An image in a line of text: the drawable [resId] at [setDrawableSize] (its own size by default),
 * aligned to the text as [setAlign] says. [view] is the text view it shows in.
 */
class GlideImageSpan(private val view: TextView, @DrawableRes private val resId: Int) : ReplacementSpan() {

    enum class Align { BASELINE, BOTTOM, CENTER }

    private var align = Align.BOTTOM
    private var requestOptions: RequestOptions? = null
    private var width = -1
    private var height = -1

    private val drawable: Drawable? by lazy {
        ContextCompat.getDrawable(view.context, resId)?.also { d ->
            val w = if (width > 0) width else d.intrinsicWidth
            val h = if (height > 0) height else d.intrinsicHeight
            d.setBounds(0, 0, w, h)
        }
    }

    fun setRequestOptions(options: RequestOptions): GlideImageSpan = apply { requestOptions = options }

    fun setAlign(align: Align): GlideImageSpan = apply { this.align = align }

    fun setRequestOption(options: RequestOptions): GlideImageSpan = setRequestOptions(options)

    /** Short names of setRequestOptions, setAlign and setDrawableSize. */
    fun G(options: RequestOptions): GlideImageSpan = setRequestOptions(options)

    fun o(align: Align): GlideImageSpan = setAlign(align)

    fun q(width: Int, height: Int): GlideImageSpan = setDrawableSize(width, height)

    fun setDrawableSize(width: Int, height: Int): GlideImageSpan = apply {
        this.width = width
        this.height = height
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable?.bounds ?: return 0
        if (fm != null && align == Align.CENTER) {
            val font = paint.fontMetricsInt
            val center = (font.descent + font.ascent) / 2
            fm.ascent = minOf(font.ascent, center - bounds.height() / 2)
            fm.top = fm.ascent
            fm.descent = maxOf(font.descent, center + bounds.height() / 2)
            fm.bottom = fm.descent
        }
        return bounds.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable ?: return
        val h = d.bounds.height()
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
