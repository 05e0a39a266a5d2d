package com.pridatra.forum.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.forum.R
import com.pridatra.forum.bean.ForumDynamicBean
import hb.utils.SizeUtils

/**
 * The poster's line above a post: avatar, name, where and when it was posted, and the greet
 * button (R.id.i0), shown for others' posts not greeted yet.
 */
class ForumDynamicUserHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val avatarView = ChatDraweeView(context)
    val nameView = TextView(context)
    val timeView = TextView(context)
    val accostView = ImageView(context).apply {
        id = R.id.i0
        setImageResource(com.pridatra.common.api.R.drawable.ic_chat_greet)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = SizeUtils.dp2px(40f)
        addView(avatarView, LayoutParams(size, size))
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(nameView)
            addView(timeView)
        }
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(accostView, LayoutParams(SizeUtils.dp2px(32f), SizeUtils.dp2px(32f)))
    }

    fun bindUser(bean: ForumDynamicBean, resumed: Boolean) {
        avatarView.loadAvatar(bean.avatar)
        nameView.text = bean.nickName
        timeView.text = bean.createLocationWithTimeSpan()
        accostView.visibility = if (bean.canAccosted()) VISIBLE else GONE
    }

    /** The greeting went through: the button goes away. */
    fun showAccostSuccess() {
        accostView.visibility = GONE
    }
}
