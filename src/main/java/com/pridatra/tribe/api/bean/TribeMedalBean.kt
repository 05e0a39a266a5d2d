package com.pridatra.tribe.api.bean

import androidx.annotation.Keep

/**
 * A tribe medal; medalType 0 is the one the tribe home header shows.
 */
@Keep
data class TribeMedalBean(
    var medalType: Int? = null,
    var medalUrl: String? = null,
    var name: String? = null
)
