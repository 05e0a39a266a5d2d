/*
 * Adds this room's id to the links of lottery and game carousel entries, then binds the whole list
 * to the chat banner view.
 */
package com.pridatra.message.ui.tribe

import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.OperateActivityCarouselVO
import hb.utils.StringUtils

fun onOperateActivityLoaded(fragment: TribeChatFragment, result: OperateActivityBean?) {
    // A null result or null list becomes an empty list, so the banner is still bound, just with no
    // items.
    val operateList: List<OperateActivityCarouselVO> =
        result?.operateActivityCarouselVOList
            ?: arrayListOf()

    if (operateList.isNotEmpty()) {
        operateList.forEach { carouseVO ->
            val param = StringUtils.parseUrlParams(carouseVO.bannerAddress)
            // Matches on the m query parameter of each banner address; any other value leaves the
            // address unchanged.
            when (param["m"]) {
                "lottery",
                "game" -> {
                    param["from_key"] = "2"
                    param["id_key"] = fragment.getRoomIdOf().toString()
                    // The rebuilt address is written back onto the carousel object itself.
                    carouseVO.bannerAddress = StringUtils.buildUrl(param)
                }
            }
        }
    }
    // 刷新轮播图数据
    fragment.getBindingOf().bannerView.bindData(operateList, BaseAppBannerKeyBean.FAMILY_GROUP_CHAT)
}
