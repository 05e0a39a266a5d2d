package com.pridatra.tribe.bean

/**
 * The text shown before a tribe officer quits.
 */
data class TribeRoleQuitVerifyBean(
    var content: String? = null
)
