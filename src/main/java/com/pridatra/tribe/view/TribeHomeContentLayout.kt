/*
 * A vertical LinearLayout that clips its children to a rounded rectangle. setCornerRadii stores
 * one radius per corner and invalidates the view, and dispatchDraw rebuilds the clip path from the
 * current size on every draw.
 */
package com.pridatra.tribe.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

/** The tribe home's tab and pager column, its corners clipped to the radii last set. */
class TribeHomeContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Path.addRoundRect takes an x/y pair per corner, clockwise from top-left, so each corner
     * fills two slots with the same value. The array is all zeros until it is set, which gives
     * square corners.
     */
    private val radii = FloatArray(8)
    private val path = Path()

    init {
        orientation = VERTICAL
    }

    /** Top-left, top-right, bottom-right and bottom-left radii in pixels. */
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        radii[0] = topLeft; radii[1] = topLeft
        radii[2] = topRight; radii[3] = topRight
        radii[4] = bottomRight; radii[5] = bottomRight
        radii[6] = bottomLeft; radii[7] = bottomLeft
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radii, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
