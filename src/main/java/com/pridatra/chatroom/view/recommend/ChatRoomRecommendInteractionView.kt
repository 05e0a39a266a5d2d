/*
 * Shows a recommended party card. On construction it inflates its own layout into itself as a
 * full-width, content-height ConstraintLayout. setData then fills the cover image, the title and
 * the on-mike minutes from a ChatRoomRecommendBean, and it can be called again to rebind.
 */
package com.pridatra.chatroom.view.recommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.hb.base.R
import com.hb.lib.base.extension.formatWith
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.ChatRoomRecommendBean
import com.pridatra.chatroom.databinding.ChatroomViewRecommendInteractionBinding

class ChatRoomRecommendInteractionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), LifecycleObserver {

    /**
     * Created lazily so that bind runs on first use, after init has inflated the layout into this
     * view; binding any earlier would find none of the child views.
     */
    private val bindingLazy = lazy {
        ChatroomViewRecommendInteractionBinding.bind(this)
    }

    private val binding: ChatroomViewRecommendInteractionBinding by bindingLazy

    init {
        LayoutInflater.from(context).inflate(com.pridatra.chatroom.R.layout.chatroom_view_recommend_interaction, this, true)
        // Gives the view full width and content height when it is added to a FrameLayout without
        // params of its own.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    fun setData(bean: ChatRoomRecommendBean) {
        with(binding) {
            // A null coverUrl is passed on as an empty string. The placeholder drawable comes from
            // com.hb.base.R, the layout from the chatroom module's R and the text templates from
            // the module_str resources.
            ivCover.loadImage(
                ChatWebpUtil.toCoverWebp(bean.coverUrl ?: "", "USER_ALBUM"),
                placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.ic_placeholder_cover)
            )
            tvTitle.text = context.getString(hb.hwsj.module_str.R.string.chatroom_recommend_interaction_title)
                .formatWith(bean.partyTitle)
            tvMikeMinute.text = context.getString(hb.hwsj.module_str.R.string.chatroom_recommend_mike_minute)
                .formatWith(bean.mikeMinute)
        }
    }

}
