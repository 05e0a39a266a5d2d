package com.pridatra.account.ui.login.dialog

/** Answers of AccountRemindDialog, implemented by the login screen. */
interface OnAccountRemindActionListener {
    /** Back to the list of accounts. */
    fun showOtherAccountDialog()

    /** Go on with a new account for this Facebook sign-in. */
    fun loginWithFacebook()
}
