/*
 * Binds a recommended game row: the hot game bean inside a GameMultiCommonBean fills the shared
 * game_item_center_hot layout with the game's picture, name and optional tag picture.
 */
package com.pridatra.game.api.ui.vh

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.pridatra.game.R
import com.pridatra.game.api.bean.GameMultiCommonBean
import com.pridatra.game.databinding.GameItemCenterHotBinding
import hb.xadapter.XBaseViewHolder

/**
 * The game hall's a recommended game over the whole row.
 */
class GameCenterHotRecommendViewHolder(parent: ViewGroup) :
    XBaseViewHolder<GameMultiCommonBean>(parent, R.layout.game_item_center_hot) {

    private val binding: GameItemCenterHotBinding by lazy { GameItemCenterHotBinding.bind(itemView) }

    override fun bindData(item: GameMultiCommonBean?) {
        // A null item, multiBean or hotBean ends binding at once and leaves every view as it was.
        val hot = item?.multiBean?.hotBean ?: return
        binding.ivGameIcon.loadImage(hot.gamePic)
        binding.tvGameName.text = hot.gameName
        binding.ivTag.isVisible = !hot.tagPic.isNullOrEmpty()
        if (!hot.tagPic.isNullOrEmpty()) {
            binding.ivTag.loadImage(hot.tagPic)
        }
    }
}
