/*
 * Lists the accounts passed in its arguments as one tappable row each, plus a cancel row, and
 * forwards the choice to the host activity. Each tap dismisses the dialog first and then calls the
 * listener. If the host does not implement the listener, a tap only dismisses.
 */
package com.pridatra.account.ui.login.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.pridatra.account.bean.AccountIfoBean
import hb.hwsj.module_str.R

/**
 * The accounts that one Facebook sign-in matches: pick one, or go on with a new account.
 * The host activity answers through OnOtherAccountActionListener.
 */
class OtherAccountDialog : DialogFragment() {

    /**
     * Read lazily from the arguments; missing or wrongly typed data gives an empty list, which
     * leaves only the cancel row.
     */
    private val accounts: List<AccountIfoBean> by lazy {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        (arguments?.getSerializable(KEY_ACCOUNTS) as? ArrayList<AccountIfoBean>).orEmpty()
    }

    /**
     * Looked up on each use, so it follows the activity the fragment is attached to at that
     * moment.
     */
    private val listener get() = activity as? OnOtherAccountActionListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            accounts.forEach { account ->
                addView(TextView(context).apply {
                    // A null nickname falls back to the uuid.
                    text = account.nickname ?: account.userUuid
                    setOnClickListener {
                        dismissAllowingStateLoss()
                        listener?.onOtherAccountSelected(account)
                    }
                })
            }
            addView(TextView(context).apply {
                setText(R.string.cancel)
                setOnClickListener {
                    dismissAllowingStateLoss()
                    listener?.showRemindDialog()
                }
            })
        }
    }

    fun showDialog(transaction: FragmentTransaction) {
        show(transaction, TAG)
    }

    companion object {
        private const val TAG = "OtherAccountDialog"
        private const val KEY_ACCOUNTS = "accounts"

        fun newInstance(accounts: List<AccountIfoBean>): OtherAccountDialog = OtherAccountDialog().apply {
            // Copied into an ArrayList so the Bundle can store it as a Serializable.
            arguments = Bundle().apply { putSerializable(KEY_ACCOUNTS, ArrayList(accounts)) }
        }
    }
}
