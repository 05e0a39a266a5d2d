/*
 * setContent sets the text and the line limit, then waits for layout to decide whether the control
 * view shows. expand and collapse only change maxLines and tell the listener, passing the parent
 * view. Set the control view before setContent, because the check after layout reads it.
 */
package com.pridatra.forum.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A post's text that shows at most [COLLAPSED_LINES] lines until expanded. The control view (the
 * "more"/"less" label) shows only when the text is longer than that.
 */
class ForumExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface OnExpandListener {
        fun onExpand(view: ForumExpandableTextView?, rootView: View?)
        fun onCollapse(view: ForumExpandableTextView?, rootView: View?)
    }

    private var controlView: View? = null
    private var expandListener: OnExpandListener? = null

    fun setControlView(view: View?) {
        controlView = view
    }

    fun setOnExpandListener(listener: OnExpandListener?) {
        expandListener = listener
    }

    /** Shows [content], collapsed or not. */
    fun setContent(content: String?, collapsed: Boolean) {
        text = content.orEmpty()
        maxLines = if (collapsed) COLLAPSED_LINES else Int.MAX_VALUE
        // Right after the text is set, layout is null or stale, so the line check is posted to run
        // after this view has been laid out again.
        post {
            val lines = layout?.lineCount ?: 0
            // The text counts as long when the layout has more than 4 lines or its last line is
            // ellipsized. For example, 6 laid-out lines make long true and show the control; 3
            // lines with no ellipsis hide it.
            val long = lines > COLLAPSED_LINES || (layout != null && layout.getEllipsisCount(lines - 1) > 0)
            controlView?.visibility = if (long || !collapsed && lines > COLLAPSED_LINES) View.VISIBLE else View.GONE
        }
    }

    fun expand() {
        maxLines = Int.MAX_VALUE
        // The parent is passed only if it is a View; otherwise the listener gets null.
        expandListener?.onExpand(this, parent as? View)
    }

    fun collapse() {
        maxLines = COLLAPSED_LINES
        expandListener?.onCollapse(this, parent as? View)
    }

    companion object {
        const val COLLAPSED_LINES = 4
    }
}
