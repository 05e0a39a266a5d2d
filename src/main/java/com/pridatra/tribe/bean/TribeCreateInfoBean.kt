package com.pridatra.tribe.bean

/**
 * What creating a tribe needs and costs.
 */
data class TribeCreateInfoBean(
    var canCreate: Boolean? = null,
    var price: Long? = null,
    var content: String? = null
)
