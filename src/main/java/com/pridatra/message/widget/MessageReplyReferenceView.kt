package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import hb.message.db.entity.HBMessageContentDO

/** The message the user replies to, shown above a chat's input, with a button that closes it. */
class MessageReplyReferenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView = TextView(context).apply {
        textSize = 12f
        maxLines = 2
    }
    private val closeView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
    }

    /** The message shown (null: none). */
    var message: HBMessageContentDO? = null
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val size = (20 * context.resources.displayMetrics.density).toInt()
        addView(closeView, LayoutParams(size, size))
    }

    fun setData(message: HBMessageContentDO?) {
        this.message = message
        textView.text = message?.msgContent.orEmpty()
    }

    fun setOnCloseListener(listener: () -> Unit) {
        closeView.setOnClickListener { listener() }
    }

    /** The group inputs' name of [setOnCloseListener]. */
    fun setOnCloseClickListener(listener: () -> Unit) = setOnCloseListener(listener)

    /** The height the view takes showing [message] at its current width (what the input makes room for). */
    fun getReplyViewHeight(message: HBMessageContentDO?): Int {
        setData(message)
        val widthSpec = if (width > 0) MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        return measuredHeight
    }
}
