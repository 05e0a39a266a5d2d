/*
 * Three TextViews stacked vertically show an activity's title, time and description. setData fills
 * them and makes the card visible. Nothing in this class hides the card again, so that is left to
 * whoever holds it.
 */
package com.pridatra.forum.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.pridatra.forum.R
import com.pridatra.forum.bean.ForumDynamicBean

/** The card of an activity shared in a post (R.id.s2): its title, time and description. */
class ForumShareActivityView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val timeView = TextView(context)
    private val descView = TextView(context)

    init {
        id = R.id.s2
        orientation = VERTICAL
        addView(titleView)
        addView(timeView)
        addView(descView)
    }

    fun setData(bean: ForumDynamicBean.ForumShareActivityBean) {
        titleView.text = bean.activityTitle
        timeView.text = bean.activityTime
        descView.text = bean.activityDesc
        // Visibility is set on every bind, so a card that was hidden for an earlier post shows
        // again when it gets data.
        visibility = VISIBLE
    }
}
