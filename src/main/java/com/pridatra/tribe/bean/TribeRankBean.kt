package com.pridatra.tribe.bean

/**
 * One entry of a tribe rank list; an empty entry fills a missing list.
 */
data class TribeRankBean(
    var familyUuid: Long? = null,
    var name: String? = null,
    var coverUrl: String? = null,
    var rank: Int? = null
)

/**
 * One page of the rank banner: its list and the period index (0 day, 1 week, 2 total, 3 month).
 */
data class TribeRankInfo(
    var list: List<TribeRankBean>,
    var index: Int
)
