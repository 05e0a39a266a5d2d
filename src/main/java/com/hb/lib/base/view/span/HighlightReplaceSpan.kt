package com.hb.lib.base.view.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt

/**
 * Draws [text] in [color] (and [typeface], when given) in place of the characters it spans: a
 * placeholder such as "{1}" in a template shows as the highlighted value.
 */
class HighlightReplaceSpan @JvmOverloads constructor(
    private val text: CharSequence,
    @ColorInt private val color: Int,
    private val typeface: Typeface? = null,
) : ReplacementSpan() {

    private fun styled(paint: Paint): Paint = Paint(paint).also { p ->
        p.color = color
        if (typeface != null) p.typeface = typeface
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let { paint.getFontMetricsInt(it) }
        return styled(paint).measureText(this.text, 0, this.text.length).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        canvas.drawText(this.text, 0, this.text.length, x, y.toFloat(), styled(paint))
    }
}
