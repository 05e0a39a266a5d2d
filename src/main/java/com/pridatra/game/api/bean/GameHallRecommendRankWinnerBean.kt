/*
 * Holds one winner's user ID, avatar URL and coin reward, kept as text.
 */
package com.pridatra.game.api.bean

data class GameHallRecommendRankWinnerBean(
    /** 用户ID */
    var userUuid: String?,
    /** 头像URL */
    var avatar: String?,
    /** 金币数量 */
    var rewardCoins: String?,
)
