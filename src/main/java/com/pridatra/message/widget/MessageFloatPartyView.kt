package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.pridatra.chatroom.api.bean.OnPartyUserInfoBean
import com.pridatra.chatroom.api.view.UserAvatarView
import com.hb.lib.base.utils.ChatWebpUtil

/**
 * The floating entry of the messages list to the parties that people the account knows are in:
 * their avatars; a tap joins the party of [currentNode], the first of them.
 */
class MessageFloatPartyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The party user the entry leads to now (null: none). */
    var currentNode: OnPartyUserInfoBean? = null
        private set

    fun setData(list: List<OnPartyUserInfoBean>) {
        currentNode = list.firstOrNull()
        removeAllViews()
        val size = (40 * resources.displayMetrics.density).toInt()
        list.take(3).forEach { user ->
            addView(UserAvatarView(context).apply { setAvatar(ChatWebpUtil.getImageUrl(user.avatar ?: "", "USER_ALBUM")) }, LayoutParams(size, size))
        }
    }

    /** The page is finishing: the entry lets its party users go. */
    fun destroy() {
        currentNode = null
        removeAllViews()
    }
}
