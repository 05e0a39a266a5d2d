package com.hb.lib.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The discount of a matched call: for how many minutes it holds. */
@Keep
data class DiscountMatchInfoBean(
    var duration: Int? = null
) : Serializable
