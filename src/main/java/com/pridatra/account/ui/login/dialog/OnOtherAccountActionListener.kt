package com.pridatra.account.ui.login.dialog

import com.pridatra.account.bean.AccountIfoBean

/** Answers of OtherAccountDialog, implemented by the login screen. */
interface OnOtherAccountActionListener {
    /** An existing account was picked for this Facebook sign-in. */
    fun onOtherAccountSelected(data: AccountIfoBean)

    /** None of them: remind what a new account means. */
    fun showRemindDialog()
}
