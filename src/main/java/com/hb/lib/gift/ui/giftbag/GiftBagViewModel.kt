/*
 * Keeps the bag's selected gift and splits a gift list into numbered pages of eight for the pager.
 */
package com.hb.lib.gift.ui.giftbag

import android.app.Application
import com.hb.lib.gift.bean.GiftBagGiftBean
import hb.common.xstatic.viewmodel.BaseViewModel

class GiftBagViewModel(app: Application) : BaseViewModel(app) {
    //背包礼物选择状态
    var selectedGift: GiftBagGiftBean? = null

    /**
     * 将礼物列表拆分派发到不同页面
     */
    fun splitIntoPages( list: List<GiftBagGiftBean>): HashMap<Int, List<GiftBagGiftBean>> {
        val map = HashMap<Int, List<GiftBagGiftBean>>()
        when {
            // For example, 20 gifts become pages 0, 1 and 2 holding 8, 8 and 4 items; an empty
            // list becomes one empty page 0.
            list.size <= 8 -> map[0] = list
            else -> {
                list.chunked(8).forEachIndexed { setListIndex, itemList ->
                    map[setListIndex] = itemList.toMutableList()
                }
            }
        }

        return map
    }

    /**
     * 选择礼物
     */
    fun selectGift(bean: GiftBagGiftBean){
        selectedGift = bean
    }
}
