package com.pridatra.tribe.api.helper

import android.app.Activity
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.xstyle.xdialog.XDialog

/**
 * Shows the dialogs for the join errors the tribe requests answer with:
 * B230022 (join limit reached), B230023 (cooling down after leaving) and B23049 (joining forbidden).
 * Each shows the server's message with a single confirm button, and only while the activity lives.
 */
class TribeDialogHelper(private val activity: Activity) {

    private fun showMessage(message: String?) {
        // An empty message has nothing to tell, so no dialog is shown.
        if (message.isNullOrBlank()) return
        if (!ActivityUtils.isActivityAlive(activity)) return
        XDialog.builder(activity)
            .message(message)
            .positiveButton(activity.getString(R.string.confirm), null)
            .onlyPositive()
            .show()
    }

    fun showB230022Dialog(message: String?) = showMessage(message)

    fun showB230023Dialog(message: String?) = showMessage(message)

    fun showB23049Dialog(message: String?) = showMessage(message)

    fun showJoinLimitDialog(message: String?) = showB230022Dialog(message)

    fun showJoinCoolingDialog(message: String?) = showB230023Dialog(message)

    fun showJoinForbiddenDialog(message: String?) = showB23049Dialog(message)

    fun handleCodeB230022(message: String?) = showB230022Dialog(message)

    fun handleCodeB230023(message: String?) = showB230023Dialog(message)

    fun handleCodeB23049(message: String?) = showB23049Dialog(message)
}
