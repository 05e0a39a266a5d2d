/*
 * Draws a rounded track and, over it, a thumb placed from an attached HorizontalScrollView;
 * attachTo sets that view's single scroll listener to one that redraws this bar on each scroll.
 */
package com.pridatra.mine.widget.vip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView

/** A bar showing which part of a sideways list is in sight (the thumb's share is the visible share). */
class MineVipScrollBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }
    private val thumb = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()
    private var target: HorizontalScrollView? = null

    fun attachTo(view: HorizontalScrollView) {
        target = view
        view.setOnScrollChangeListener { _, _, _, _, _ -> invalidate() }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, track)
        val view = target ?: return
        val content = view.getChildAt(0)?.width ?: 0
        // No thumb when the content fits or the view has no child, which also keeps the divisions
        // below from dividing by zero.
        if (content <= view.width || content == 0) return
        val share = view.width / content.toFloat()
        // For a 300 px view over 1200 px of content scrolled to 600, share is 0.25 and the thumb
        // spans half to three quarters of the bar.
        val start = view.scrollX / content.toFloat() * width
        rect.set(start, 0f, start + share * width, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, thumb)
    }
}
