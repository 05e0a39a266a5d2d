/*
 * Builds the merchant transfer page in code and chains its steps through callbacks. The view
 * model's requestData fills the balance line. A search asks the repository for contacts and lists
 * them, and tapping one asks for an amount. The amount goes to the view model's transfer check,
 * whose callback leads to the password popup. The popup's submit sends the transfer, and after
 * success the balance is read again. The three views are shared by these steps and are created
 * once in createContentView.
 */
package com.pridatra.wallet.ui.customerbig.activity

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.TimoToast
import com.pridatra.wallet.bean.WalletContactBean
import com.pridatra.wallet.dialog.WalletWithdrawPasswordPopup
import com.pridatra.wallet.repository.WalletRepository
import com.pridatra.wallet.ui.customerbig.vm.WalletDiscountRechargeViewModel
import com.pridatra.wallet.ui.withdrawal.withdraw.activity.WalletWithdrawVerificationCodeActivity
import hb.xrequest.requestWithLoading
import com.pridatra.wallet.ui.requestShowingLoading
import com.pridatra.wallet.ui.startWalletPage
import hb.hwsj.module_str.R as StrR

/**
 * The coin merchant's transfer: shows the coins the merchant can transfer, finds a user by id
 * and transfers coins to the one picked (amount → server check → withdraw password → transfer).
 */
class WalletContactSearchActivity : ChatMVVMActivity<WalletDiscountRechargeViewModel>() {

    /**
     * Lazy, so one repository serves every request made by this activity.
     */
    private val repository by lazy { WalletRepository() }

    /**
     * Assigned in createContentView; reading any of these lateinit views before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var balanceView: TextView
    private lateinit var keywordView: EditText
    private lateinit var resultsView: LinearLayout

    override fun createContentView(): Any = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(20.dp(), 20.dp(), 20.dp(), 20.dp())
        balanceView = TextView(context)
        addView(balanceView)
        keywordView = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            setHint(StrR.string.wallet_contact_search_hint)
        }
        addView(keywordView)
        addView(TextView(context).apply {
            id = android.R.id.button1
            gravity = Gravity.CENTER
            setText(StrR.string.wallet_contact_search)
            setPadding(0, 16.dp(), 0, 16.dp())
            setOnClickListener { search() }
        })
        resultsView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        addView(resultsView)
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(StrR.string.wallet_contact_search_title)
        // A null info or a null coinBalance leaves the balance line empty.
        viewModel.requestData { info -> balanceView.text = info?.coinBalance?.toString().orEmpty() }
    }

    private fun search() {
        val keyword = keywordView.text.toString().trim()
        // A blank or whitespace-only keyword sends no request.
        if (keyword.isEmpty()) return
        requestShowingLoading({
            // A null result is treated as an empty list, which shows the "no results" line.
            val contacts = repository.searchContact(keyword).orEmpty()
            showContacts(contacts)
        })
    }

    private fun showContacts(contacts: List<WalletContactBean>) {
        // Clears the previous search so each search replaces the list rather than adding to it.
        resultsView.removeAllViews()
        if (contacts.isEmpty()) {
            resultsView.addView(TextView(this).apply { setText(StrR.string.wallet_contact_search_empty) })
            return
        }
        contacts.forEach { contact ->
            resultsView.addView(TextView(this).apply {
                // A contact with nickname "Ann" and no accountId shows as "Ann ()".
                text = "${contact.nickname.orEmpty()} (${contact.accountId.orEmpty()})"
                setPadding(0, 12.dp(), 0, 12.dp())
                setOnClickListener { askAmount(contact) }
            })
        }
    }

    private fun askAmount(contact: WalletContactBean) {
        val amountView = EditText(this).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        AlertDialog.Builder(this)
            .setTitle(contact.nickname.orEmpty())
            .setView(amountView)
            .setPositiveButton(StrR.string.wallet_contact_transfer) { _, _ ->
                val amount = amountView.text.toString().trim()
                // An empty amount sends nothing; the dialog still closes, as AlertDialog buttons
                // dismiss by default.
                if (amount.isNotEmpty()) {
                    // The amount stays the entered string. A contact without uuid is sent as "".
                    // The password step is handed to the check as its callback.
                    viewModel.requestTransferCoinCheck(contact.uuid.orEmpty(), amount) { askPassword(contact, amount) }
                }
            }
            .setNegativeButton(StrR.string.wallet_withdraw_auth_cancel, null)
            .show()
    }

    private fun askPassword(contact: WalletContactBean, amount: String) {
        // The bound e-mail is fetched first, because both the popup and the forgot-password path
        // need it; a missing e-mail becomes "".
        lifecycleScope.requestWithLoading(callBack = {
            val email = repository.getUserWithdrawalInfo().email.orEmpty()
            WalletWithdrawPasswordPopup(this@WalletContactSearchActivity).bind(this@WalletContactSearchActivity, email,
                onForgotPassword = { popup ->
                    viewModel.sendEmailVerificationCode(email) {
                        // The code page opens only once the popup is gone, in forgot-password mode
                        // and without a withdraw config.
                        popup.setOnDismissAction {
                            WalletWithdrawVerificationCodeActivity.start(
                                this@WalletContactSearchActivity, email, null,
                                WalletWithdrawVerificationCodeActivity.TYPE_FORGOT_PASSWORD
                            )
                        }
                    }
                },
                onPasswordSubmit = { popup, password ->
                    viewModel.requestTransferCoin(contact.uuid.orEmpty(), amount, password, {
                        // Success is acted on after the popup closes: a toast, then a fresh read
                        // of the balance.
                        popup.setOnDismissAction {
                            TimoToast.show(StrR.string.wallet_contact_transfer_success)
                            viewModel.requestData { info -> balanceView.text = info?.coinBalance?.toString().orEmpty() }
                        }
                    }) { e ->
                        when (e.responseStatus) {
                            "B01044" -> popup.clearPassword()
                            "B01045" -> popup.dismiss()
                        }
                    }
                })
        }, onError = { false })
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WalletContactSearchActivity::class.java)
            // startWalletPage adds the new-task flag when context is not an activity.
            startWalletPage(context, intent)
        }
    }
}
