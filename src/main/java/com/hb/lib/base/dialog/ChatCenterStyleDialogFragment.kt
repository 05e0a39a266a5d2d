package com.hb.lib.base.dialog

import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The app's centred dialog (XDialogFragment in its centre style) with the ways of closing it the
 * dialogs use.
 */
open class ChatCenterStyleDialogFragment : XDialogFragment() {

    /** The close button's action: closes the dialog. */
    open fun closeClick() = dismissDialog()

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /** Closes the dialog, then runs [block] (the form of dismissDialog that some dialogs call). */
    fun dismissDialog(block: () -> Unit) = dismissThen(block)

    /** Closes the dialog, then runs [block]. */
    fun dismissThen(block: () -> Unit) {
        dismissAllowingStateLoss()
        block()
    }

    /** Closes the dialog, then runs [callback] (if any). */
    fun dismissWithCallback(callback: Runnable?) {
        dismissAllowingStateLoss()
        callback?.run()
    }

    /** The dialog's content view (one more name of the content hook). */
    override fun onCreateContentView(): android.view.View? = null

    override fun createContentView(): Any? = onCreateContentView() ?: createRootView()

    /** One more name of the content hook: the dialog's view. */
    open fun createRootView(): android.view.View? = null

    /** Fills the dialog's views from its arguments, once they exist (one more name of the data hook). */
    open fun bindCardInfo(savedInstanceState: android.os.Bundle?) {
    }

    override fun bindData(savedInstanceState: android.os.Bundle?) {
        super.bindData(savedInstanceState)
        bindCardInfo(savedInstanceState)
    }

    /** Called when the dialog's view goes away. */
    open fun onDialogViewDestroyed() {
    }

    override fun onDestroyView() {
        onDialogViewDestroyed()
        super.onDestroyView()
    }

    /** How much the screen behind the dialog is dimmed; the config's value unless a dialog says. */
    open fun dimAmount(): Float = config.dimAmount

    override fun applyWindow() {
        config.dimAmount = dimAmount()
        super.applyWindow()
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
