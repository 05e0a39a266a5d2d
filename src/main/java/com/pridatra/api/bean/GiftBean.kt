package com.pridatra.api.bean

import androidx.annotation.Keep

/**
 * A gift as the app sends and shows it: its id, name and picture ([thumbnail]); [icon] is the
 * picture the sent-gift animation plays.
 */
@Keep
open class GiftBean(
    var id: String? = null,
    var name: String? = null,
    var thumbnail: String? = null,
    var gift_uuid: String? = null,
    var count: Int = 0,
    var price: String? = null,
    var gift_pic: String? = null
) {
    /** Where the gift was picked from (1 gift wall, 2 bag). */
    var localGiftSource: Int = 0

    var icon: String? = null

    /** The effect resource the gift plays in a party room. */
    var effectsId: String? = null

    /** What a lucky gift won (its float shows the award instead of the gift). */
    var award: GiftAwardBean? = null
}

/** A lucky gift's award: how many and the price of one. */
@Keep
class GiftAwardBean(
    var awardNum: Int? = null,
    var awardPrice: Long? = null
)
