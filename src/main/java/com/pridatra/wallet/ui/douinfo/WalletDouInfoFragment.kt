/*
 * Builds the coin tab in code and fills it from two sources. The balance and coin count come from
 * WalletViewModel, which is scoped to the host activity, so it shares its data with the wallet
 * page. The recharge offers are read from WalletPinsRepository with the recharge code from the
 * arguments and are handed to CoinOffers, which lays them out and reports each purchase result.
 * Each result then either posts an event or shows one of two dialogs in this fragment.
 */
package com.pridatra.wallet.ui.douinfo

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.pridatra.wallet.api.dialog.RechargeCancelByUserDialog
import com.pridatra.wallet.api.pay.CoinOffers
import com.pridatra.wallet.api.repository.WalletPinsRepository
import com.pridatra.wallet.event.DouRefreshEvent
import hb.xrequest.requestWithLoading
import hb.xstatic.tools.XEventBus
import com.pridatra.wallet.ui.wallet.WalletViewModel

/**
 * 钱包页的金币页：余额（本地货币与金币数）与充值的金币档位；数据来自钱包页的 WalletViewModel。
 * An offer is bought through Google Play: paid, the wallet page reads the balance again (DouRefreshEvent); unpaid, the user is told.
 */
class WalletDouInfoFragment : Fragment() {

    companion object {
        private const val KEY_RECHARGE_CODE = "rechargeCode"

        @JvmStatic
        fun newInstance(rechargeCode: String): WalletDouInfoFragment = WalletDouInfoFragment().apply {
            // The code is kept in the arguments, so it is still there when the fragment is
            // recreated.
            arguments = Bundle().apply { putString(KEY_RECHARGE_CODE, rechargeCode) }
        }
    }

    private lateinit var tvBalance: TextView
    private lateinit var tvCoins: TextView
    private lateinit var offers: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            tvBalance = TextView(context).apply { textSize = 28f }.also { addView(it) }
            tvCoins = TextView(context).also { addView(it) }
            offers = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { addView(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The activity scope gives this fragment the same WalletViewModel instance as its host
        // page.
        val viewModel = ViewModelProvider(requireActivity())[WalletViewModel::class.java]
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the views
        // created in onCreateView are never written after that.
        viewModel.balanceText.observe(viewLifecycleOwner) { tvBalance.text = it }
        viewModel.userWalletInfo.observe(viewLifecycleOwner) { result ->
            tvCoins.text = result.getOrNull()?.coinBalance?.toString().orEmpty()
        }
        // Missing arguments fall back to recharge code "0". The offer request is tied to the
        // view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.requestWithLoading(callBack = {
            val rechargeCode = arguments?.getString(KEY_RECHARGE_CODE) ?: "0"
            CoinOffers.show(offers, WalletPinsRepository().getRechargeConfig(rechargeCode), rechargeCode) { result ->
                when (result) {
                    // the wallet page's handler reads the balance again
                    CoinOffers.Result.PAID -> XEventBus.post(DouRefreshEvent())
                    // A cancelled purchase shows dialog A, shown through childFragmentManager so
                    // it belongs to this fragment.
                    CoinOffers.Result.CANCELLED -> RechargeCancelByUserDialog.createDialogA().show(childFragmentManager)
                    // A failed purchase shows dialog B.
                    CoinOffers.Result.FAILED -> RechargeCancelByUserDialog.createDialogB().show(childFragmentManager)
                }
            }
        }, onError = { false })
    }
}
