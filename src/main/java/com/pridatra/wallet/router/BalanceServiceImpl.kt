package com.pridatra.wallet.router

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.intf.OnRechargeListener
import com.hb.lib.base.router.service.BalanceService
import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.pridatra.wallet.api.dialog.WalletPayDialog
import com.pridatra.wallet.api.router.WalletPinsRouter
import com.pridatra.wallet.api.track.WalletShuTrackUtil
import com.protocol.annotation.ProtocolImpl
import hb.utils.ActivityUtils

/**
 * The pay dialog that the other modules ask for (ARouterManager.getBalanceService): it opens
 * over the top screen with the wallet's balance and the coin offers; [onPay] opens the recharge
 * page.
 */
@Keep
@ProtocolImpl("BalanceService")
class BalanceServiceImpl : BalanceService {

    override fun showPayDialog(bean: BalanceConfigBean) = show(bean, null, null)

    override fun showPayDialog(bean: BalanceConfigBean, onDismiss: Runnable?) = show(bean, onDismiss, null)

    override fun showPayDialog(bean: BalanceConfigBean, listener: OnRechargeListener?) = show(bean, null, listener)

    override fun onPay() = WalletPinsRouter.openRechargePage(1)

    /** Nothing opens unless the top screen can hold a dialog. */
    private fun show(bean: BalanceConfigBean, onDismiss: Runnable?, listener: OnRechargeListener?) {
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        if (!ActivityUtils.isActivityAlive(activity)) return
        // The purchase's tracking describes this dialog's scene and source.
        WalletShuTrackUtil.balanceConfig = bean
        WalletPayDialog.newInstance(bean).apply {
            this.onDismiss = onDismiss
            this.listener = listener
        }.showDialog(activity.supportFragmentManager.beginTransaction())
    }
}
