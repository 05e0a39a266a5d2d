/*
 * Takes the password and its confirmation, checks both locally, then saves the password for the
 * e-mail from the intent through the repository. After the save it posts EventWithdrawBean with
 * the callback id and "true", opens the contact search when the flag from the code page says so,
 * and finishes. Nothing is posted if the save request fails.
 */
package com.pridatra.wallet.ui.withdrawal.withdraw.activity

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.EventWithdrawBean
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.base64.Base64
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.wallet.bean.WalletWithdrawConfigBean
import com.pridatra.wallet.dialog.WalletWithdrawPasswordPopup
import com.pridatra.wallet.repository.WalletRepository
import com.pridatra.wallet.ui.customerbig.activity.WalletContactSearchActivity
import com.pridatra.wallet.ui.requestShowingLoading
import com.pridatra.wallet.ui.startWalletPage
import hb.xstatic.tools.XEventBus
import hb.hwsj.module_str.R as StrR

/**
 * Sets the 6-digit withdraw password of the bound e-mail (entered twice). Once it is saved the web
 * page's call [KEY_CALLBACK_ID] is answered "true"; in the coin-merchant transfer
 * ([KEY_FIRST_BIND_EMAIL]) the contact search follows.
 */
class WalletWithdrawPasswordActivity : ChatMVVMActivity<EmptyViewModel>() {

    private val repository by lazy { WalletRepository() }

    /**
     * The e-mail arrives from the code page; it is shown on the page and sent with the password.
     */
    private val email by lazy { intent.getStringExtra(KEY_EMAIL).orEmpty() }
    /**
     * True only when the code page bound an e-mail with the skip flag set.
     */
    private val userFirstBindEmail by lazy { intent.getBooleanExtra(KEY_FIRST_BIND_EMAIL, false) }
    /**
     * A start without a callback id posts the event with "".
     */
    private val callbackId by lazy { intent.getStringExtra(KEY_CALLBACK_ID).orEmpty() }

    private lateinit var passwordView: EditText
    private lateinit var confirmView: EditText

    /**
     * The length filter stops input at PASSWORD_LENGTH characters, so only a too-short entry
     * reaches the length check.
     */
    private fun passwordInput(hint: Int) = EditText(this).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(WalletWithdrawPasswordPopup.PASSWORD_LENGTH))
        setHint(hint)
    }

    override fun createContentView(): Any = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(20.dp(), 20.dp(), 20.dp(), 20.dp())
        addView(TextView(context).apply { text = email })
        passwordView = passwordInput(StrR.string.wallet_withdraw_password_input)
        confirmView = passwordInput(StrR.string.wallet_withdraw_password_again)
        addView(passwordView)
        addView(confirmView)
        addView(TextView(context).apply {
            id = android.R.id.button1
            gravity = Gravity.CENTER
            setText(StrR.string.wallet_withdraw_password_save)
            setPadding(0, 16.dp(), 0, 16.dp())
            setOnClickListener { save() }
        })
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.wallet_withdraw_password_title)
    }

    private fun save() {
        val password = passwordView.text.toString()
        // With a length of 6, "12345" is rejected here and no request is sent.
        if (password.length != WalletWithdrawPasswordPopup.PASSWORD_LENGTH) {
            TimoToast.show(StrR.string.wallet_withdraw_password_length)
            return
        }
        // Compared only after the length check, so the mismatch toast appears for full-length
        // entries only.
        if (password != confirmView.text.toString()) {
            TimoToast.show(StrR.string.wallet_withdraw_password_mismatch)
            return
        }
        requestShowingLoading({
            // The password is sent Base64-encoded rather than as plain digits.
            repository.setWithdrawPassword(email, Base64.encode(password.toByteArray())!!)
            // Posted after the save succeeds, so the web page receives "true" only for a saved
            // password.
            XEventBus.post(EventWithdrawBean(callbackId, "true"))
            // The contact search opens before this page finishes, so the user lands on the
            // transfer page.
            if (userFirstBindEmail) WalletContactSearchActivity.start(this@WalletWithdrawPasswordActivity)
            finish()
        })
    }

    companion object {
        private const val KEY_EMAIL = "email"
        private const val KEY_CONFIG = "withdrawConfig"
        private const val KEY_FIRST_BIND_EMAIL = "userFirstBindEmail"
        private const val KEY_CALLBACK_ID = "callbackId"

        @JvmStatic
        fun start(
            context: Context,
            email: String,
            withdrawConfig: WalletWithdrawConfigBean?,
            userFirstBindEmail: Boolean = false,
            callbackId: String = ""
        ) {
            // startWalletPage adds the new-task flag when context is not an activity.
            val intent = Intent(context, WalletWithdrawPasswordActivity::class.java)
                .putExtra(KEY_EMAIL, email)
                .putExtra(KEY_CONFIG, withdrawConfig)
                .putExtra(KEY_FIRST_BIND_EMAIL, userFirstBindEmail)
                .putExtra(KEY_CALLBACK_ID, callbackId)
            startWalletPage(context, intent)
        }
    }
}
