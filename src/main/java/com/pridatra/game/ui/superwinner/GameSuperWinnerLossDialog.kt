/*
 * Shows the winner's avatar, nickname and winnings from the player info in its arguments, with one
 * button that closes it.
 */
package com.pridatra.game.ui.superwinner

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.game.R
import com.pridatra.game.api.bean.GamePlayerInfo
import hb.xstyle.xdialogfragment.XDialogFragment

/** The user lost the super winner game: the winner ([info]) and what they won. */
class GameSuperWinnerLossDialog : XDialogFragment() {

    /**
     * No style is set in initArguments, unlike the create and game sheets, so this dialog uses the
     * base dialog's default.
     */
    override fun getContentView(): Any = R.layout.game_dialog_super_winner_loss

    override fun initViews(view: View?) {
        view ?: return
        // The info may be null; then the avatar and name get null and the result text shows 0
        // gold.
        val info = ParcelableCompatUtils.getParcelable(requireArguments(), KEY_INFO, GamePlayerInfo::class.java)
        view.requireViewById<ChatDraweeView>(R.id.iv_avatar).loadImage(info?.avatar)
        view.requireViewById<TextView>(R.id.tv_name).text = info?.nickname
        view.requireViewById<TextView>(R.id.tv_result).text = getString(R.string.game_super_winner_loss, info?.gold ?: 0)
        view.requireViewById<View>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }

    companion object {
        private const val KEY_INFO = "info"

        fun newInstance(info: GamePlayerInfo?) = GameSuperWinnerLossDialog().apply {
            arguments = Bundle().apply { putParcelable(KEY_INFO, info) }
        }
    }
}
