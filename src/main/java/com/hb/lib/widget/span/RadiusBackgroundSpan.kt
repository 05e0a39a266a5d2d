package com.hb.lib.widget.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt

/**
 * Draws the characters it spans as a label: [textColor] text on a [bgColor] rounded rectangle
 * ([radius] corners), [leftMargin] padding on both sides, the box reaching [textMarginTop] above
 * and [textMarginBottom] below the text; [fakeBold] thickens the text.
 */
class RadiusBackgroundSpan(
    private val leftMargin: Int,
    private val textMarginTop: Int,
    private val textMarginBottom: Int,
    private val radius: Int,
    @ColorInt private val bgColor: Int,
    @ColorInt private val textColor: Int,
    private val fakeBold: Boolean = false,
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val width = paint.measureText(text ?: "", start, end)
        return (width + leftMargin * 2).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val content = text ?: return
        val width = paint.measureText(content, start, end)
        val font = paint.fontMetrics
        val rect = RectF(x, y + font.ascent - textMarginTop, x + width + leftMargin * 2, y + font.descent + textMarginBottom)
        val bg = Paint(paint).apply { color = bgColor; style = Paint.Style.FILL; isAntiAlias = true }
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), bg)
        val fg = Paint(paint).apply { color = textColor; isFakeBoldText = fakeBold }
        canvas.drawText(content, start, end, x + leftMargin, y.toFloat(), fg)
    }
}
