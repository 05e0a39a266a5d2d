/*
 * Holds a single nullable Int flag; unlike the other beans it is not Parcelable.
 */
package com.pridatra.message.bean.koc

import androidx.annotation.Keep

@Keep
data class KocKickBean(
    var kickLimitFlag: Int?,
)
