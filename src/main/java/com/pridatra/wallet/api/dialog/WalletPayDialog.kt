/*
 * Shows the pay dialog: a reason text, the current coin balance and the coin offers for the
 * recharge scene kept in its arguments. onCreateContentView builds the views and keeps the balance
 * and offers containers. onViewCreated then loads the wallet info and the recharge config under a
 * loading indicator, fills those containers, and hands the end of a purchase from CoinOffers to
 * finish. finish closes the dialog before it tells the listener, and onDismiss releases the Google
 * Play helper and runs the dismiss callback once.
 */
package com.pridatra.wallet.api.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.intf.OnRechargeListener
import com.hb.lib.base.router.service.config.BalanceConfigBean
import com.pridatra.wallet.api.pay.CoinOffers
import com.pridatra.wallet.api.pay.GooglePayHelper
import com.pridatra.wallet.api.repository.WalletPinsRepository
import hb.xrequest.requestWithLoading
import hb.hwsj.module_str.R as StrR

/**
 * The pay dialog (BalanceService.showPayDialog): the reason it opened, the coin balance and the
 * coin offers; when a purchase ends the dialog closes and [listener] hears how. [onDismiss] runs
 * when the dialog closes.
 */
class WalletPayDialog : ChatCenterStyleDialogFragment() {

    companion object {
        private const val KEY_CONFIG = "balanceConfig"

        fun newInstance(bean: BalanceConfigBean): WalletPayDialog =
            WalletPayDialog().apply { arguments = Bundle().apply { putSerializable(KEY_CONFIG, bean) } }
    }

    var onDismiss: Runnable? = null
    var listener: OnRechargeListener? = null

    /**
     * Read from the arguments on every access, so it is null when the dialog was not made through
     * newInstance.
     */
    private val balanceConfig: BalanceConfigBean?
        get() = arguments?.getSerializable(KEY_CONFIG) as? BalanceConfigBean

    /**
     * Both are assigned in onCreateContentView, which has to run before onViewCreated fills them.
     */
    private lateinit var tvBalance: TextView
    private lateinit var offers: LinearLayout

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply {
                val message = balanceConfig?.message
                if (TextUtils.isEmpty(message)) setText(StrR.string.no_balance_tip) else text = message
            })
            tvBalance = TextView(context).apply { textSize = 20f }.also { addView(it) }
            offers = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { addView(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repository = WalletPinsRepository()
        val scene = balanceConfig?.rechargeScene.orEmpty()
        // The two requests run one after the other in a single callback. The balance shows 0 when
        // the server sends none.
        lifecycleScope.requestWithLoading(callBack = {
            tvBalance.text = (repository.getUserWalletInfo().coinBalance ?: 0L).toString()
            CoinOffers.show(offers, repository.getRechargeConfig(scene), scene) { finish(it) }
        }, onError = { false })
    }

    /** The purchase ended: the dialog closes, then the listener hears how. */
    private fun finish(result: CoinOffers.Result) {
        // The listener is taken and cleared before the dialog is dismissed, so it hears at most
        // one result even if finish runs again.
        val listener = listener
        this.listener = null
        dismissDialog()
        when (result) {
            CoinOffers.Result.PAID -> listener?.onRechargeSuccess()
            CoinOffers.Result.CANCELLED -> listener?.onRechargeCancel()
            CoinOffers.Result.FAILED -> listener?.onRechargeFailed()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        GooglePayHelper.release()
        // Cleared after it runs, so a second dismiss does not run it twice.
        onDismiss?.run()
        onDismiss = null
    }
}
