/*
 * Shows a recommended contact's intimacy. The view inflates its layout on construction, and
 * setData writes the avatar, nickname, intimacy level and intimacy value from a
 * ChatRoomRecommendBean into the lazily bound child views.
 */
package com.pridatra.chatroom.view.recommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomRecommendBean
import com.pridatra.chatroom.databinding.ChatroomViewRecommendIntimacyBinding

class ChatRoomRecommendIntimacyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), LifecycleObserver {

    /**
     * Lazy so that binding happens only after init has inflated the layout.
     */
    private val bindingLazy = lazy {
        ChatroomViewRecommendIntimacyBinding.bind(this)
    }

    private val binding: ChatroomViewRecommendIntimacyBinding by bindingLazy

    init {
        LayoutInflater.from(context).inflate(R.layout.chatroom_view_recommend_intimacy, this, true)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    fun setData(bean: ChatRoomRecommendBean) {
        with(binding) {
            // A null avatar is passed on as an empty string.
            ivAvatar.loadUrl(ChatWebpUtil.toAvatarWebp(bean.avatar ?: "", "USER_ALBUM"))
            tvIntimacyLevel.text = bean.intimacyLevel
            // Appends a Celsius sign, so an intimacy of 37 shows as 37℃.
            tvIntimacy.text = "${bean.intimacy}℃"
            tvNickName.text = bean.nickName
        }
    }

}
