/*
 * Binds one game-center entry row from the entranceBean nested in a GameMultiCommonBean's
 * multiBean. It fills a rounded icon, the name, an animated tag image and a must-win badge.
 */
package com.pridatra.game.ui.center.holder

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hb.lib.base.extension.loadByGlide
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.GameCenterCommonItemBinding
import com.pridatra.game.api.bean.GameMultiCommonBean
import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

/**
 * 游戏入口列表单模块
 *
 */
class GameCenterCommonViewHolder(parent: ViewGroup?) :
    XBaseViewHolder<GameMultiCommonBean?>(parent, R.layout.common_item_game_center) {

    val mBinding: GameCenterCommonItemBinding by lazy {
        GameCenterCommonItemBinding.bind(itemView)
    }

    init {
        // Runs once at construction, before any bindData call. Touching mBinding here creates the
        // lazy binding early.
        mBinding.ivTag.initDrawee()
    }

    /**
     * When the item, its multiBean or its entranceBean is null, the row's views are left as they
     * were.
     */
    override fun bindData(item: GameMultiCommonBean?) {
        item?.let {
            it.multiBean?.entranceBean?.let {
                mBinding.ivGameIcon.setCornersRadius(16)

                //游戏icon
                mBinding.ivGameIcon.loadImage(
                    WebpUtils.buildWebpUrl(
                        it.smallPictureUrl ?: "", ChatHostHelper.getCommonPublicUrl2()
                    )
                )

                //游戏名
                mBinding.tvGameName.text = it.entranceName

                // The tag loads through Glide with animation on, and a null iconUrl is sent as an
                // empty path.
                mBinding.ivTag.loadByGlide(
                    ChatWebpUtil.buildUrl(it.iconUrl ?: "", ChatHostHelper.getCommonPublicUrl2()),
                    isAnimated = true
                )

                //必赢入口
                mBinding.ivGameTag.isVisible = it.isMustWin
                mBinding.ivGameTag.loadDrawableRes(R.drawable.must_win_beta)
            }
        }

    }
}
