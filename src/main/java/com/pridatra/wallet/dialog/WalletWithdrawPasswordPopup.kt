/*
 * Builds its views in code: the password field exists from construction, bind lays it out with the
 * texts and shows the dialog, and a text watcher submits once six characters are in. Every
 * dismissal passes through the one listener set in init, which runs and clears whatever action
 * setOnDismissAction stored.
 */
package com.pridatra.wallet.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp
import hb.hwsj.module_str.R as StrR

/**
 * Asks for the 6-digit withdraw password of the bound [email]: a full password is handed to
 * onPasswordSubmit, "forgot password" to onForgotPassword. [setOnDismissAction] closes it and then
 * runs the action.
 */
class WalletWithdrawPasswordPopup(context: Context) : Dialog(context) {

    /**
     * Set only by setOnDismissAction; while null, a dismissal such as the back key runs nothing
     * extra.
     */
    private var dismissAction: (() -> Unit)? = null

    private val passwordView = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // LengthFilter stops input at six characters, so the watcher below sees length 6 at most
        // and submits on the sixth.
        filters = arrayOf(InputFilter.LengthFilter(PASSWORD_LENGTH))
        gravity = Gravity.CENTER
        setHint(StrR.string.wallet_withdraw_password_input)
    }

    init {
        setOnDismissListener {
            val action = dismissAction
            // Cleared before it runs so one action fires for one dismissal and a later dismiss
            // cannot repeat it.
            dismissAction = null
            action?.invoke()
        }
    }

    /** Fills the popup for [email] and shows it over [context]. */
    fun bind(
        context: Context,
        email: String,
        onForgotPassword: (WalletWithdrawPasswordPopup) -> Unit,
        onPasswordSubmit: (WalletWithdrawPasswordPopup, String) -> Unit
    ): WalletWithdrawPasswordPopup {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(20.dp(), 20.dp(), 20.dp(), 20.dp())
            addView(TextView(context).apply { setText(StrR.string.wallet_withdraw_password_input) })
            addView(TextView(context).apply { text = email })
            addView(passwordView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(TextView(context).apply {
                id = android.R.id.button1
                setText(StrR.string.wallet_withdraw_password_forgot)
                setPadding(0, 12.dp(), 0, 0)
                setOnClickListener { onForgotPassword(this@WalletWithdrawPasswordPopup) }
            })
        })
        passwordView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Fires each time the text reaches exactly six; clearPassword sets it back to
                // empty (length 0), so a retry submits only when six are typed anew.
                if (s?.length == PASSWORD_LENGTH) onPasswordSubmit(this@WalletWithdrawPasswordPopup, s.toString())
            }
        })
        show()
        return this
    }

    /** Closes the popup, then runs [action]. */
    fun setOnDismissAction(action: () -> Unit) {
        // Stored before dismiss() because the dismiss listener reads it.
        dismissAction = action
        dismiss()
    }

    /** Empties the input for another try (after a wrong password). */
    fun clearPassword() {
        passwordView.setText("")
    }

    companion object {
        const val PASSWORD_LENGTH = 6
    }
}
