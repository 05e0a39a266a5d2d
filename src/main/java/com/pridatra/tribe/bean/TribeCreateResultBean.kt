package com.pridatra.tribe.bean

/**
 * The answer of a create request: the new tribe's id.
 */
data class TribeCreateResultBean(
    var familyUuid: Long? = null
)
