/*
 * Binds an EntranceBean into a game-center list row: an optional tag image, the game icon, the
 * name, and a must-win badge shown when isMustWin is true. A null item leaves the row untouched.
 */
package com.pridatra.game.ui.center.holder

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.game.R
import com.pridatra.game.databinding.GameItemCenterListBinding
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

/**
 * 游戏入口列表
 *
 */
class GameCenterViewHolder(parent: ViewGroup) :
    XBaseViewHolder<EntranceBean?>(parent, R.layout.game_item_center_list) {

    val mBinding: GameItemCenterListBinding by lazy {
        GameItemCenterListBinding.bind(itemView)
    }

    /**
     * Runs once per holder, before any bindData call, and creates the lazy binding at
     * construction.
     */
    init {
        mBinding.ivTag.initDrawee()
    }

    override fun bindData(item: EntranceBean?) {
        item?.let {
            // An empty or null URL skips the load and hides the tag, so a recycled row shows no stale tag image.
            mBinding.ivTag.isVisible = StringUtils.isNotEmpty(item.iconUrl)
            if (StringUtils.isNotEmpty(item.iconUrl)) {
                mBinding.ivTag.loadImage(
                    ChatWebpUtil.buildUrl(it.iconUrl ?: "", ChatHostHelper.getCommonPublicUrl2()),
                )
            }

            // With an empty or null smallPictureUrl no load is started, so the icon keeps whatever
            // image the view already held.
            if (StringUtils.isNotEmpty(item.smallPictureUrl)) {
                //游戏icon
                mBinding.ivGameIcon.loadImage(
                    WebpUtils.buildWebpUrl(it.smallPictureUrl, ChatHostHelper.getCommonPublicUrl2()),
                )
            }
            //游戏名
            mBinding.tvGameName.text = it.entranceName

            //必赢入口
            mBinding.ivGameTag.isVisible = it.isMustWin
            // The badge drawable is assigned on every bind, even when isMustWin has just hidden
            // it.
            mBinding.ivGameTag.loadDrawableRes(R.drawable.game_ic_must_win_tag)

        }
    }
}
