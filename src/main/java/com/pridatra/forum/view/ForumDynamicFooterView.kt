/*
 * Builds its three children in code: the like button and the comment count share the width, and
 * the more button is a fixed 32dp square. setData fills the like state and the comment count. The
 * two-argument overload lets a caller redraw only the like button when just the like changed.
 */
package com.pridatra.forum.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pridatra.forum.R
import com.pridatra.forum.bean.ForumDynamicBean
import hb.utils.SizeUtils

/** The line under a post: like button, comment count and the more button (R.id.p0). */
class ForumDynamicFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val likeView = ForumLikeView(context)
    val commentView = TextView(context)
    val moreView = ImageView(context).apply {
        id = R.id.p0
        setImageResource(com.pridatra.common.api.R.drawable.ic_member_more)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A width of 0 with weight 1 makes the like and comment views split the width left after
        // the more button equally.
        addView(likeView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(commentView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(moreView, LayoutParams(SizeUtils.dp2px(32f), SizeUtils.dp2px(32f)))
    }

    fun setData(bean: ForumDynamicBean) {
        likeView.setClickData(bean)
        // A post with no comment count shows "0".
        commentView.text = (bean.commentCount ?: 0).toString()
    }

    /** A partial update: [likeChanged] true redraws only the like button. */
    fun setData(bean: ForumDynamicBean, likeChanged: Boolean) {
        // With false this calls the full setData, which redraws the like button as well as the
        // count.
        if (likeChanged) likeView.setClickData(bean) else setData(bean)
    }
}
