package com.pridatra.game.api.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.game.api.bean.GameHallRecommendRankBean
import com.pridatra.game.api.bean.GameHotBean
import com.pridatra.game.api.bean.GameParamBean
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable

/**
 * The game hall requests: the hot game pages, the recommended rank, the check before a game
 * opens and the favourite mark. Each returns the parsed body, or null.
 */
open class GamePinsRepository : UrlBase() {

    /** One page (from 1) of the hall's hot games. */
    suspend fun fetchGameList(page: Int): List<GameHotBean>? {
        return XRequest.create("$gamePlayCenterApi/gameHall/listHotGame")
            .setGetOverride(true)
            .setNoCache()
            .addParam("page", page.toString())
            .asRequest()
            .awaitNullable<List<GameHotBean>>()
    }

    /** The rank banners shown above the first page. */
    suspend fun fetchRecommendRank(): List<GameHallRecommendRankBean>? {
        return XRequest.create("$gamePlayCenterApi/gameHall/listRecommendRank")
            .setGetOverride(true)
            .setNoCache()
            .asRequest()
            .awaitNullable<List<GameHallRecommendRankBean>>()
    }

    /** Checks that the game can be opened now and returns how to open it. */
    suspend fun fetchGameParam(gameId: String, gameEntranceId: String): GameParamBean? {
        return XRequest.create("$gamePlayCenterApi/gameHall/checkGameOpen")
            .setGetOverride(true)
            .setNoCache()
            .addParam("gameId", gameId)
            .addParam("gameEntranceId", gameEntranceId)
            .asRequest()
            .awaitNullable<GameParamBean>()
    }

    /** Sets (1) or clears (0) the user's favourite mark on the game. */
    suspend fun favoriteGame(gameId: Long, favoriteMark: Int): Any? {
        return XRequest.create("$gamePlayCenterApi/gameHall/favoriteGame")
            .setGetOverride(true)
            .setNoCache()
            .addParam("gameId", gameId.toString())
            .addParam("favoriteMark", favoriteMark.toString())
            .asRequest()
            .awaitNullable<Any>()
    }
}
