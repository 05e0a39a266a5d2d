package com.pridatra.game.api.helper

import com.hb.lib.base.api.UrlBase
import com.pridatra.game.api.bean.GameSuperWinnerActiveGameBean
import com.pridatra.game.api.bean.GameSuperWinnerCancelBean
import com.pridatra.game.api.bean.GameSuperWinnerCreateBean
import com.pridatra.game.api.bean.GameSuperWinnerStartBean
import hb.xrequest.XRequest

/**
 * The super winner game of the room the user is in: the last game created there (until it is
 * called off or started), the room it runs in, and the scene it was opened from (1 a party room);
 * the requests that create a game and fetch the one running in a mode, and the last known status
 * of the games of modes 1 and 2.
 */
object GameSuperWinnerHelper {

    private var lastCreateBean: GameSuperWinnerCreateBean? = null
    private var currentRelationUuid: Long? = null
    private var scene = 0

    fun setScene(scene: Int) {
        this.scene = scene
    }

    fun getScene(): Int = scene

    fun onSuperWinnerCreate(bean: GameSuperWinnerCreateBean) {
        lastCreateBean = bean
        currentRelationUuid = bean.relationUuid
    }

    fun onSuperWinnerCancel(bean: GameSuperWinnerCancelBean) {
        if (lastCreateBean?.gameId == bean.gameId) lastCreateBean = null
    }

    fun onSuperWinnerStart(bean: GameSuperWinnerStartBean) {
        if (lastCreateBean?.gameId == bean.gameId) lastCreateBean = null
    }

    fun getLastCreateBean(): GameSuperWinnerCreateBean? = lastCreateBean

    fun getCurrentRelationUuid(): Long? = currentRelationUuid

    fun setCurrentRelationUuid(uuid: Long?) {
        currentRelationUuid = uuid
    }

    private var modeOneStatus = 0
    private var modeTwoStatus = 0

    fun setModeOneStatus(status: Int) {
        modeOneStatus = status
    }

    fun setModeTwoStatus(status: Int) {
        modeTwoStatus = status
    }

    /** Creates a game of [gameId] in the room [roomId]: [sendCount] players, [sendGold] each, in mode [model]. */
    suspend fun createSuperWinner(gameId: Long, roomId: Long, sendGold: Int, model: Int, sendCount: Int): Any? {
        return XRequest.create("${UrlBase.gamePlayCenterApi}/superWinner/createGame")
            .addParam("gameId", gameId.toString())
            .addParam("relationUuid", roomId.toString())
            .addParam("relationType", "1")
            .addParam("sendGold", sendGold.toString())
            .addParam("mode", model.toString())
            .addParam("sendCount", sendCount.toString())
            .asRequest()
            .awaitNullable<Any>()
    }

    /** The game of [gameId] running now in mode [model]; its status is kept as the mode's status. */
    suspend fun requestActiveGame(gameId: Long, model: Int): GameSuperWinnerActiveGameBean? {
        val bean = XRequest.create("${UrlBase.gamePlayCenterApi}/superWinner/getActiveGame")
            .setGetOverride(true)
            .setNoCache()
            .addParam("gameId", gameId.toString())
            .addParam("mode", model.toString())
            .asRequest()
            .awaitNullable<GameSuperWinnerActiveGameBean>()
        when (model) {
            1 -> setModeOneStatus(bean?.status ?: 0)
            2 -> setModeTwoStatus(bean?.status ?: 0)
        }
        return bean
    }
}
