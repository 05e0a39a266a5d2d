/*
 * Runs the first step of e-mail binding. On start, unless skipped, the repository's withdrawal
 * info decides whether the verification tip is shown. Send checks the address format, asks the
 * repository to send a code, then hands the address, the config, the skip flag and the callback id
 * to the code page and finishes this one. If the server reports that a code was already sent, the
 * flow still moves on to the code page.
 */
package com.pridatra.wallet.ui.withdrawal.withdraw.activity

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.util.Patterns
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.wallet.bean.WalletWithdrawConfigBean
import com.pridatra.wallet.repository.WalletRepository
import com.pridatra.wallet.ui.withdrawal.withdraw.dialog.WalletAuthenticationTipsDialog
import com.pridatra.wallet.ui.requestShowingLoading
import com.pridatra.wallet.ui.startWalletPage
import hb.hwsj.module_str.R as StrR

/**
 * Binds the e-mail that withdrawing needs: the user enters it, a code is sent to it and the
 * code page ([WalletWithdrawVerificationCodeActivity], bind) follows. Unless [KEY_SKIP_AUTH] (the
 * caller already checked it), an account that is not real-person verified gets the
 * verification tip instead.
 */
class WalletWithdrawLinkEmailActivity : ChatMVVMActivity<EmptyViewModel>() {

    private val repository by lazy { WalletRepository() }

    /**
     * Only passed on to the code page. A missing extra, or one of another type, gives null.
     */
    private val withdrawConfig by lazy {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra(KEY_CONFIG) as? WalletWithdrawConfigBean
    }
    /**
     * Passed on unchanged to the code page, where it decides whether the password page later opens
     * the contact search.
     */
    private val isSkipAuth by lazy { intent.getBooleanExtra(KEY_SKIP_AUTH, false) }
    /**
     * Carried through the code page to the password page, which answers this call id.
     */
    private val callbackId by lazy { intent.getStringExtra(KEY_CALLBACK_ID).orEmpty() }

    private lateinit var emailView: EditText

    override fun createContentView(): Any = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(20.dp(), 20.dp(), 20.dp(), 20.dp())
        emailView = EditText(context).apply {
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
            setHint(StrR.string.wallet_withdraw_email_hint)
        }
        addView(emailView)
        addView(TextView(context).apply {
            id = android.R.id.button1
            gravity = Gravity.CENTER
            setText(StrR.string.wallet_withdraw_email_send_code)
            setPadding(0, 16.dp(), 0, 16.dp())
            setOnClickListener { sendCode() }
        })
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.wallet_withdraw_email_title)
        // The check runs once, when the views are set up; it does not block sending a code.
        if (!isSkipAuth) checkRealPerson()
    }

    private fun checkRealPerson() {
        requestShowingLoading({
            val info = repository.getUserWithdrawalInfo()
            // Only an explicit false shows the tip; a null isRealPerson shows nothing.
            if (info.isRealPerson == false) WalletAuthenticationTipsDialog(this@WalletWithdrawLinkEmailActivity).show()
        })
    }

    private fun sendCode() {
        val email = emailView.text.toString().trim()
        // An address such as "a@b" fails Patterns.EMAIL_ADDRESS and stops here with a toast.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            TimoToast.show(StrR.string.wallet_withdraw_email_invalid)
            return
        }
        requestShowingLoading({
            // The code page opens only after the send call returns without error.
            repository.sendEmailCode(email)
            openCodePage(email)
        }) { e ->
            // B01036: a code was sent a moment ago and still holds.
            if (e.responseStatus == "B01036") {
                // Returning true marks the error as handled, so no error is shown.
                openCodePage(email)
                true
            } else {
                false
            }
        }
    }

    private fun openCodePage(email: String) {
        WalletWithdrawVerificationCodeActivity.start(
            this, email, withdrawConfig, WalletWithdrawVerificationCodeActivity.TYPE_BIND_EMAIL,
            isSkipAuth, callbackId
        )
        // This page closes, so going back from the code page does not return here.
        finish()
    }

    companion object {
        private const val KEY_CONFIG = "withdrawConfig"
        private const val KEY_SKIP_AUTH = "isSkipAuth"
        private const val KEY_CALLBACK_ID = "callbackId"

        @JvmStatic
        fun start(
            context: Context,
            withdrawConfig: WalletWithdrawConfigBean?,
            isSkipAuth: Boolean = false,
            callbackId: String = ""
        ) {
            // The config must be Serializable to fit in the intent, as it is read back with
            // getSerializableExtra.
            val intent = Intent(context, WalletWithdrawLinkEmailActivity::class.java)
                .putExtra(KEY_CONFIG, withdrawConfig)
                .putExtra(KEY_SKIP_AUTH, isSkipAuth)
                .putExtra(KEY_CALLBACK_ID, callbackId)
            startWalletPage(context, intent)
        }
    }
}
