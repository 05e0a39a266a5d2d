package com.pridatra.tribe.bean

/**
 * How long a join application stays open, as the review screen shows it.
 */
data class TribeApplyExpireTimeBean(
    var applyExpireTime: Long? = null
)
