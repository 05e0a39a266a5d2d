package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The intimacy of a conversation row: the value, shown once the pair has an intimacy level. */
class MessageIntimacyTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var level: Int = 0
        private set

    var sexType: String? = null
        private set

    fun setIntimacy(value: String, level: Int, sexType: String?) {
        this.level = level
        this.sexType = sexType
        text = value
        visibility = if (level > 0) VISIBLE else GONE
    }
}
