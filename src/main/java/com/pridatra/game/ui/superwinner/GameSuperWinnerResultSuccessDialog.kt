/*
 * Shows the winning player's avatar and nickname, plus a result line built from their gold and the
 * number of players beaten, all from its arguments. One button closes it.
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

/** The user won the super winner game: the winner ([info]), the gold won and the players beaten ([loses]). */
class GameSuperWinnerResultSuccessDialog : XDialogFragment() {

    /**
     * No style is set in initArguments, so this dialog uses the base dialog's default.
     */
    override fun getContentView(): Any = R.layout.game_dialog_super_winner_success

    override fun initViews(view: View?) {
        view ?: return
        val info = ParcelableCompatUtils.getParcelable(requireArguments(), KEY_INFO, GamePlayerInfo::class.java)
        view.requireViewById<ChatDraweeView>(R.id.iv_avatar).loadImage(info?.avatar)
        view.requireViewById<TextView>(R.id.tv_name).text = info?.nickname
        // A null info gives 0 gold, and loses is whatever newInstance stored; for example, gold
        // 500 and loses 3 fill the win string with 500 and 3.
        view.requireViewById<TextView>(R.id.tv_result).text =
            getString(R.string.game_super_winner_win, info?.gold ?: 0, requireArguments().getInt(KEY_LOSES))
        view.requireViewById<View>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }

    companion object {
        private const val KEY_INFO = "info"
        private const val KEY_LOSES = "loses"

        fun newInstance(info: GamePlayerInfo?, loses: Int) = GameSuperWinnerResultSuccessDialog().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_INFO, info)
                putInt(KEY_LOSES, loses)
            }
        }
    }
}
