/*
 * Draws page dots, rebuilding them on each initIndicator call.
 */
package com.pridatra.call.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.hb.lib.base.extension.dp
import hb.drawable.shape.extend.fill

/** The page dots of a guide: one dot per page, the current one opaque. */
class CallGuideIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun initIndicator(count: Int, position: Int) {
        removeAllViews()
        repeat(count) { index ->
            addView(View(context).apply {
                layoutParams = LayoutParams(6.dp(), 6.dp()).apply { marginStart = 3.dp(); marginEnd = 3.dp() }
                // For count 3 and position 1, dot 1 is white and dots 0 and 2 are white at alpha
                // 102 of 255; a position outside 0 to count - 1 leaves no dot white.
                fill(shape = 1, color = if (index == position) Color.WHITE else Color.argb(102, 255, 255, 255))
            })
        }
    }
}
