/*
 * Renders one AppRewardBean as a reward card in the push-reward dialog's flexbox list. The card
 * shows a day label, an icon picked by rewardType, a title and a main number, plus an optional
 * count badge. How days, hours and count are split between tvNum and tvCount depends on the type
 * group. Card width comes from the adapter position: every seventh card is wider. The lock flag
 * picks between full-opacity gradient styling and dimmed, flat styling.
 */
package com.hb.lib.base.dialog.reward

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.hb.base.R
import com.hb.base.databinding.BaseDialogAppPushRewardDaysItemBinding
import com.hb.lib.base.bean.AppRewardBean
import com.hb.lib.base.extension.color
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.formatQuantity
import com.hb.lib.base.extension.formatText
import com.hb.lib.base.extension.formatWith
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toDpFloat
import com.hb.lib.base.utils.ChatWebpUtil
import hb.drawable.shape.extend.setShapeDrawable
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class AppPushRewardDaysViewHolder(parent: ViewGroup) : XBaseViewHolder<AppRewardBean>(parent, R.layout.base_dialog_app_push_reward_days_item) {
    /**
     * Bound lazily to the inflated itemView on first access, so the layout inflation in the
     * superclass happens before it.
     */
    val binding by lazy { BaseDialogAppPushRewardDaysItemBinding.bind(itemView) }

    companion object{
        /**
         * Widths are in dp and converted to pixels when applied. ROW_SPAN sets which positions get
         * the wide width.
         */
        const val WIDE_ITEM_WIDTH = 135
        const val NARROW_ITEM_WIDTH = 64

        /**
         * 第几个宽一点
         */
        const val ROW_SPAN = 7
    }

    override fun bind(bean: AppRewardBean?) {
        // A null bean returns early and leaves whatever the recycled holder showed before.
        bean ?: return
        // A missing day is shown as day 1.
        binding.tvDay.text = itemView.context.getString(hb.hwsj.module_str.R.string.reward_day_format).formatWith(bean.day ?: 1)

        //奖励图标
        when(bean.rewardType) {
            // Types 0 and 1 use bundled drawables. Every other type loads rewardPic through
            // ChatWebpUtil, and a null pic is passed as an empty string.
            0 -> binding.ivIcon.displayEmotionArt(R.drawable.daily_reward_gold)
            1 -> binding.ivIcon.displayEmotionArt(R.drawable.daily_reward_cloud)
            else -> binding.ivIcon.loadImage(ChatWebpUtil.getImageUrl(bean.rewardPic ?: "", "COMMON_PUBLIC"), fitCenter = true)
        }

        //奖励名称
        binding.tvTitle.text = bean.rewardName ?: ""

        //奖励角标
        binding.tvCount.gone()
        // The badge is hidden up front so a recycled holder never keeps a badge from a previous
        // bind. Only the branches that set its text make it visible again.
        when(bean.rewardType) {
            // These types show only the count, in tvNum, with no badge.
            0,1,9-> {
                binding.tvNum.text = R.string.reward_count_format.formatText(bean.count ?: "")
            }
            // Days take precedence over hours. For example, days=3 uses the plural days format and
            // days=1 (or 0) uses the single format. The count then moves to the badge. With
            // neither set, the count goes to tvNum and the badge stays hidden.
            6, 20 -> {
                if(bean.days != null) {
                    binding.tvNum.text = if((bean.days ?: 1) > 1) hb.hwsj.module_str.R.string.reward_days_format.formatQuantity(itemView.context, bean.days ?: 1) else hb.hwsj.module_str.R.string.reward_day_single_format.formatQuantity(itemView.context, bean.days ?: 1)
                    binding.tvCount.text = R.string.reward_count_format.formatText(bean.count ?: "")
                    binding.tvCount.visible()
                } else if(bean.hours != null) {
                    binding.tvNum.text = if((bean.hours ?: 1) > 1) hb.hwsj.module_str.R.string.reward_hours_format.formatQuantity(itemView.context, bean.hours ?: 1) else hb.hwsj.module_str.R.string.reward_hour_single_format.formatQuantity(itemView.context, bean.hours ?: 1)
                    binding.tvCount.text = R.string.reward_count_format.formatText(bean.count ?: "")
                    binding.tvCount.visible()
                } else {
                    binding.tvNum.text = R.string.reward_count_format.formatText(bean.count ?: "")
                }
            }
            else -> {
                // With no days, null hours default to 1 and so use the single-hour format.
                if(bean.days != null) {
                    binding.tvNum.text = if((bean.days ?: 1) > 1) hb.hwsj.module_str.R.string.reward_days_format.formatQuantity(itemView.context, bean.days ?: 1) else hb.hwsj.module_str.R.string.reward_day_single_format.formatQuantity(itemView.context, bean.days ?: 1)
                } else {
                    binding.tvNum.text = if((bean.hours ?: 1) > 1) hb.hwsj.module_str.R.string.reward_hours_format.formatQuantity(itemView.context, bean.hours ?: 1) else hb.hwsj.module_str.R.string.reward_hour_single_format.formatQuantity(
                        itemView.context, bean.hours ?: 1)
                }

                // Here the badge appears only when count is non-empty.
                if(StringUtils.isNotEmpty(bean.count)) {
                    binding.tvCount.text = R.string.reward_count_format.formatText(bean.count ?: "")
                    binding.tvCount.visible()
                }
            }
        }

        // For example, positions 6, 13 and 20 (the 7th, 14th and 21st cards) get 135 dp and the
        // others get 64 dp. A negative position (not bound to the adapter) falls back to narrow.
        val itemWidth = if (bindingAdapterPosition >= 0 && (bindingAdapterPosition + 1) % ROW_SPAN == 0) {
            WIDE_ITEM_WIDTH
        } else {
            NARROW_ITEM_WIDTH
        }
        // Width is reapplied on every bind because a recycled holder may carry the other width.
        binding.clReward.updateLayoutParams {
            width = itemWidth.dp(itemView.context)
        }
        
        // Any value other than 1, including null, is treated as claimable.
        if(bean.isLock != 1) {//可领取
            binding.ivIcon.alpha = 1f
            binding.tvNum.alpha = 1f
            binding.tvTitle.alpha = 1f

            //背景色
            binding.clReward.setShapeDrawable(
                radius = 14.toDpFloat(),
                solidColor = com.pridatra.resource.R.color.reward_item_unlocked.color(itemView.context),
                strokeColor = hb.xstyle.R.color.reward_item_border.color(itemView.context),
                strokeWidth = 1.dp(itemView.context)
            )
            
            //礼包天数背景色
            binding.tvDay.setShapeDrawable(
                topLeftRadius = 14.toDpFloat(),
                bottomLeftRadius = 14.toDpFloat(),
                gradientOrientation = 6,
                gradientColors = intArrayOf(
                    com.pridatra.resource.R.color.reward_day_gradient_start.color(itemView.context),
                    com.pridatra.resource.R.color.reward_day_gradient_end.color(itemView.context)
                )
            )
        } else {
            // A locked card dims its icon, number and title. The day label gets a flat colour
            // instead of the gradient.
            binding.ivIcon.alpha = 0.3f
            binding.tvNum.alpha = 0.3f
            binding.tvTitle.alpha = 0.3f

            //背景色
            binding.clReward.setShapeDrawable(
                radius = 14.toDpFloat(),
                solidColor = com.pridatra.resource.R.color.reward_item_locked.color(itemView.context),
                strokeColor = hb.xstyle.R.color.reward_item_border.color(itemView.context),
                strokeWidth = 1.dp(itemView.context)
            )

            //礼包天数背景色
            binding.tvDay.setShapeDrawable(
                topLeftRadius = 14.toDpFloat(),
                bottomLeftRadius = 14.toDpFloat(),
                solidColor = com.pridatra.resource.R.color.reward_day_locked.color(itemView.context)
            )
        }
    }

}
