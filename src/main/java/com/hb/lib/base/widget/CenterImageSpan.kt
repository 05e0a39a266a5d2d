/*
 * Draws a drawable inside a line of text so that its vertical middle lines up with the middle of
 * the text. getSize stretches the line's font metrics around that middle to fit the drawable, and
 * draw moves the drawable to the same middle.
 */
package com.hb.lib.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/** An image in a line of text, centred on the text's height instead of sitting on its baseline. */
class CenterImageSpan(context: Context, @DrawableRes resourceId: Int) : ImageSpan(context, resourceId) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val font = paint.fontMetricsInt
            val textHeight = font.descent - font.ascent
            // With ascent -40 and descent 10, textHeight is 50 and center is -15, so a 30 px
            // drawable gets ascent -30 and descent 0.
            val center = font.ascent + textHeight / 2
            fm.ascent = center - rect.height() / 2
            fm.top = fm.ascent
            fm.descent = center + rect.height() / 2
            fm.bottom = fm.descent
        }
        // The width is the bounds' right edge, so it equals the drawable's width only when its
        // bounds start at left 0.
        return rect.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable
        val font = paint.fontMetricsInt
        // y is the baseline; with baseline 100, ascent -40, descent 10 and a 30 px drawable, the
        // top is 100 - 15 - 15 = 70.
        val transY = y + (font.descent + font.ascent) / 2 - d.bounds.height() / 2
        // Save and restore keep the translation from shifting whatever the canvas draws
        // afterwards.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
