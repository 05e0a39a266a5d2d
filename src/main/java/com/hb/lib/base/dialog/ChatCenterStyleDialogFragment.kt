package com.hb.lib.base.dialog

import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The app's centred dialog (XDialogFragment in its centre style) with the ways of closing it the
 * dialogs use.
 */
open class ChatCenterStyleDialogFragment : XDialogFragment() {

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /** Closes the dialog, then runs [block]. */
    fun dismissThen(block: () -> Unit) {
        dismissAllowingStateLoss()
        block()
    }

    /** Fades the dialog out, then closes it. */
    open fun animateDismiss() {
        val view = view
        if (view == null) {
            dismissAllowingStateLoss()
            return
        }
        view.animate().alpha(0f).setDuration(DISMISS_ANIM_MS).withEndAction { dismissAllowingStateLoss() }.start()
    }

    companion object {
        private const val DISMISS_ANIM_MS = 200L
    }
}
