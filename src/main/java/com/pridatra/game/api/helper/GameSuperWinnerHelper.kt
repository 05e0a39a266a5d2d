package com.pridatra.game.api.helper

import com.pridatra.game.api.bean.GameSuperWinnerCancelBean
import com.pridatra.game.api.bean.GameSuperWinnerCreateBean
import com.pridatra.game.api.bean.GameSuperWinnerStartBean

/**
 * The super winner game of the room the user is in: the last game created there (until it is
 * called off or started), the room it runs in, and the scene it was opened from (1 a party room).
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
}
