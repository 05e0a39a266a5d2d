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
import com.pridatra.wallet.ui.wallet.WalletViewModel

/**
 * 钱包页的金币页：余额（本地货币与金币数）；数据来自钱包页的 WalletViewModel
 */
class WalletDouInfoFragment : Fragment() {

    companion object {
        private const val KEY_RECHARGE_CODE = "rechargeCode"

        @JvmStatic
        fun newInstance(rechargeCode: String): WalletDouInfoFragment = WalletDouInfoFragment().apply {
            arguments = Bundle().apply { putString(KEY_RECHARGE_CODE, rechargeCode) }
        }
    }

    private lateinit var tvBalance: TextView
    private lateinit var tvCoins: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            tvBalance = TextView(context).apply { textSize = 28f }.also { addView(it) }
            tvCoins = TextView(context).also { addView(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(requireActivity())[WalletViewModel::class.java]
        viewModel.balanceText.observe(viewLifecycleOwner) { tvBalance.text = it }
        viewModel.userWalletInfo.observe(viewLifecycleOwner) { result ->
            tvCoins.text = result.getOrNull()?.coinBalance?.toString().orEmpty()
        }
    }
}
