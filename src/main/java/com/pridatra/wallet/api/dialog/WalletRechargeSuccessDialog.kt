/*
 * Builds the recharge success view from the WalletRechargeSuccessBean kept in its arguments. It
 * shows a title, the coins bought, the bonus and extra-reward rows only when they are present, and
 * a button that closes the dialog. The bean goes in through newInstance. Without it, only the
 * title, an empty amount line and the button show.
 */
package com.pridatra.wallet.api.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.bean.WalletRechargeSuccessBean
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dp
import hb.hwsj.module_str.R as StrR

/** After a Google Play coin recharge: the coins bought, the bonus and the extra reward; its button closes it. */
class WalletRechargeSuccessDialog : ChatCenterStyleDialogFragment() {

    companion object {
        private const val KEY_BEAN = "bean"

        fun newInstance(bean: WalletRechargeSuccessBean): WalletRechargeSuccessDialog =
            WalletRechargeSuccessDialog().apply { arguments = Bundle().apply { putSerializable(KEY_BEAN, bean) } }
    }

    override fun onCreateContentView(): View {
        val context = requireContext()
        @Suppress("DEPRECATION")
        val bean = arguments?.getSerializable(KEY_BEAN) as? WalletRechargeSuccessBean
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(20.dp(), 20.dp(), 20.dp(), 20.dp())
            addView(TextView(context).apply { setText(StrR.string.wallet_recharge_success_title) })
            addView(TextView(context).apply { text = bean?.amountGold?.toString().orEmpty() })
            // A null bonus counts as 0 and hides its row; a bonus of 50 shows as "+50".
            val handsel = bean?.handselGold ?: 0
            if (handsel > 0) addView(TextView(context).apply { text = "+$handsel" })
            // extraRewardStr reads as null when the bean is missing, so the row is skipped in that
            // case too.
            if (!bean?.extraRewardStr.isNullOrEmpty()) addView(TextView(context).apply { text = bean?.extraRewardStr })
            addView(TextView(context).apply {
                setText(StrR.string.wallet_recharge_success_ok)
                setPadding(20.dp(), 16.dp(), 20.dp(), 0)
                setOnClickListener { dismissDialog() }
            })
        }
    }
}
