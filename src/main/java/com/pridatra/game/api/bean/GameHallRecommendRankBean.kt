/*
 * Plain data holder for one ranked game party entry: display text, image URLs, winners and sort
 * position.
 */
package com.pridatra.game.api.bean

/**
 * Every property is nullable and has no default, so all nine must be passed.
 */
data class GameHallRecommendRankBean(
    /** 局ID */
    var gamePartyId: String?,
    /** 主标题 */
    var title: String?,
    /** 游戏ID */
    var gameId: Long?,
    /** 游戏名称 */
    var gameName: String?,
    /** 封面URL */
    var coverUrl: String?,
    /** 开局图 */
    var gamePartyLongPicture: String?,
    /** 背景URL */
    var backgroundUrl: String?,
    /** 获奖者广播列表 */
    var winnerBroadcastList:List<GameHallRecommendRankWinnerBean>?,
    /** 排序位置 */
    var position: Int?,
)
