package com.hb.lib.base.helper

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import hb.hwsj.module_str.R

/** The tips shown when a payment cannot go on (no balance, recharge not available). */
object RechargeDialogHelper {

    /** The balance is not enough: the user is told to recharge. */
    @JvmStatic
    fun showRechargeDialog(activity: Activity) = showTip(activity, R.string.balance_not_enough)

    /** Recharging is not available at the moment. */
    @JvmStatic
    fun showRechargeTipDialog(activity: Activity) = showTip(activity, R.string.recharge_not_available)

    /** The recharge result where no screen of its own can show it. */
    @JvmStatic
    fun showFallbackDialog(activity: Activity) = showTip(activity, R.string.no_balance_tip)

    private fun showTip(activity: Activity, content: Int) {
        if (activity !is FragmentActivity || activity.isFinishing) return
        ChatTipDialog.create(
            TipDialogConfig(
                activity.getString(R.string.tip_title),
                activity.getString(content),
                activity.getString(R.string.tip_confirm),
                ""
            )
        ).showDialog(activity.supportFragmentManager.beginTransaction())
    }
}
