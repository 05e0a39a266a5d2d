package com.pridatra.account.api.event

/**
 * The answer of RemindChatUserWaitResponseDialog: [requestCode] is the one the opener passed,
 * [isConfirm] whether the user went on (account & security reads it as isContinue).
 */
class AccountUserUnregisterActionEvent(val requestCode: Int, val isConfirm: Boolean) {
    val isContinue: Boolean get() = isConfirm
}
