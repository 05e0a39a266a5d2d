/*
 * Renders one ExchangeRewardBean into a reward row with an icon, the reward name and a count
 * label. The icon comes from one of two bundled drawables or from a remote URL. The binding is
 * created lazily from itemView on first bind, and a null bean leaves the row's previous contents
 * in place.
 */
package com.pridatra.mine.ui.main.dialog.exchange

import android.view.ViewGroup
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.mine.R
import com.pridatra.mine.bean.ExchangeRewardBean
import com.pridatra.mine.databinding.MineExchangeSuccessItemLayoutBinding
import hb.xadapter.XBaseViewHolder

class MineExchangeRewardViewHolder(val parent: ViewGroup) :
    XBaseViewHolder<ExchangeRewardBean>(parent, R.layout.mine_exchange_success_item_layout) {

    private val binding: MineExchangeSuccessItemLayoutBinding by lazy {
        MineExchangeSuccessItemLayoutBinding.bind(itemView)
    }

    override fun bindData(data: ExchangeRewardBean?) {
        data?.apply {
            if (isCoinType()) {
                binding.mineExchangeRewardItemIcon.loadDrawableRes(com.hb.base.R.drawable.icon_coin)
            } else if (isDiamondType()) {
                binding.mineExchangeRewardItemIcon.loadDrawableRes(com.hb.base.R.drawable.icon_diamond)
            } else {
                // A null pic becomes an empty string before it is passed to
                // ChatWebpUtil.getIconUrl.
                binding.mineExchangeRewardItemIcon.loadUrl(
                    ChatWebpUtil.getIconUrl(
                        data.pic?: "",
                        "COMMON_PUBLIC"
                    )
                )
            }
            binding.mineExchangeRewardItemName.text = rewardContentName ?: ""
            // A null count is formatted as 1.0, and the label always starts with x.
            var desc = "x${NumberFormatUtil.formatCount(count?.toDouble() ?: 1.0)}"
            // Durations are only shown for rewards that are neither permanent nor currency
            if (rewardType != 6) {
                if (forever != 1 && !isDiamondType() && !isCoinType()) {
                    if (days != null) {
                        // When both days and hours are set, both suffixes are appended, so days 7
                        // and hours 12 give the count followed by (7d)(12h).
                        desc += "(${days}d)"
                    }

                    if (hours != null) {
                        desc += "(${hours}h)"
                    }
                }
            }
            binding.mineExchangeRewardItemCount.text = desc
        }
    }
}
