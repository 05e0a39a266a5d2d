package com.hb.lib.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The short video of the other side of a call. */
@Keep
data class CallUserVideoInfoBean(
    var videoUrl: String? = null,
    var coverUrl: String? = null
) : Serializable
