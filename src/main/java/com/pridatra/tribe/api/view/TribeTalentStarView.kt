package com.pridatra.tribe.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.tribe.api.bean.TribeTalentStarBean

/**
 * A user's tribe talent-star badge (its icon); hidden when the user has none.
 */
class TribeTalentStarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ChatDraweeView(context, attrs) {

    /** Where the badge is shown (the list that set it), kept for its clicks. */
    var clickSource = 0
        private set

    init {
        visibility = View.GONE
    }

    fun setData(star: TribeTalentStarBean?) {
        if (star == null || star.icon.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        loadWithDiff(star.icon)
    }

    fun setClick(source: Int) {
        clickSource = source
    }
}
