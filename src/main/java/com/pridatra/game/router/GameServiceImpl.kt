/*
 * Opens game dialogs and starts game requests for callers that find this class by its protocol
 * name. Each dialog method takes the current top activity and shows the dialog in a new fragment
 * transaction only if that activity is the right type and still valid; otherwise it does nothing.
 * Requests run in the top XBaseActivity's lifecycleScope, or in the shared app view model's scope
 * when the top activity is not one. The only state is the last super winner dialog, which is
 * dismissed before the next one is shown; requestSuperWinnerActiveGame can also reach that path
 * when a request succeeds.
 */
package com.pridatra.game.router

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.pridatra.game.api.bean.GameLotteryAwardBean
import com.pridatra.game.api.bean.GamePlayerInfo
import com.pridatra.game.api.bean.GameSuperWinnerActiveGameBean
import com.pridatra.game.api.bean.GameSuperWinnerCreateBean
import com.pridatra.game.api.helper.GameSuperWinnerHelper
import com.pridatra.game.ui.center.GameCenterDialog
import com.pridatra.game.ui.center.GameCommonCenterDialog
import com.pridatra.game.ui.center.GameFullScreenActivity
import com.pridatra.game.ui.level.GameLuckyBonusMustWinFragment
import com.pridatra.game.ui.room.GameRoomActivity
import com.pridatra.game.ui.superwinner.GameSuperWinnerCreateDialog
import com.pridatra.game.ui.superwinner.GameSuperWinnerDialog
import com.pridatra.game.ui.superwinner.GameSuperWinnerLossDialog
import com.pridatra.game.ui.superwinner.GameSuperWinnerResultSuccessDialog
import com.protocol.annotation.ProtocolImpl
import hb.kotlin_extension.isActivityValid
import hb.utils.ActivityUtils
import hb.xrequest.launchRequest
import hb.xstatic.core.XBaseActivity
import hb.xstatic.core.XBaseBlankActivity

@Keep
@ProtocolImpl("GamePinsService")
class GameServiceImpl {

    /**
     * This overload passes gameType to GameCenterDialog. The overload without it opens
     * GameCommonCenterDialog instead.
     */
    fun showGameCenterDialog(entranceId: String, gameType: Int, extraId: String, needPop: Boolean, useFrom: Boolean) {
        (ActivityUtils.getTopActivity() as? FragmentActivity)?.takeIf { it.isActivityValid() }?.run {
            GameCenterDialog.newInstance(entranceId, gameType, extraId, needPop, useFrom)
                .showDialog(this.supportFragmentManager.beginTransaction())
        }
    }

    fun showGameCenterDialog(entranceId: String, extraId: String, needPop: Boolean, useFrom: Boolean) {
        (ActivityUtils.getTopActivity() as? FragmentActivity)?.takeIf { it.isActivityValid() }?.run {
            GameCommonCenterDialog.newInstance(entranceId, extraId, needPop, useFrom)
                .showDialog(this.supportFragmentManager.beginTransaction())
        }
    }

    /**
     * A null context gives false, because an is-check on null is false.
     */
    fun isGameRoomActivity(context: Context?): Boolean {
        return context is GameRoomActivity
    }

    fun isGameFullActivity(context: Context?): Boolean {
        return context is GameFullScreenActivity
    }

    /**
     * Holds the dialog last opened by showSuperWinnerDialog so the next call can close it first.
     * It is never cleared, so it may still point to a dialog the user has already closed.
     */
    private var mGameSuperWinnerDialog: GameSuperWinnerDialog? = null

    fun showSuperWinnerCreateDialog(gameId: Long, roomId: Long, model: Int) {
        (ActivityUtils.getTopActivity() as? FragmentActivity)?.takeIf { it.isActivityValid() }?.run {
            GameSuperWinnerCreateDialog.newInstance(gameId, roomId, model).showDialog(this.supportFragmentManager.beginTransaction())
        }
    }

