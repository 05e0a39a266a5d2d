package com.pridatra.message.ui.officialgroup.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A dark cover over the screen of a guide (MessageVoiceGuideDialog's holeLayout). With the hole
 * enabled, the cover leaves its first child's bounds clear, so what lies under that child (the
 * control the guide points at) stays visible.
 */
class HoleCoverLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var holeEnabled = false
    private val coverPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#B3000000") }
    private val coverPath = Path().apply { fillType = Path.FillType.EVEN_ODD }
    private val holeRect = RectF()

    fun setHoleEnabled(enabled: Boolean) {
        holeEnabled = enabled
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        coverPath.reset()
        coverPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        val hole = getChildAt(0)
        if (holeEnabled && hole != null) {
            holeRect.set(hole.left.toFloat(), hole.top.toFloat(), hole.right.toFloat(), hole.bottom.toFloat())
            val radius = holeRect.height() / 2
            coverPath.addRoundRect(holeRect, radius, radius, Path.Direction.CW)
        }
        canvas.drawPath(coverPath, coverPaint)
        super.dispatchDraw(canvas)
    }
}
