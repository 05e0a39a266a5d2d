/*
 * Shows a bottom sheet that reads the stake and player count the user typed and checks them. It
 * then passes them, together with the game, room and mode from its arguments, to the game service
 * and closes. The close button simply dismisses.
 */
package com.pridatra.game.ui.superwinner

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.hb.lib.base.utils.TimoToast
import com.pridatra.game.R
import com.pridatra.game.api.router.GamePinsRouter
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * Creates a super winner game of [gameId] in the room [roomId] (mode [model]): the user gives the
 * gold each player stakes and the number of players; the game service sends the request.
 */
class GameSuperWinnerCreateDialog : XDialogFragment() {

    override fun initArguments(argumentBundle: Bundle) {
        setConfig(ConfigStyle.BOTTOM.toConfig())
    }

    override fun getContentView(): Any = R.layout.game_dialog_super_winner_create

    override fun initViews(view: View?) {
        view ?: return
        view.requireViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
        view.requireViewById<View>(R.id.tv_create).setOnClickListener {
            // Text that is not a whole number counts as 0 and so fails the check below.
            val sendGold = view.requireViewById<EditText>(R.id.et_send_gold).text.toString().toIntOrNull() ?: 0
            val sendCount = view.requireViewById<EditText>(R.id.et_send_count).text.toString().toIntOrNull() ?: 0
            // At least one gold and two players are needed: gold 100 with 1 player shows the
            // invalid toast, and the sheet stays open.
            if (sendGold <= 0 || sendCount <= 1) {
                TimoToast.show(R.string.game_super_winner_create_invalid)
                return@setOnClickListener
            }
            val args = requireArguments()
            // The sheet closes right after this call, without waiting for the request's outcome.
            GamePinsRouter.gamePinsService.requestCreateSuperWinner(
                args.getLong(KEY_GAME_ID), args.getLong(KEY_ROOM_ID), sendGold, args.getInt(KEY_MODEL), sendCount
            )
            dismiss()
        }
    }

    companion object {
        private const val KEY_GAME_ID = "gameId"
        private const val KEY_ROOM_ID = "roomId"
        private const val KEY_MODEL = "model"

        fun newInstance(gameId: Long, roomId: Long, model: Int) = GameSuperWinnerCreateDialog().apply {
            arguments = Bundle().apply {
                putLong(KEY_GAME_ID, gameId)
                putLong(KEY_ROOM_ID, roomId)
                putInt(KEY_MODEL, model)
            }
        }
    }
}
