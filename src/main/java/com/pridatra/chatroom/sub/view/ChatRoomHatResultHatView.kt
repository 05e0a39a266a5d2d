package com.pridatra.chatroom.sub.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.RankInfo

/**
 * One hat of the hat game's result (the crown hat or the tattered hat): the hat's name over the
 * avatar and name of the user who got it; no user leaves the avatar and name empty.
 */
class ChatRoomHatResultHatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tvTitle = TextView(context).apply { setTextColor(Color.WHITE); gravity = Gravity.CENTER }
    private val ivAvatar = ImageView(context)
    private val tvName = TextView(context).apply { setTextColor(Color.WHITE); gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(tvTitle)
        addView(ivAvatar, LayoutParams(48.dp(), 48.dp()))
        addView(tvName)
    }

    fun bindHatInfo(title: String, info: RankInfo?) {
        tvTitle.text = title
        ivAvatar.loadImage(ChatWebpUtil.getWebpUrl(info?.avatar ?: "", "USER_ALBUM"))
        tvName.text = info?.nickName.orEmpty()
    }
}
