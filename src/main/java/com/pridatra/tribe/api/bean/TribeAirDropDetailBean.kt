package com.pridatra.tribe.api.bean

import androidx.annotation.Keep

/** A tribe air drop: the [gold] dropped in [count] shares, and the members who got one. */
@Keep
data class TribeAirDropDetailBean(
    var gold: Int? = null,
    var count: Int? = null,
    var receivers: List<TribeAirDropReceiveBean>? = null
)
