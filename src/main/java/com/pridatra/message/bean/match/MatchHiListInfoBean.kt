/*
 * Nullable list of content items paired with a numeric limit.
 */
package com.pridatra.message.bean.match

data class MatchHiListInfoBean(
    var limitNum: Int?,
    var list: List<MatchHiInfoBean>?
)
