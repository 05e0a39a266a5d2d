package com.pridatra.game.repository

import com.hb.lib.base.api.UrlBase
import com.pridatra.chatroom.api.bean.EntranceBean
import com.pridatra.game.api.bean.GameActiveGameBean
import com.pridatra.game.api.bean.GameDetailBean
import com.pridatra.game.api.bean.GamePlayerTokenBean
import com.pridatra.game.api.bean.GameStartPermissionBean
import com.pridatra.game.bean.GameRoomAuthorityBean
import com.pridatra.game.bean.GameRoomInfoBean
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

    /** Whether the user may start the game [gameId] in the room or chat [relationUuid] of kind [relationType]. */
    suspend fun checkStartGame(relationUuid: Long, relationType: Int, gameId: Long, selfGame: Boolean): GameStartPermissionBean? {
        return XRequest.create("$gamePlayCenterApi/superWinner/checkStartGame")
            .addParam("relationUuid", relationUuid.toString())
            .addParam("relationType", relationType.toString())
            .addParam("gameId", gameId.toString())
            .addParam("selfGame", selfGame.toString())
            .asRequest()
            .awaitNullable<GameStartPermissionBean>()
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

    /** Enters the game room [gamePartyId]: the room, its game and the user's game token. */
    suspend fun getRoomAuthority(gamePartyId: Long): GameRoomAuthorityBean? =
        gameParty("getAuthority", "gamePartyId" to gamePartyId.toString()).awaitNullable<GameRoomAuthorityBean>()

    /** The game room [gamePartyId] (its game, backgrounds). */
    suspend fun getRoomInfo(gamePartyId: Long): GameRoomInfoBean? =
        gameParty("getPartyInfo", "gamePartyId" to gamePartyId.toString()).awaitNullable<GameRoomInfoBean>()

    /** The game room [gamePartyId]'s session [serialId] (its name, people online). */
    suspend fun getRoomDetail(gamePartyId: Long, serialId: Long): GameRoomInfoBean? =
        gameParty("getPartyDetail", "gamePartyId" to gamePartyId.toString(), "serialId" to serialId.toString())
            .awaitNullable<GameRoomInfoBean>()

    /** The user is in the game room [gamePartyId] (enter) or left it (leave). */
    suspend fun markRoom(action: String, gamePartyId: Long): Any? =
        gameParty(action, "gamePartyId" to gamePartyId.toString()).awaitNullable<Any>()

    /** Sends [content] to the game room [gamePartyId]'s public screen. */
    suspend fun sendRoomMessage(gamePartyId: Long, content: String): Any? =
        gameParty("sendMessage", "gamePartyId" to gamePartyId.toString(), "content" to content).awaitNullable<Any>()

    private fun gameParty(path: String, vararg params: Pair<String, String>) =
        XRequest.create("$gamePlayCenterApi/gameParty/$path").setNoCache().apply {
            params.forEach { addParam(it.first, it.second) }
        }.asRequest()
}
