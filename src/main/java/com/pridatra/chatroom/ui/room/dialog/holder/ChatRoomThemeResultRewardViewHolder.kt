/*
 * Fills one reward cell with an icon, an optional count, the content and type names, and an
 * optional validity line. rewardType picks between two bundled drawables and a remote picture. The
 * count appears only when it parses to an exact whole number. The validity line appears only for a
 * positive day count.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.formatAppString
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toSafeBigDecimal
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ThemeRewardInfoBean
import com.pridatra.chatroom.databinding.ChatroomThemeResultItemRewardLayoutBinding
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.xadapter.XBaseViewHolder

class ChatRoomThemeResultRewardViewHolder(val parent: ViewGroup) :
    XBaseViewHolder<ThemeRewardInfoBean>(parent, R.layout.chatroom_theme_result_item_reward_layout) {

    val binding by lazy {
        ChatroomThemeResultItemRewardLayoutBinding.bind(itemView)
    }

    override fun onBindView(item: ThemeRewardInfoBean?) {
        if (item == null) {
            return
        }
        // Types 0 and 1 use local drawables. Every other type loads item.pic through ChatWebpUtil
        // with animation autoplay, and a null pic is passed as an empty string.
        when (item.rewardType) {
            0 -> {
                binding.mIvIcon.setImageDrawable(
                    com.hb.lib.base.extension.getResDrawable(
                        com.hb.base.R.drawable.ic_reward_type_zero,
                        itemView.context
                    )
                )
            }
            1 -> {
                binding.mIvIcon.setImageDrawable(
                    com.hb.lib.base.extension.getResDrawable(
                        com.hb.base.R.drawable.ic_reward_type_one,
                        itemView.context
                    )
                )
            }
            else -> {
                binding.mIvIcon.loadImage(
                    ChatWebpUtil.buildUrl(item.pic ?: "", "COMMON_PUBLIC"),
                    autoPlayAnimations = true
                )
            }
        }
        // longValueExact throws when the value has a nonzero fraction or does not fit in a long,
        // and any exception hides the count. For example, "12" shows a formatted 12, while "1.5"
        // hides the view. Null or blank counts are hidden without parsing.
        if (!item.count.isNullOrBlank()) {
            try {
                binding.mTvCount.show()
                binding.mTvCount.text = formatAppString(
                    com.hb.base.R.string.reward_count_format,
                    NumberFormatUtil.formatNumber(
                        item.count.toSafeBigDecimal().longValueExact()
                    )
                )
            } catch (e: Exception) {
                binding.mTvCount.hide()
            }
        } else {
            binding.mTvCount.hide()
        }
        binding.mTvContentName.text = item.rewardContentName
        binding.mTvTypeName.text = item.rewardTypeName
        // A null days counts as 0 and hides the date. For a positive count, forever == 1 wins over
        // the number; otherwise 1 takes the singular string and, say, 7 takes the plural one with
        // 7 filled in.
        val day = item.days ?: 0
        if (day > 0) {
            binding.mTvDate.show()
            binding.mTvDate.text = when {
                item.forever == 1 -> {
                    getResString(hb.hwsj.module_str.R.string.reward_forever, itemView.context)
                }
                day > 1 -> {
                    formatResString(
                        hb.hwsj.module_str.R.string.reward_valid_days,
                        itemView.context,
                        day
                    )
                }
                else -> {
                    formatResString(
                        hb.hwsj.module_str.R.string.reward_valid_day,
                        itemView.context,
                        day
                    )
                }
            }
        } else {
            binding.mTvDate.hide()
        }
    }
}
