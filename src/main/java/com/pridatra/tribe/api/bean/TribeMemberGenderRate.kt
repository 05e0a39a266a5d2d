package com.pridatra.tribe.api.bean

import androidx.annotation.Keep

/**
 * The tribe's main gender: value "1" male or "2" female, and its share in percent.
 */
@Keep
data class TribeMemberGenderRate(
    var value: String? = null,
    var ratio: Int? = null
)
