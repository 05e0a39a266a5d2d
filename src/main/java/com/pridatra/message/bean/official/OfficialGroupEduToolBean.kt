/*
 * Nullable data holder of an id, title, content and icon string.
 */
package com.pridatra.message.bean.official

import androidx.annotation.Keep

@Keep
data class OfficialGroupEduToolBean(
        var cid: Long?,
        var title: String?,
        var content: String?,
        var icon: String?,
)
