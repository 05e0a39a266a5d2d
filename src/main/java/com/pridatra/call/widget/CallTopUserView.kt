/*
 * A row with a 40 dp avatar and the name, filled by setData; taps on the avatar go to the caller's
 * lambda.
 */
package com.pridatra.call.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.widget.ChatDraweeView

/** The other user's small card at the top of the video call page; the avatar opens their page. */
class CallTopUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val avatar = ChatDraweeView(context)
    private val name = TextView(context)

    init {
        gravity = android.view.Gravity.CENTER_VERTICAL
        // Converts 40 dp into pixels; at density 2.0 that is 80 px.
        val side = (40 * resources.displayMetrics.density).toInt()
        addView(avatar, LayoutParams(side, side))
        addView(name)
    }

    fun setData(info: CallChannelInfo) {
        avatar.loadImage(info.avatarUrl)
        name.text = info.nickName
    }

    fun setAvatarClick(click: (android.view.View) -> Unit) {
        // Passes on the tapped view, and a later call replaces the earlier listener.
        avatar.setOnClickListener { click(it) }
    }
}
