package com.hb.lib.gift.bean

import androidx.annotation.Keep
import com.pridatra.api.bean.GiftBean

/** A tab of the gift panel: its uuid, its title and whether it carries a red point (something new). */
@Keep
data class TabMenus(
    var tabUuid: String? = null,
    var tabName: String? = null,
    var visibleRedP: Boolean = false,
)

/** One page of the gift panel: the tab it belongs to and the gifts it shows. */
@Keep
data class GiftPanelBean(
    var tabUuid: String? = null,
    var tabName: String? = null,
    var giftInfos: List<GiftBean>? = null,
)

/** The gift panel's answer: its tabs with their gifts. */
@Keep
data class GiftPanelRespBean(
    var tabMenus: List<GiftPanelBean>? = null,
)

/** The wealth level bar of the gift panel: the level, the experience reached and the next level's. */
@Keep
data class GiftWealthProgressInfoBean(
    var wealthLevel: Int = 0,
    var currentExp: Int = 0,
    var nextLevelExp: Int = 0,
    var levelIcon: String? = null,
)

/** The sender's coins, as the panel's balance shows them. */
@Keep
data class UserWalletInfoBean(
    var coinSum: Long? = null,
)

/** The ceramics (magnetic sheet) entry of the panel: its picture and the page it opens. */
@Keep
data class GiftCeramicsInfoBean(
    var ceramicsPic: String = "",
    var ceramicsLinkUrl: String = "",
    var ceramicsText: String = "",
)

/** The naming gift's banner: who holds the name of the gift. */
@Keep
data class GiftNamingInfoBean(
    var giftUuid: String? = null,
    var namingUserUuid: String? = null,
    var namingUserName: String? = null,
    var namingAvatar: String? = null,
)

/** The jackpot gift's banner: the pool's amount. */
@Keep
data class GiftJackpotInfoBean(
    var giftUuid: String? = null,
    var jackpotAmount: Long? = null,
    var jackpotStatus: Int? = null,
)

/** Posted (XEventBus) to send the panel's selected gift, e.g. from the bag guide. */
class EventSendGift

/** Posted (XEventBus) when the jackpot changed: the panel asks for it again. */
class EventRefreshJackpot
