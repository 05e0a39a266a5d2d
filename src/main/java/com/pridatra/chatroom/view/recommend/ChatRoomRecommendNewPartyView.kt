/*
 * Shows a newly opened party card. On construction the view inflates its layout and sets a party
 * icon. setData fills the cover, up to three on-mike avatars, the title and the on-mike count from
 * a ChatRoomRecommendBean. Avatar URLs are joined with the host from
 * ChatHostHelper.getUserAlbumUrl2 before loading, while the cover goes through
 * ChatWebpUtil.toCoverWebp.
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
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.ChatRoomRecommendBean
import com.pridatra.chatroom.databinding.ChatroomViewRecommendNewPartyBinding
import hb.kotlin_extension.visible
import hb.utils.StringUtils

class ChatRoomRecommendNewPartyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), LifecycleObserver {

    /**
     * Lazy so that bind runs on first access. The init block reads binding only after inflating,
     * and swapping that order would make bind fail on the missing child views.
     */
    private val bindingLazy = lazy {
        ChatroomViewRecommendNewPartyBinding.bind(this)
    }

    private val binding: ChatroomViewRecommendNewPartyBinding by bindingLazy

    init {
        LayoutInflater.from(context).inflate(com.pridatra.chatroom.R.layout.chatroom_view_recommend_new_party, this, true)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // Passes a null URL together with the ic_recommend_party error drawable, so the icon shown
        // depends on how loadImage handles a null source.
        with(binding) {
            ivParty.loadImage(
                null,
                errorDrawable = ContextCompat.getDrawable(context, com.pridatra.common.api.R.drawable.ic_recommend_party)
            )
        }
    }

    fun setData(bean: ChatRoomRecommendBean) {
        with(binding) {
            // A null coverUrl is passed on as an empty string.
            ivCover.loadImage(
                ChatWebpUtil.toCoverWebp(bean.coverUrl ?: "", "USER_ALBUM"),
                placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.ic_placeholder_cover)
            )

            val onMikeUserAvatars = bean.onMikeUserAvatars

            // Each of the first three slots is loaded and made visible only when StringUtils.isNotEmpty
            // accepts its URL; a null list or missing index is passed as an empty string. Slots
            // are checked independently, so slot 2 can show while slot 1 does not.
            if (StringUtils.isNotEmpty(onMikeUserAvatars?.getOrNull(0) ?: "")) {
                ivAvatar1.loadUrl(
                    ChatWebpUtil.toWebpWithHost(
                        onMikeUserAvatars?.getOrNull(0) ?: "", ChatHostHelper.getUserAlbumUrl2()
                    )
                )
                ivAvatar1.visible()
            }

            if (StringUtils.isNotEmpty(onMikeUserAvatars?.getOrNull(1) ?: "")) {
                ivAvatar2.loadUrl(
                    ChatWebpUtil.toWebpWithHost(
                        onMikeUserAvatars?.getOrNull(1) ?: "", ChatHostHelper.getUserAlbumUrl2()
                    )
                )
                ivAvatar2.visible()
            }

            if (StringUtils.isNotEmpty(onMikeUserAvatars?.getOrNull(2) ?: "")) {
                ivAvatar3.loadUrl(
                    ChatWebpUtil.toWebpWithHost(
                        onMikeUserAvatars?.getOrNull(2) ?: "", ChatHostHelper.getUserAlbumUrl2()
                    )
                )
                ivAvatar3.visible()
            }
            // formatWith fills the title template with partyTitle and the count template with
            // onMikeUserNum.
            tvTitle.text = context.getString(hb.hwsj.module_str.R.string.chatroom_recommend_new_party_title)
                .formatWith(bean.partyTitle)
            tvOnMikeNum.text = context.getString(hb.hwsj.module_str.R.string.chatroom_recommend_on_mike_num)
                .formatWith(bean.onMikeUserNum)
        }
    }

}
