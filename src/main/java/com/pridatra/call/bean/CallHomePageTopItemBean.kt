package com.pridatra.call.bean

import androidx.annotation.Keep
import com.pridatra.call.api.bean.CallChatRoomHomePagePartyBean

/**
 * An entry of the find-people page's top bar (party, tribe, task centre…): [configUuid] names
 * it, [sort] orders it, [title] is shown with [icon]; [jumpUrl] opens it. [recallParty] is the
 * party room to return to (never kept in the cache).
 */
@Keep
data class CallHomePageTopItemBean(
    var configUuid: String? = null,
    var sort: Int = 0,
    var title: String? = null,
    var icon: String? = null,
    var jumpUrl: String? = null,
    var subTitle: String? = null,
    var bgImage: String? = null,
    var pagUrl: String? = null,
    var svgaUrl: String? = null,
    var badge: String? = null,
    var tips: String? = null,
    var extra: String? = null,
    var recallParty: CallChatRoomHomePagePartyBean? = null,
)
