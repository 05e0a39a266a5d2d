/*
 * Holds four nullable TribeRankBean lists, one each for day, week, month and total rankings.
 */
package com.pridatra.tribe.bean

data class TribeRankTopBean(
    var weekRank: List<TribeRankBean>?,
    var dayRank: List<TribeRankBean>?,
    var totalRank: List<TribeRankBean>?,
    var monthRank: List<TribeRankBean>?
)
