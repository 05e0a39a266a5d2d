package com.pridatra.tribe.api.bean

import androidx.annotation.Keep

/** A member's share of a tribe air drop: who ([nickname]), the [gold] got, and the drop's [status] after it. */
@Keep
data class TribeAirDropReceiveBean(
    var nickname: String? = null,
    var gold: Int? = null,
    var status: Int? = null
)
