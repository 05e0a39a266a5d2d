/*
 * Turns a request failure into a one-button dialog that shows the server's message. Some status
 * codes also give the button a follow-up action. handleRequestException returns true when it
 * handled the status and false otherwise, so the caller can fall back to its own error handling.
 * showErrorDialog builds the dialog on the current top activity, and onDialogButtonClick runs the
 * optional action when the button is pressed.
 */
package com.pridatra.common.api.utils

import android.content.DialogInterface
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.router.MinePinsRouter
import hb.common.data.AccountHelper
import hb.common.widget.webview.ChatXWeb
import hb.hwsj.module_str.R
import hb.kotlin_extension.isAlive
import hb.utils.ActivityUtils
import hb.xrequest.RequestException
import hb.xstyle.xdialog.XDialog

object UserRelationExceptionHelper {

    /**
     * Only the status strings listed below produce a dialog and return true. Any other status goes
     * to else and returns false without showing anything.
     */
    fun handleRequestException(e: RequestException, uuid: String?): Boolean {
        val responseMsg = e.responseMsg
        when (e.responseStatus) {
            "B02019", "B0200001", "B0200002", "B0200003" -> {
                showErrorDialog(responseMsg, getResString(R.string.relation_dialog_confirm))
                return true
            }

            "B0200004" -> {
                // The button opens a web page built from the logged-in account's uuid, not from
                // the uuid passed into this method.
                showErrorDialog(responseMsg, getResString(R.string.relation_dialog_open_web)) {
                    openChatWebPage()
                }
                return true
            }

            "B0200005" -> {
                // The button opens a chat with the uuid passed in. A null or blank uuid makes
                // openMessage return early, so the button then starts nothing.
                showErrorDialog(responseMsg, getResString(R.string.relation_dialog_open_chat)) {
                    openMessage(uuid)
                }
                return true
            }

            "B02025" -> {
                showErrorDialog(responseMsg, getResString(R.string.relation_dialog_open_mine)) {
                    openMinePage()
                }
                return true
            }

            else -> return false
        }
    }

    fun showErrorDialog(
        message: String?,
        buttonText: String?,
        action: (() -> Unit)? = null
    ) {
        // With no top activity, or one that is not alive, nothing is shown at all. The toast
        // appears only when building or showing the dialog throws.
        try {
            ActivityUtils.getTopActivity()?.let { activity ->
                if (activity.isAlive()) {
                    XDialog.with(activity)
                        .title(R.string.relation_dialog_title)
                        .message(message)
                        .positiveButton(buttonText, { dialog, which -> onDialogButtonClick(action, dialog, which) })
                        .onlyPositive()
                        .create()
                        .show()
                }
            }
        } catch (t: Throwable) {
            TimoToast.show(message)
        }
    }

    private fun onDialogButtonClick(
        action: (() -> Unit)?,
        dialog: DialogInterface,
        which: Int
    ) {
        // For the confirm-only statuses the action is null, so pressing the button runs no code of
        // its own.
        action?.invoke()
    }

    private fun openChatWebPage() {
        ActivityUtils.getTopActivity()?.let { activity ->
            if (activity.isAlive()) {
                ChatXWeb.openActivity(activity, UrlH5.getUserLevelUrl(AccountHelper.getUuid(), false), "", true)
            }
        }
    }

    private fun openMessage(uuid: String?) {
        if (uuid.isNullOrBlank()) return
        MessagePinsRouter.startChat(uuid, 10000)
    }

    private fun openMinePage() {
        MinePinsRouter.openPage()
    }
}
