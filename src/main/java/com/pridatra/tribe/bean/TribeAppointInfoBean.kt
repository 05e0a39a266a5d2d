package com.pridatra.tribe.bean

/**
 * The appointment limits of a tribe: how many elders and admins it may have and has.
 */
data class TribeAppointInfoBean(
    var elderLimit: Int? = null,
    var elderNumber: Int? = null,
    var adminLimit: Int? = null,
    var adminNumber: Int? = null
)
