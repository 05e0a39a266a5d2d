package com.hb.lib.base.dialog

import hb.hwsj.module_str.R
import hb.utils.Utils

/**
 * The tip that a share went out (a chat opened to share something): [newInstance]'s title, and its
 * button runs what the sharer asked for (the chat page closes).
 */
object ShareSuccessDialog {

    fun newInstance(title: String, onConfirm: () -> Unit): ChatTipDialog =
        ChatTipDialog.create(
            TipDialogConfig(title, "", Utils.getApp().getString(R.string.tip_confirm), "", showCLoseIcon = false)
        ) { _, _, which -> if (which == 0) onConfirm() }
}
