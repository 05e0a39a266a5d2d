/*
 * Binds one reward row: an icon chosen by rewardType, the title, a main text in tvNum and an
 * optional second text in tvCount. The reward type decides whether tvNum holds the count or a
 * duration, and whether the count moves to tvCount. tvCount is hidden at the start of each bind
 * and shown only by branches that fill it, so a recycled holder never keeps a count from an
 * earlier row.
 */
package com.hb.lib.base.dialog.reward

import android.view.ViewGroup
import com.hb.base.R
import com.hb.base.databinding.BaseDialogAppPushRewardOnceItemBinding
import com.hb.lib.base.bean.AppRewardBean
import com.hb.lib.base.extension.getFormatString
import com.hb.lib.base.extension.getFormatStringWithContext
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class AppPushRewardOnceViewHolder(parent: ViewGroup) : XBaseViewHolder<AppRewardBean>(parent, R.layout.base_dialog_app_push_reward_once_item) {
    /** 物品信息 */
    private val bindingLazy by lazy {
        BaseDialogAppPushRewardOnceItemBinding.bind(itemView)
    }

    override fun bindData(bean: AppRewardBean?) {
        // A null bean returns before any view is touched, so the row keeps whatever the previous
        // bind left.
        bean ?: return
        when (bean.rewardType) {
            0 -> bindingLazy.ivIcon.setNoComposeWebp(R.drawable.J3)
            1 -> bindingLazy.ivIcon.setNoComposeWebp(R.drawable.n3)
            else -> bindingLazy.ivIcon.loadImage(
                ChatWebpUtil.buildWebpUrl(bean.rewardPic.orEmpty(), "COMMON_PUBLIC"),
                isWebp = true
            )
        }

        bindingLazy.tvTitle.text = bean.rewardName ?: ""
        bindingLazy.tvCount.gone()

        when (bean.rewardType) {
            // these types show only the count
            0, 1, 9,
            -> {
                bindingLazy.tvNum.text = getFormatString(R.string.c, bean.count.orEmpty())
            }

            // these types show the duration and the count beside it
            6, 20,
            -> {
                when {
                    bean.days != null -> {
                        // Example: days 3 takes the Dy format with 3, while days 1 or 0 takes Cy.
                        // The `?: 1` only satisfies the type, since this branch is entered with
                        // days non-null.
                        bindingLazy.tvNum.text = if ((bean.days ?: 1) > 1) getFormatStringWithContext(hb.hwsj.module_str.R.string.Dy, itemView.context, bean.days ?: 1)
                        else getFormatStringWithContext(hb.hwsj.module_str.R.string.Cy, itemView.context, bean.days ?: 1)
                        // For types 6 and 20 the count is shown beside any duration, even when
                        // count is null or empty.
                        bindingLazy.tvCount.text = getFormatString(R.string.c, bean.count.orEmpty())
                        bindingLazy.tvCount.visible()
                    }

                    // Reached only when days is null; hours uses the same rule as days, for
                    // example hours 2 gives Ci and hours 1 gives Di.
                    bean.hours != null -> {
                        bindingLazy.tvNum.text = if ((bean.hours ?: 1) > 1) getFormatStringWithContext(hb.hwsj.module_str.R.string.Ci, itemView.context, bean.hours ?: 1)
                        else getFormatStringWithContext(hb.hwsj.module_str.R.string.Di, itemView.context, bean.hours ?: 1)
                        bindingLazy.tvCount.text = getFormatString(R.string.c, bean.count.orEmpty())
                        bindingLazy.tvCount.visible()
                    }

                    else -> bindingLazy.tvNum.text = getFormatString(R.string.c, bean.count.orEmpty())
                }
            }

            else -> {
                when {
                    bean.days != null -> {
                        bindingLazy.tvNum.text = if ((bean.days ?: 1) > 1) getFormatStringWithContext(hb.hwsj.module_str.R.string.Dy, itemView.context, bean.days ?: 1)
                        else getFormatStringWithContext(hb.hwsj.module_str.R.string.Cy, itemView.context, bean.days ?: 1)
                    }

                    else -> {
                        // When both days and hours are null, hours falls back to 1, so the Di
                        // format with 1 is shown.
                        bindingLazy.tvNum.text = if ((bean.hours ?: 1) > 1) getFormatStringWithContext(hb.hwsj.module_str.R.string.Ci, itemView.context, bean.hours ?: 1)
                        else getFormatStringWithContext(hb.hwsj.module_str.R.string.Di, itemView.context, bean.hours ?: 1)
                    }
                }
                // Unlike types 6 and 20, other types show the count only when it is non-empty.
                if (StringUtils.isNotEmpty(bean.count)) {
                    bindingLazy.tvCount.text = getFormatString(R.string.c, bean.count.orEmpty())
                    bindingLazy.tvCount.visible()
                }
            }
        }
    }
}
