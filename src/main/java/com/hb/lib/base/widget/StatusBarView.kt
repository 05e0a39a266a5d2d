package com.hb.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A spacer as tall as the system status bar, for pages drawn under it. */
class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (resId > 0) resources.getDimensionPixelSize(resId) else 0
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }
}
