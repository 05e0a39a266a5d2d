/*
 * Holds a disband check's type code and its description, both nullable.
 */
package com.pridatra.tribe.bean

import androidx.annotation.Keep

@Keep
data class TribeDisbandCheckInfoBean(
    var checkType: Int?,
    var checkTypeDescription: String?,
)
