/*
 * Switches a frame between its centered empty note, added in init, and its other children; each
 * switch resets every child's visibility.
 */
package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** A list's frame that shows either its content (the children) or an empty note. */
class StateFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val emptyView = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(hb.hwsj.module_str.R.string.no_data)
        visibility = View.GONE
    }

    init {
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun showEmpty() = show(true)

    fun showContent() = show(false)

    private fun show(empty: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // With empty true only the note shows; with false every other child turns VISIBLE,
            // even one hidden before, and the note GONE.
            child.visibility = if ((child === emptyView) == empty) View.VISIBLE else View.GONE
        }
    }
}
