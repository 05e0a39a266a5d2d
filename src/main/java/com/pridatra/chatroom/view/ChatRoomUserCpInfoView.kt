package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.chatroom.R

/**
 * The CP card of the room's user card: the user's CP partner (avatar and nickname); with no
 * partner the avatar stays empty (the card then offers to invite one on a tap).
 */
class ChatRoomUserCpInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val avatarView = ChatDraweeView(context).apply { id = R.id.ivAvatar }
    private val nickNameView = TextView(context).apply { id = R.id.tvNickname }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = 32.dpToPx(context)
        addView(avatarView, LayoutParams(size, size))
        addView(nickNameView)
    }

    fun setData(bean: com.pridatra.chatroom.api.bean.ChatRoomUserCardCpInfoBean) {
        avatarView.loadImage(ChatWebpUtil.buildImageUrl(bean.avatar, "USER_ALBUM"))
        nickNameView.text = bean.nickName.orEmpty()
    }
}
