/*
 * Asks whether to go on leaving while a chat partner waits for a reply, with the partner's
 * nickname as the message. The opener's request code and the chat info travel in the fragment's
 * arguments, set by newInstance. Confirm, cancel and a back press or outside touch all pass
 * through answer, which posts at most one event per dialog instance.
 */
package com.pridatra.account.ui.setup.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.pridatra.account.api.bean.AccountUserChatInfoBean
import com.pridatra.account.api.event.AccountUserUnregisterActionEvent
import hb.hwsj.module_str.R
import com.hb.lib.base.utils.ParcelableCompatUtils
import hb.xstatic.tools.XEventBus

/**
 * Before leaving (unregister or log out) while a chat partner waits for a reply: going on or
 * staying is posted as AccountUserUnregisterActionEvent with the opener's request code.
 */
class RemindChatUserWaitResponseDialog : DialogFragment() {

    /**
     * Set by the first answer, so a second tap or a later cancel posts nothing more.
     */
    private var answered = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null result leaves the message empty.
        val info = ParcelableCompatUtils.getParcelable(arguments, KEY_INFO, AccountUserChatInfoBean::class.java)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.tips)
            .setMessage(info?.nickName ?: "")
            .setPositiveButton(R.string.confirm) { _, _ -> answer(true) }
            .setNegativeButton(R.string.cancel) { _, _ -> answer(false) }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Dismissing by back press or outside touch counts as staying.
        answer(false)
    }

    private fun answer(confirm: Boolean) {
        if (answered) return
        answered = true
        // Without arguments the event carries code 0.
        XEventBus.post(AccountUserUnregisterActionEvent(arguments?.getInt(KEY_CODE) ?: 0, confirm))
    }

    fun showDialog(transaction: FragmentTransaction) {
        show(transaction, "RemindChatUserWaitResponseDialog")
    }

    companion object {
        private const val KEY_CODE = "requestCode"
        private const val KEY_INFO = "userChatInfo"

        @JvmStatic
        fun newInstance(requestCode: Int, info: AccountUserChatInfoBean): RemindChatUserWaitResponseDialog =
            RemindChatUserWaitResponseDialog().apply {
                // Kept in the arguments so that a re-created fragment still has them.
                arguments = Bundle().apply {
                    putInt(KEY_CODE, requestCode)
                    putParcelable(KEY_INFO, info)
                }
            }
    }
}
