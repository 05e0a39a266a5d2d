/*
 * Fills a recycled list row for one reward: it picks the icon by reward type, then sets the reward
 * name and a count text that includes a day count for every type except 6.
 */
package com.pridatra.chatroom.sub.ui.blessbag.holder

import android.view.ViewGroup

import com.hb.lib.base.bean.BaseCommonRewardInfoBean
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.sub.R
import com.pridatra.chatroom.sub.databinding.ChatroomBlessBagItemProceedRewardsBinding

import hb.xadapter.XBaseViewHolder

class ChatRoomBlessBagProceedViewHolder(parent: ViewGroup) :
    XBaseViewHolder<BaseCommonRewardInfoBean>(parent, R.layout.chatroom_bless_bag_item_proceed_rewards) {

    /**
     * Bound lazily to the row view on the first bindData call, then reused for as long as the
     * holder lives.
     */
    private val binding by lazy { ChatroomBlessBagItemProceedRewardsBinding.bind(itemView) }

    override fun bindData(bean: BaseCommonRewardInfoBean?) {
        bean ?: return
        // Cleared first because holders are reused, so a gold or diamond row cannot keep the price
        // of a reward bound earlier.
        binding.tvPrice.text = ""
        // Types 0 and 1 use built-in icons; any other reward loads its own picture and shows a price
        when (bean.rewardType) {
            0 -> {
                binding.ivIcon.loadLocalImage(com.hb.base.R.drawable.ic_reward_gold)
            }

            1 -> {
                binding.ivIcon.loadLocalImage(com.hb.base.R.drawable.ic_reward_diamond)
            }

            else -> {
                // A null pic is passed as an empty string, and the loaded image is allowed to
                // animate.
                binding.ivIcon.loadImage(
                    ChatWebpUtil.getWebpUrl(bean.pic ?: "", "COMMON_PUBLIC"),
                    isAnimate = true
                )
                binding.tvPrice.text = bean.showPrice ?: ""
            }
        }
        binding.tvName.text = bean.rewardContentName
        // Type 6 rewards carry no duration
        binding.tvCount.text =
            if (bean.rewardType == 6) "+${bean.count}" else "+${bean.count}(${bean.days}d)"
    }
}
