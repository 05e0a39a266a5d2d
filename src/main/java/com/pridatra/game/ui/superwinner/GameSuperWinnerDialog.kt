/*
 * Shows a centred dialog built from two optional beans in its arguments. The create bean drives
 * the stake line and the join button, and the active game bean drives the player list and what
 * closing does. Join hands the create bean's game and mode to the game service. Close posts a
 * minimize event when a game is running, then dismisses.
 */
package com.pridatra.game.ui.superwinner

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.game.R
import com.pridatra.game.api.bean.GameSuperWinnerActiveGameBean
import com.pridatra.game.api.bean.GameSuperWinnerCreateBean
import com.pridatra.game.api.event.GameEventGameSuperWinnerMinimize
import com.pridatra.game.api.router.GamePinsRouter
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * A super winner game of the room: a newly created one ([createBean]: its stake, players wanted and
 * a button to join, unless [hasClickActive]), or the one running ([activeGameBean]: its players).
 * Joining asks for the running game and shows this page again with it. Closing it while a game
 * runs minimizes the game to the room's banner.
 */
class GameSuperWinnerDialog : XDialogFragment() {

    /**
     * Read once from the arguments, and null when newInstance got no create bean; the active game
     * bean below works the same way.
     */
    private val createBean by lazy {
        ParcelableCompatUtils.getParcelable(requireArguments(), KEY_CREATE, GameSuperWinnerCreateBean::class.java)
    }

    private val activeGameBean by lazy {
        ParcelableCompatUtils.getParcelable(requireArguments(), KEY_ACTIVE, GameSuperWinnerActiveGameBean::class.java)
    }

    override fun initArguments(argumentBundle: Bundle) {
        setConfig(ConfigStyle.CENTER.toConfig())
    }

    override fun getContentView(): Any = R.layout.game_dialog_super_winner

    override fun initViews(view: View?) {
        view ?: return
        val create = createBean
        view.requireViewById<TextView>(R.id.tv_stake).apply {
            isVisible = create != null
            // Shows the stake and player count, with 0 for missing values; for example, sendGold
            // 100 and sendCount 5 give "100 × 5".
            text = "${create?.sendGold ?: 0} × ${create?.sendCount ?: 0}"
        }
        // One nickname per line; with no active game bean the list is empty.
        view.requireViewById<TextView>(R.id.tv_players).text =
            activeGameBean?.players.orEmpty().joinToString("\n") { it.nickname.orEmpty() }
        view.requireViewById<View>(R.id.tv_join).apply {
            // Hidden when there is no create bean or when hasClickActive was passed as true.
            isVisible = create != null && !requireArguments().getBoolean(KEY_CLICKED)
            setOnClickListener {
                create ?: return@setOnClickListener
                GamePinsRouter.gamePinsService.requestSuperWinnerActiveGame(create.gameId, create.mode, true, true, null, null)
            }
        }
        view.requireViewById<View>(R.id.tv_close).setOnClickListener {
            // Only a dialog showing a running game posts the minimize event; a create-only dialog
            // just closes.
            if (activeGameBean != null) XEventBus.post(GameEventGameSuperWinnerMinimize())
            dismiss()
        }
    }

    companion object {
        private const val KEY_CREATE = "createBean"
        private const val KEY_ACTIVE = "activeGameBean"
        private const val KEY_CLICKED = "hasClickActive"

        fun newInstance(
            createBean: GameSuperWinnerCreateBean?,
            activeGameBean: GameSuperWinnerActiveGameBean?,
            hasClickActive: Boolean
        ) = GameSuperWinnerDialog().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_CREATE, createBean)
                putParcelable(KEY_ACTIVE, activeGameBean)
                putBoolean(KEY_CLICKED, hasClickActive)
            }
        }
    }
}