    /**
     * Nothing is done with the result here. The failure block returns false to launchRequest.
     */
    fun requestCreateSuperWinner(gameId: Long, roomId: Long, sendGold: Int, model: Int, sendCount: Int) {
        ((ActivityUtils.getTopActivity() as? XBaseActivity)?.lifecycleScope
            ?: ShareAppViewModel.getInstance().viewModelScope)
            .launchRequest(
                {
                    GameSuperWinnerHelper.createSuperWinner(
                        gameId,
                        roomId,
                        sendGold,
                        model,
                        sendCount
                    )
                }, { false })
    }

    fun showSuperWinnerDialog(
        createBean: GameSuperWinnerCreateBean?,
        activeGameBean: GameSuperWinnerActiveGameBean?,
        hasClickActive: Boolean
    ) {
        (ActivityUtils.getTopActivity() as? FragmentActivity)?.takeIf { it.isActivityValid() }?.run {
            // Only a dialog that is still added is dismissed. One that is already gone is simply
            // replaced.
            mGameSuperWinnerDialog?.takeIf { it.isAdded }?.dismiss()
            mGameSuperWinnerDialog =
                GameSuperWinnerDialog.newInstance(createBean, activeGameBean, hasClickActive)
            mGameSuperWinnerDialog?.showDialog(this.supportFragmentManager.beginTransaction())
        }
    }

    /**
     * The top activity must be an XBaseBlankActivity, unlike the other dialogs here; on any other
     * activity nothing is shown. The loss dialog below follows the same rule.
     */
    fun showSuperWinnerSuccessDialog(info: GamePlayerInfo?, loses: Int) {
        (ActivityUtils.getTopActivity() as? XBaseBlankActivity)?.takeIf { it.isActivityValid() }?.run {
            GameSuperWinnerResultSuccessDialog.newInstance(info, loses)
                .showDialog(this.supportFragmentManager.beginTransaction())
        }
    }

    fun showSuperWinnerLossDialog(info: GamePlayerInfo?) {
        (ActivityUtils.getTopActivity() as? XBaseBlankActivity)?.takeIf { it.isActivityValid() }?.run {
            GameSuperWinnerLossDialog.newInstance(info).showDialog(this.supportFragmentManager.beginTransaction())
        }
    }

    fun requestSuperWinnerActiveGame(
        gameId: Long,
        model: Int,
        keepDialog: Boolean,
        autoShowDialog: Boolean,
        onSuccess: (() -> Unit)?,
        onFail: ((Boolean) -> Unit)?
    ) {
        ((ActivityUtils.getTopActivity() as? XBaseActivity)?.lifecycleScope
            ?: ShareAppViewModel.getInstance().viewModelScope)
            .launchRequest(
                {
                    // onSuccess runs once the request returns and before any dialog is shown. The
                    // fetched game goes into the dialog only when autoShowDialog is true, and the
                    // dialog opens without a create bean.
                    val activeGame = GameSuperWinnerHelper.requestActiveGame(gameId, model)
                    onSuccess?.invoke()
                    if (autoShowDialog) {
                        showSuperWinnerDialog(null, activeGame, false)
                    }
                }
            ) {
                // One specific status code resets the status for model 1 or 2 to 0 and reports
                // onFail(false). Any other model resets nothing. Every other failure reports
                // onFail(true).
                if (it.responseStatus == "B29001") {
                    when (model) {
                        1 -> GameSuperWinnerHelper.setModeOneStatus(0)
                        2 -> GameSuperWinnerHelper.setModeTwoStatus(0)
                    }
                    onFail?.invoke(false)
                } else {
                    onFail?.invoke(true)
                }

                // The block returns the inverse of keepDialog to launchRequest. For example,
                // keepDialog = true returns false.
                !keepDialog
            }
    }


    /**
     * An ArrayList passes through the cast unchanged, while any other List is copied into a new
     * ArrayList, because newInstance takes an ArrayList.
     */
    fun createLuckyBonusMustWinFragment(url: String, awardList: List<GameLotteryAwardBean>): Fragment {
        return GameLuckyBonusMustWinFragment.newInstance(
            url,
            awardList as? ArrayList<GameLotteryAwardBean> ?: ArrayList(awardList)
        )
    }

}
