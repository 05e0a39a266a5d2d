/*
 * Builds the tip dialog in code in onCreate: a text line and two tappable text buttons. The go
 * button closes the dialog and then opens the verification guide through MinePinsRouter. The
 * cancel button only closes the dialog. It is created with an activity, so it shows over that
 * activity's window.
 */
package com.pridatra.wallet.ui.withdrawal.withdraw.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp
import com.pridatra.mine.api.router.MinePinsRouter
import hb.hwsj.module_str.R as StrR

/**
 * Withdrawing and coin transfers need a real-person verified account: tells the user so; its
 * button opens the real-person verification, the other one closes it.
 */
class WalletAuthenticationTipsDialog(activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(20.dp(), 20.dp(), 20.dp(), 20.dp())
            addView(TextView(context).apply { setText(StrR.string.wallet_withdraw_auth_tips) })
            addView(TextView(context).apply {
                id = android.R.id.button1
                setText(StrR.string.wallet_withdraw_auth_go)
                setPadding(20.dp(), 16.dp(), 20.dp(), 0)
                setOnClickListener {
                    // Dismissed before routing, so the dialog is closed when the guide opens.
                    dismiss()
                    MinePinsRouter.openRealCertificationGuide()
                }
            })
            addView(TextView(context).apply {
                id = android.R.id.button2
                setText(StrR.string.wallet_withdraw_auth_cancel)
                setPadding(20.dp(), 16.dp(), 20.dp(), 0)
                // Cancel only dismisses; nothing is opened or reported.
                setOnClickListener { dismiss() }
            })
        })
    }
}
