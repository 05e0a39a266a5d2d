package com.hb.lib.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The call card a male caller uses: the minutes it covers. */
@Keep
data class CallCardInfo(
    var duration: Int? = null
) : Serializable
