/*
 * Binds one exam reward to a list row: an icon, the reward name and a description line whose
 * wording depends on rewardType. Types 0 and 1 use bundled drawables, and every other type loads
 * its pic as an animated remote image. The description shows a count for some types and a day or
 * hour duration for the rest.
 */
package com.pridatra.message.ui.officialgroup.page.koc.exam

import android.view.ViewGroup
import com.hb.lib.base.extension.getFormatString
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.bean.koc.KocExamRewards
import com.pridatra.message.databinding.MessageKocExamRewardsItemBinding
import hb.xadapter.XBaseViewHolder

class MessageKocExamRewardsViewHolder(parent: ViewGroup) : XBaseViewHolder<KocExamRewards>(parent, R.layout.message_koc_exam_rewards_item) {

    private val binding by lazy {
        MessageKocExamRewardsItemBinding.bind(itemView)
    }

    /**
     * A null item skips all binding, so the row's views are not updated.
     */
    override fun bindData(data: KocExamRewards?) {
        data?.let {
            when (it.rewardType) {
                0 -> binding.ivIcon.setImageResource(com.hb.base.R.drawable.ic_reward_type_0)
                1 -> binding.ivIcon.setImageResource(com.hb.base.R.drawable.ic_reward_type_1)
                else -> binding.ivIcon.loadImage(ChatWebpUtil.getImageUrl(it.pic ?: "", "COMMON_PUBLIC"), isAnimated = true)
            }

            binding.tvName.text = it.rewardContentName

            when (it.rewardType) {
                // Types 0, 1 and 9 show the count, and a null count is formatted as an empty
                // string.
                0, 1, 9 -> binding.tvDesc.text = getResString(com.hb.base.R.string.reward_count_format, it.count ?: "")
                // Types 6 and 20 try days first, then hours, then fall back to the count. For
                // example, days null and hours 3 gives the plural hour string with 3. Days 1 gives
                // the singular day string, and so does days 0, because only values above 1 take
                // the plural.
                6, 20 -> binding.tvDesc.text = it.days?.let { days ->
                    if (days > 1) {
                        getFormatString(hb.hwsj.module_str.R.string.koc_reward_days, itemView.context, days)
                    } else {
                        getFormatString(hb.hwsj.module_str.R.string.koc_reward_day, itemView.context, days)
                    }
                } ?: it.hours?.let { h ->
                    if (h > 1) {
                        getFormatString(hb.hwsj.module_str.R.string.koc_reward_hours, itemView.context, h)
                    } else {
                        getFormatString(hb.hwsj.module_str.R.string.koc_reward_hour, itemView.context, h)
                    }
                } ?: getResString(com.hb.base.R.string.reward_count_format, it.count ?: "")

                // Without days, the duration is shown in hours, one hour when none is given
                else -> binding.tvDesc.text = it.days?.let { days ->
                    if (days > 1) {
                        getFormatString(hb.hwsj.module_str.R.string.koc_reward_days, itemView.context, days)
                    } else {
                        getFormatString(hb.hwsj.module_str.R.string.koc_reward_day, itemView.context, days)
                    }
                } ?: (it.hours ?: 1).let { h ->
                    if (h > 1) {
                        getFormatString(hb.hwsj.module_str.R.string.koc_reward_hours, itemView.context, h)
                    } else {
                        getFormatString(hb.hwsj.module_str.R.string.koc_reward_hour, itemView.context, h)
                    }
                }
            }
        }

    }

}
