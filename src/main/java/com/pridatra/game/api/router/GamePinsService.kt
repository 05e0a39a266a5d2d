package com.pridatra.game.api.router

import com.pridatra.game.api.helper.GameSuperWinnerHelper

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.pridatra.game.api.bean.GameLotteryAwardBean
import com.pridatra.game.api.bean.GamePlayerInfo
import com.pridatra.game.api.bean.GameSuperWinnerActiveGameBean
import com.pridatra.game.api.bean.GameSuperWinnerCreateBean
import com.protocol.annotation.Protocol

/**
 * What the game module gives the other modules, answered by GameServiceImpl
 * (@ProtocolImpl("GamePinsService")).
 */
@Keep
@Protocol("GamePinsService")
interface GamePinsService {
    fun showGameCenterDialog(entranceId: String, gameType: Int, extraId: String, needPop: Boolean, useFrom: Boolean)

    fun showGameCenterDialog(entranceId: String, extraId: String, needPop: Boolean, useFrom: Boolean)

    fun isGameRoomActivity(context: Context?): Boolean

    fun isGameFullActivity(context: Context?): Boolean

    fun showSuperWinnerCreateDialog(gameId: Long, roomId: Long, model: Int)

    fun requestCreateSuperWinner(gameId: Long, roomId: Long, sendGold: Int, model: Int, sendCount: Int)

    fun showSuperWinnerDialog(
        createBean: GameSuperWinnerCreateBean?,
        activeGameBean: GameSuperWinnerActiveGameBean?,
        hasClickActive: Boolean
    )

    fun showSuperWinnerSuccessDialog(info: GamePlayerInfo?, loses: Int)

    fun showSuperWinnerLossDialog(info: GamePlayerInfo?)

    /** A super winner game was created in the room the user is in ([isOnMic]: the user is on a seat). */
    fun showSuperWinnerCreate(createBean: GameSuperWinnerCreateBean, isOnMic: Boolean) =
        showSuperWinnerDialog(createBean, null, false)

    fun requestSuperWinnerActiveGame(
        gameId: Long,
        model: Int,
        keepDialog: Boolean,
        autoShowDialog: Boolean,
        onSuccess: (() -> Unit)?,
        onFail: ((Boolean) -> Unit)?
    )

    /**
     * Opens the super winner game of the room or chat [relationUuid] (kind [relationType]): the one
     * created there last, its page shown when [autoShowDialog]; [callback] hears whether it opened
     * (false: no game runs there). [isSpecialRole]: the user hosts or manages the room.
     */
    fun enterGame(
        relationUuid: Long,
        relationType: Int,
        autoShowDialog: Boolean,
        isSpecialRole: Boolean,
        callback: (Boolean) -> Unit
    ) {
        val bean = GameSuperWinnerHelper.getLastCreateBean()
        if (bean == null || bean.relationUuid != relationUuid || bean.relationType != relationType) {
            callback(false)
            return
        }
        requestSuperWinnerActiveGame(bean.gameId, bean.mode, false, autoShowDialog, { callback(true) }, { callback(false) })
    }

    /**
     * The room's more panel form of enterGame: opens the super winner game of the room
     * [relationUuid] (kind [relationType]) with its page shown. [noTeamMaster] (the room is in
     * mic mode) does not change which game opens.
     */
    fun enterGame(relationUuid: Long, relationType: Int, noTeamMaster: Boolean) =
        enterGame(relationUuid, relationType, true, false) {}

    fun createLuckyBonusMustWinFragment(url: String, awardList: List<GameLotteryAwardBean>): Fragment
}
