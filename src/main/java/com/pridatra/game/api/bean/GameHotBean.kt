package com.pridatra.game.api.bean

/**
 * isSelfH5Game can be null as well as true or false; gameEntranceId is an Int while gameId is a
 * Long.
 */
data class GameHotBean(
    /** 游戏入口ID */
    var gameEntranceId: Int?,
    /** 游戏ID */
    var gameId: Long?,
    /** 游戏名称 */
    var gameName: String?,
    /** 游戏图片URL */
    var gamePic: String?,
    /** 标签图片URL */
    var tagPic: String?,
    /** 推荐渐变颜色起始 */
    var recommendGradientColorStart: String?,
    /**  推荐渐变颜色结束 */
    var recommendGradientColorEnd: String?,
    /** 类型 */
    var type: Int?,
    /** 是不是自定义H5游戏 */
    var isSelfH5Game: Boolean?,
    /**  游戏地址 */
    var selfGameUrl: String?,
    /**  房间人数 */
    var playerNum: Int?,
    /** 游戏收藏标记 */
    var favoriteMark: Int?,
)
