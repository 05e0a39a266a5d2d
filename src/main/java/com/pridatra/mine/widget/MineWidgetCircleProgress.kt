/*
 * Draws a circular progress ring: a full track circle in one color, then an arc over it in another
 * color whose length is proportional to a progress value from 0 to 100. Stroke width and both
 * colors are read once from XML attributes, with fallbacks. Progress can come from XML and later
 * from setProgress, which also triggers a redraw. One Paint is shared by both draw steps, and only
 * its color is switched between them.
 */
package com.pridatra.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.hb.lib.base.extension.dpToPxF
import com.hb.lib.base.extension.getColorInt
import com.pridatra.mine.R
import kotlin.math.min

class MineWidgetCircleProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokeWidth: Float
    private val trackColor: Int
    private val progressColor: Int

    /**
     * Percentage of the ring to fill; setProgress clamps it to 0..100.
     */
    private var progress: Int = 0

    private val progressPaint: Paint by lazy { createProgressPaint() }

    companion object {
        private fun createProgressPaint(): Paint {
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
            }
        }
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineWidgetCircleProgress)
        strokeWidth = typedArray.getDimension(R.styleable.MineWidgetCircleProgress_strokeWidth, dpToPxF(4, context))
        trackColor =
            typedArray.getColor(R.styleable.MineWidgetCircleProgress_trackColor, getColorInt(com.pridatra.resource.R.color.circle_progress_track, context))
        progressColor =
            typedArray.getColor(R.styleable.MineWidgetCircleProgress_progressColor, getColorInt(hb.xstyle.R.color.circle_progress_fill, context))
        progress = typedArray.getInt(R.styleable.MineWidgetCircleProgress_progress, 0)
        typedArray.recycle()
        // The stroke width is set only once, here. Each draw step then changes only the paint
        // color, so the track must be drawn before the arc.
        progressPaint.strokeWidth = strokeWidth
    }

    private fun drawTrack(canvas: Canvas) {
        // Subtracting the stroke width keeps the centered stroke inside the view. For example, a
        // 100x80 view with a 4px stroke gets a radius of (80 - 4) / 2 = 38.
        val radius = (min(width, height) - strokeWidth) / 2
        progressPaint.color = trackColor
        canvas.drawCircle(width / 2f, height / 2f, radius, progressPaint)
    }

    private fun drawProgressArc(canvas: Canvas) {
        val radius = (min(width, height) - strokeWidth) / 2
        val cx = width / 2f
        val cy = height / 2f
        // The arc starts at 270° (the top) and a negative sweep runs counterclockwise. For
        // example, progress 25 gives -90°, a quarter ring ending at 9 o'clock.
        val sweep = -360f * progress / 100f

        progressPaint.color = progressColor
        canvas.drawArc(
            cx - radius, cy - radius,
            cx + radius, cy + radius,
            270f, sweep, false, progressPaint
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawProgressArc(canvas)
    }

    fun setProgress(progress: Int) {
        // postInvalidate schedules the redraw, so this can be called off the UI thread.
        this.progress = progress.coerceIn(0, 100)
        postInvalidate()
    }
}
