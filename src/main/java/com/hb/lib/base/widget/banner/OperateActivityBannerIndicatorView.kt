/*
 * Draws a horizontal row of rounded indicator items, one per banner page, and paints the selected
 * page in its own colour. update sets the count and the selection, then requests layout. onMeasure
 * sizes the view from the count, and onDraw lays the items out from the left. setCurrentItem only
 * moves the selection and redraws.
 */
package com.hb.lib.base.widget.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.getColorCompat
import com.hb.lib.widget.utils.LayoutDirectionUtil
import hb.xstyle.R

/**
 * banner指示器
 */
class OperateActivityBannerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Spacing, height and width all default to 4dp.
         */
        private fun defaultItemDistance(context: Context) = dp2px(4, context)

        private fun defaultItemHeight(context: Context) = dp2px(4, context)

        private fun defaultItemWidth(context: Context) = dp2px(4, context)

        private fun createSelectedPaint(context: Context) = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = getColorCompat(R.color.indicator_selected_color, context);
        }

        private fun createUnselectedPaint(context: Context) = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = getColorCompat(R.color.indicator_unselected_color, context);
        }
    }

    /**
     * Lazy because the context is only known once the view exists.
     */
    private val mIndicatorItemDistance: Int by lazy {
        defaultItemDistance(context)
    }
    private val mUnSelectedPaint: Paint by lazy {
        createUnselectedPaint(context)
    }
    private val mSelectedPaint: Paint by lazy {
        createSelectedPaint(context)
    }
    private val mIndicatorItemWidth: Int by lazy {
        defaultItemWidth(context)
    }
    private val mIndicatorItemHeight: Int by lazy {
        defaultItemHeight(context)
    }
    var mIndicatorItemCount: Int = 0
    var mCurrentSelectedPosition: Int = 0
     private val rect=RectF()
    /**
     * 更新指示器Item数量和当前选中item
     */
    fun update(indicatorItemCount: Int, currentSelectedPosition: Int = 0) {
        mIndicatorItemCount = indicatorItemCount
        mCurrentSelectedPosition = currentSelectedPosition
        // Width depends on the item count, so a new layout pass is needed and not just a redraw.
        requestLayout()
    }

    init {
        LayoutDirectionUtil.applyLayoutDirection(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val multiply = mIndicatorItemCount
        for (i in 0 until multiply) {
            // Each step advances by width plus distance, so with 4dp defaults item 2 starts at
            // 16dp.
            val left = i * mIndicatorItemWidth + mIndicatorItemDistance * i + 0F
            val paint: Paint =
                if (i == mCurrentSelectedPosition) mSelectedPaint else mUnSelectedPaint
            // Bottom is item height minus paddingBottom, so bottom padding shrinks the drawn item.
            rect.set(
                left,
                paddingTop.toFloat(),
                left + mIndicatorItemWidth,
                (mIndicatorItemHeight - paddingBottom).toFloat()
            )
            // The radius far exceeds half the 4dp size, so each item is drawn fully rounded as a
            // dot or pill.
            canvas.drawRoundRect(rect, 100f, 100f, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is n items plus n−1 gaps, so 3 items at 4dp give 20dp and 0 items give 0. Height
        // stays the item height whatever the spec.
        setMeasuredDimension(
            mIndicatorItemCount * mIndicatorItemWidth + (mIndicatorItemCount - 1).coerceAtLeast(0) * mIndicatorItemDistance,
            mIndicatorItemHeight
        )
    }

    fun setCurrentItem(realCurrentItem: Int) {
        // Only clamps from above: with 3 items, 5 becomes 2. With 0 items the result is −1, so no
        // item is drawn as selected.
        mCurrentSelectedPosition = if (realCurrentItem >= mIndicatorItemCount) {
            mIndicatorItemCount - 1
        } else {
            realCurrentItem
        }
        // Redraws without a new layout, since the size does not depend on the selection.
        postInvalidate()
    }

}
