package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The gift of a limited-time gift offer. */
@Keep
data class LimitTimeGift(
    var uuid: String? = null,
    var name: String? = null,
    var giftPic: String? = null,
    var price: Int? = null
)
