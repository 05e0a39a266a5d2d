/*
 * Shows one reward row of the lucky bag rain result, made of a text and an icon. bindRewardInfo
 * gets the text from the bean's getRewardText, passing false and the caller's itIsThisSend flag.
 * It then picks the icon. When pic is null or blank and rewardType is 0, it uses the built-in
 * default drawable. In every other case it converts the picture URL with ChatWebpUtil and loads it
 * fit-center.
 */
package com.pridatra.chatroom.sub.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.base.R
import com.hb.lib.base.bean.BaseCommonRewardInfoBean
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.extension.load
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.sub.databinding.ChatroomLuckyBagRainResultRewardItemLayoutBinding

class ChatRoomLuckyBagRainResultRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Bound lazily to this view, so the layout that init inflates into it is already there.
     */
    private val binding: ChatroomLuckyBagRainResultRewardItemLayoutBinding by lazy { createBinding() }

    init {
        LayoutInflater.from(context).inflate(
            com.pridatra.chatroom.sub.R.layout.chatroom_lucky_bag_rain_result_reward_item_layout, this, true
        )
    }

    private fun createBinding(): ChatroomLuckyBagRainResultRewardItemLayoutBinding {
        return ChatroomLuckyBagRainResultRewardItemLayoutBinding.bind(this)
    }

    fun bindRewardInfo(
        data: BaseCommonRewardInfoBean,
        itIsThisSend:Boolean = false
    ) {
        binding.mTvRewardText.text = data.getRewardText(context, false, itIsThisSend)
        // Without a picture, reward type 0 falls back to the built-in icon
        if (data.pic.isNullOrBlank() && data.rewardType == 0) {
            binding.mIvRewardIcon.setImageDrawable(
                R.drawable.ic_common_reward_default.getResDrawable(
                    context
                )
            )
        } else {
            // A null pic reaches this line only when rewardType is not 0, and it is passed on as
            // an empty string.
            binding.mIvRewardIcon.load(ChatWebpUtil.getWebpUrl(data.pic ?: "", "COMMON_PUBLIC"), isFitCenter = true)
        }
    }
}
