package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * A dress-up item (ride, frame …) worn by a user, shown on the profile.
 */
@Keep
data class MineDressUpBean(
    var dressIcon: String? = null,
    var dressName: String? = null,
    /** Worn now. */
    var isUsed: Boolean? = null,
    /** Price in coins; null when it has none. */
    var price: Long? = null,
)
