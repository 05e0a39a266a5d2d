package com.pridatra.mine.widget.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The column of the profile header. Until the user's data has loaded ([finish]) it shows dimmed,
 * as a placeholder of what is coming.
 */
class MineUserHeaderInfoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        alpha = 0.6f
    }

    /** The data has loaded: the header shows at full strength. */
    fun finish() {
        alpha = 1f
    }
}
