/*
 * Rewrites the banner links of an operate activity's carousel in place, adding group parameters to
 * lottery and game links.
 */
package com.pridatra.message.ui.officialgroup.page.chat

import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.OperateActivityCarouselVO
import hb.utils.StringUtils

internal suspend fun updateCarouselLinks(bean: OperateActivityBean?, activity: OfficialGroupChatActivity) {
    val list: List<OperateActivityCarouselVO> = bean?.operateActivityCarouselVOList ?: ArrayList()
    if (list.isNullOrEmpty()) return
    list.forEach {
        val map: HashMap<String, String> = StringUtils.parseUrlParams(it.bannerAddress)
        // Only links whose m parameter is lottery or game are rebuilt. For example, m=game gains
        // from_key=2 and id_key set to the group id, and other links stay unchanged.
        when (map["m"]) {
            "lottery", "game" -> {
                map["from_key"] = "2"
                map["id_key"] = activity.groupIdOf()
                it.bannerAddress = StringUtils.buildUrlParams(map)
            }
        }
    }
}
