package com.pridatra.tribe.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * The tribe hall's square header: shows the square title and text, and hides itself when the
 * hall sends none.
 */
class TribeSquareInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val contentView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(contentView)
        isVisible = false
    }

    fun setSquareData(bean: com.pridatra.tribe.bean.TribeSquareBean?) {
        val hasData = bean != null && (!bean.title.isNullOrEmpty() || !bean.content.isNullOrEmpty())
        isVisible = hasData
        titleView.text = bean?.title
        contentView.text = bean?.content
    }
}
