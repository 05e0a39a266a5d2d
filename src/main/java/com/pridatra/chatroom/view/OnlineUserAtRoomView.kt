/*
 * Room header showing online users. It inflates its layout into itself, hides itself when the
 * avatar list is empty and shows itself otherwise, and writes the online count into a text view.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomViewOnlineUsersBinding
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean

/**
 * 房间在线用户组件
 */
class OnlineUserAtRoomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Binds to this view, so it is only valid after the inflation in init; the lazy delegate
     * defers the lookup.
     */
    private val mBinding: ChatroomViewOnlineUsersBinding by lazy {
        ChatroomViewOnlineUsersBinding.bind(this)
    }

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.R5, this, true)
    }

    /**
     * 头像列表为空时隐藏组件，否则显示
     *
     * @param avatarList Avatar list
     */
    fun setAvatarInfo(avatarList: List<ChatRoomOnlineBean>) {
        visibility = if (avatarList.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * 设置在线人数
     *
     * @param onlineCount 在线人数
     */
    fun setOnlineCount(onlineCount: Int) {
        // The count is written as is, for example 0 shows "0", with no formatting or cap.
        mBinding.tvOnlineCount.text = "$onlineCount"
    }
}
