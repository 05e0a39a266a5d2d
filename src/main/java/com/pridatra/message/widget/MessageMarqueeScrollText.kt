/*
 * Moves one line of text by a fixed pixel step on a 16 ms loop, counting full passes across the
 * view. startScroll resets the count and offset and posts the first step; advance redraws and
 * reposts itself until enough passes have been made, then calls the listener once.
 */
package com.pridatra.message.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View

/**
 * The scrolling line of the group marquee (MessageGroupTopMarqueeView): the text runs in at the
 * end edge and out past the start edge (mirrored when the gravity is END), [setScrollCount]
 * times, then the complete listener is told.
 */
class MessageMarqueeScrollText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var text = ""
    private var scrollCount = 1
    private var rounds = 0
    private var offset = 0f
    private var gravity = Gravity.START or Gravity.CENTER_VERTICAL
    private var onComplete: (() -> Unit)? = null
    private val step = Runnable { advance() }
    /**
     * Two density-independent pixels per frame, e.g. 6 px every 16 ms at density 3.
     */
    private val speed = resources.displayMetrics.density * 2

    init {
        setTextSize(12)
    }

    fun setScrollCount(count: Int) {
        scrollCount = count
    }

    fun setText(content: String?) {
        text = content.orEmpty()
        requestLayout()
        invalidate()
    }

    fun setTextSize(sp: Int) {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), resources.displayMetrics)
        requestLayout()
    }

    fun setTextColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setOnScrollCompleteListener(listener: () -> Unit) {
        onComplete = listener
    }

    fun setTextGravity(gravity: Int) {
        this.gravity = gravity
        invalidate()
    }

    fun startScroll() {
        // Removing the pending step first keeps a repeated call from running two loops that both
        // advance the offset.
        removeCallbacks(step)
        rounds = 0
        offset = 0f
        postDelayed(step, FRAME_MS)
    }

    private fun advance() {
        offset += speed
        // A pass ends once the text has travelled the view width plus its own width, fully off the
        // far edge; e.g. a width of 300 and text of 200 end the pass after offset 500.
        if (offset > width + paint.measureText(text)) {
            offset = 0f
            // A count of zero or one ends after the first pass, since rounds is already 1 here.
            if (++rounds >= scrollCount) {
                invalidate()
                onComplete?.invoke()
                return
            }
        }
        invalidate()
        postDelayed(step, FRAME_MS)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fm = paint.fontMetrics
        val h = (fm.descent - fm.ascent).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val fm = paint.fontMetrics
        val y = (height - fm.descent - fm.ascent) / 2
        val toRight = Gravity.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.RIGHT
        // Moving left, the text starts at the right edge (x = width); moving right, it starts
        // fully left of the view (x = -text width) and enters from there.
        val x = if (toRight) offset - paint.measureText(text) else width - offset
        canvas.drawText(text, x, y, paint)
    }

    override fun onDetachedFromWindow() {
        // Stops the frame loop so that it does not keep posting after the view leaves its window.
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}
