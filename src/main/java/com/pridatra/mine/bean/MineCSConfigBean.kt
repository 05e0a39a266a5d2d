package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * A customer-service entry (icon, title and optional subtitle) of the feedback page.
 */
@Keep
data class MineCSConfigBean(
    var icon: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
)
