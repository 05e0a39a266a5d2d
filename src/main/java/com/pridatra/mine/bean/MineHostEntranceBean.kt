package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * The host (anchor) entrance of the Me page: the page it opens, empty when it is hidden.
 */
@Keep
data class MineHostEntranceBean(
    val locationUrl: String? = null
)
