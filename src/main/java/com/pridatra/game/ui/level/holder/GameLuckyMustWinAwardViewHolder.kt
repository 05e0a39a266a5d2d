/*
 * Binds one prize cell. The image comes from the server picture when there is one and from the
 * item's local drawable otherwise, and the name is set as given.
 */
package com.pridatra.game.ui.level.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.game.R
import com.pridatra.game.api.bean.GameLotteryAwardBean
import com.pridatra.game.databinding.GameItemLuckyMustWinAwardBinding
import hb.xadapter.XBaseViewHolder

/** One prize of the lucky-bonus must-win grid: its picture (or its local drawable) and name. */
class GameLuckyMustWinAwardViewHolder(parent: ViewGroup) :
    XBaseViewHolder<GameLotteryAwardBean>(parent, R.layout.game_item_lucky_must_win_award) {

    private val binding: GameItemLuckyMustWinAwardBinding by lazy { GameItemLuckyMustWinAwardBinding.bind(itemView) }

    override fun bindData(item: GameLotteryAwardBean?) {
        // A null item leaves the cell as it was.
        item ?: return
        if (item.pic.isNullOrEmpty()) {
            binding.ivPrize.setImageResource(item.localRes)
        } else {
            // The pic is passed with the common public host to ChatWebpUtil.buildUrl, and the
            // result is the address that gets loaded.
            binding.ivPrize.loadImage(ChatWebpUtil.buildUrl(item.pic ?: "", ChatHostHelper.getCommonPublicUrl2()))
        }
        binding.tvName.text = item.name
    }
}
