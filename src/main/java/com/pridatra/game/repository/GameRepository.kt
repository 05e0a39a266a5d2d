package com.pridatra.game.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.game.api.bean.GameActiveGameBean
import com.pridatra.game.api.bean.GameDetailBean
import com.pridatra.game.api.bean.GamePlayerTokenBean
import hb.xrequest.XRequest

/** The room games' requests: a game's detail, creating a game for a room or a chat, and the game entrances of the game centre. */
open class GameRepository : UrlBase() {

    /** The game [id]'s detail (its pages, sizes and picture). */
    suspend fun getGameDetail(id: String): GameDetailBean {
        return XRequest.create("$gamePlayCenterApi/multiGame/getGameDetail")
            .setGetOverride(true)
            .setNoCache()
            .addParam("gameId", id)
            .asRequest()
            .await<GameDetailBean>()
    }

    /** The user's tokens for the partner [partnerId]'s H5 game. */
    suspend fun getPlayerToken(partnerId: String): GamePlayerTokenBean? {
        return XRequest.create("$gamePlayCenterApi/multiGame/getPlayerToken")
            .setGetOverride(true)
            .setNoCache()
            .addParam("partnerId", partnerId)
            .asRequest()
            .awaitNullable<GamePlayerTokenBean>()
    }

    /** The multiplayer game running in the room or chat [relationUuid] (kind [relationType]), asked from [entrance]. */
    suspend fun getActiveGame(relationUuid: Long, relationType: Int, entrance: Int): GameActiveGameBean? {
        return XRequest.create("$gamePlayCenterApi/multiGame/getActiveGame")
            .setGetOverride(true)
            .setNoCache()
            .addParam("relationUuid", relationUuid.toString())
            .addParam("relationType", relationType.toString())
            .addParam("entrance", entrance.toString())
            .asRequest()
            .awaitNullable<GameActiveGameBean>()
    }

    /** Creates the game [gameId] in the room or chat [relationUuid] of kind [relationType], from [entrance]. */
    suspend fun createGame(gameId: Long, relationUuid: Long, relationType: Int, entrance: Int): Any? {
        return XRequest.create("$gamePlayCenterApi/multiGame/createGame")
            .addParam("gameId", gameId.toString())
            .addParam("relationUuid", relationUuid.toString())
            .addParam("relationType", relationType.toString())
            .addParam("entrance", entrance.toString())
            .asRequest()
            .awaitNullable<Any>()
    }

    /** Applies to play the game [gameId] that the want-to-play message [msgId] of the room or chat [relationUuid] offers. */
    suspend fun applyPlayGame(gameId: Long, relationUuid: Long, relationType: Int, msgId: String): Any? {
        return XRequest.create("$gamePlayCenterApi/multiGame/applyPlayGame")
            .addParam("gameId", gameId.toString())
            .addParam("relationUuid", relationUuid.toString())
            .addParam("relationType", relationType.toString())
            .addParam("msgId", msgId)
            .asRequest()
            .awaitNullable<Any>()
    }

    /** The game entrances under the entrance [parentId], for the room or chat [relationUuid]. */
    suspend fun getEntranceList(parentId: String, relationUuid: String): List<EntranceBean>? {
        return XRequest.create("$chatPartyApi/chatPartyEntrance/getEntranceConfig")
            .addParam("parentId", parentId)
            .addParam("partyId", relationUuid)
            .asRequest()
            .awaitNullable<List<EntranceBean>>()
    }
}
