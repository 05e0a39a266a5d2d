/*
 * Binds one entrance-fee option into a grid cell: each bind sets the cell width, picks a gold or
 * normal coin icon, shows the fee and mirrors the bean's selected flag.
 */
package com.pridatra.game.ui.multi.holder

import android.view.ViewGroup

import androidx.core.view.isVisible

import com.pridatra.game.R
import com.pridatra.game.bean.GameEntranceBean
import com.pridatra.game.databinding.GameItemEntranceFeeBinding

import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.xadapter.XBaseViewHolder

class GameEntranceFeeViewHolder(
    parent: ViewGroup
) : XBaseViewHolder<GameEntranceBean>(parent, R.layout.game_item_entrance_fee) {
    companion object {
        @JvmStatic
        private fun bindItemView(holder: GameEntranceFeeViewHolder) = GameItemEntranceFeeBinding.bind(holder.itemView)
    }

    // Four items per row, screen width minus the side margins
    private val itemWidth =
        (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32f) - SizeUtils.dp2px(12f)) / 4

    /**
     * The binding is created on first access and reused for every later bind of this holder.
     */
    private val bindingLazy = lazy { bindItemView(this) }
    private fun getBinding() = bindingLazy.value

    override fun bindData(bean: GameEntranceBean?) {
        // A null bean returns early, so a recycled view keeps showing the previous item.
        bean ?: return
        getBinding().clItem.apply {
            // itemWidth is computed once per holder: a 1080px screen at density 3 gives (1080 - 96
            // - 36) / 4 = 237px, and the integer division drops any remainder.
            val lp = layoutParams
            lp.width = itemWidth
            // Setting layoutParams again, rather than only changing width, makes the view request
            // a new layout.
            layoutParams = lp
        }
        if (bean.isGold) {
            getBinding().ivCoin.setImageResource(com.hb.base.R.drawable.ic_coin_gold)
        } else {
            getBinding().ivCoin.setImageResource(com.hb.base.R.drawable.ic_coin_normal)
        }
        getBinding().tvFee.text = bean.entranceFee.toString()

        getBinding().clItem.isSelected = bean.selected
        getBinding().ivSelected.isVisible = bean.selected
    }
}
