package com.pridatra.tribe.bean

/**
 * Whether the tribe has join applications not yet seen.
 */
data class TribeApplyHasNewBean(
    var hasNew: Boolean? = null
)
