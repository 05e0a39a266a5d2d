package com.pridatra.forum.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pridatra.forum.R
import com.pridatra.forum.bean.ForumDynamicBean

/** The like button of a post (R.id.a2): the like count, selected while the user likes it. */
class ForumLikeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        id = R.id.a2
        setBackgroundResource(resources.getIdentifier("control_selected_bg", "drawable", context.packageName))
    }

    fun setClickData(bean: ForumDynamicBean) = updateCount(bean.likeCount ?: 0, bean.isLike)

    fun updateCount(count: Int, isLike: Boolean) {
        text = count.toString()
        isSelected = isLike
    }
}
