package com.pridatra.tribe.bean

/**
 * One member of a tribe contribution rank (the tribe home's rank banner shows the first three);
 * an empty entry fills a missing list.
 */
data class TribeRankBean(
    var nickName: String? = null,
    var avatar: String? = null
)

/**
 * One page of the rank banner: its list and the period type (0 day, 1 week, 2 total, 3 month).
 */
data class TribeRankInfo(
    var list: List<TribeRankBean>,
    var type: Int
)
