/*
 * Shows a bottom sheet that lets the user pick a custom or the default background, and reports the
 * choice through one Int callback. newInstance packs type and count into the arguments, and the
 * lazy fields read them back once. getContentView inflates the binding that initViews then wires
 * up. A callback fires only when type is not 0, and every option except Cancel closes the dialog
 * after handling.
 */
package com.pridatra.tribe.dialog

import android.os.Bundle
import android.view.View
import com.hb.lib.base.extension.formatStringRes
import com.hb.lib.base.utils.TimoToast
import com.pridatra.tribe.databinding.TribeDialogBackgroundSettingBinding
import hb.hwsj.module_str.R
import hb.xstyle.xdialogfragment.XDialogFragment

class TribeBackgroundSettingDialog : XDialogFragment() {
    companion object {
        const val ARG_TYPE = "type"

        const val ARG_COUNT = "count"

        fun newInstance(type: Int, count: Int): TribeBackgroundSettingDialog {
            val intent = TribeBackgroundSettingDialog()
            val bundle = Bundle()
            bundle.putInt(ARG_TYPE, type)
            bundle.putInt(ARG_COUNT, count)
            intent.arguments = bundle
            return intent
        }
    }

    /**
     * Assigned only in getContentView, and initViews reads it, so inflation has to happen before
     * initViews runs.
     */
    private lateinit var mBinidng: TribeDialogBackgroundSettingBinding

    private var itemClickListener: ((Int) -> Unit)? = null

    private val type by lazy { arguments?.getInt(ARG_TYPE, 0) ?: 0 }

    /**
     * Unlike type, this keeps the nullable result, so it is null when arguments are absent and
     * then never equals 0 in the check below.
     */
    val count by lazy { arguments?.getInt(ARG_COUNT, 0) }

    fun setItemClickListener(onItemClickListener: (Int) -> Unit) {
        this.itemClickListener = onItemClickListener
    }

    override fun initArguments(argumentBundle: Bundle) {
        setConfig(XDialogFragment.ConfigStyle.BOTTOM.toConfig())
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initViews(view: View?) {
        mBinidng.mTvCount.text = R.string.tribe_remaining_count.formatStringRes(context, count.toString())
        mBinidng.apply {
            mTvCustomBackground.setOnClickListener {
                // No remaining count left: only show a hint
                if (count == 0) {
                    TimoToast.show(R.string.tribe_count_not_enough)
                } else if (type != 0) {
                    itemClickListener?.invoke(0)
                }
                dismiss()
            }
            mTvDefaultBackground.setOnClickListener {
                // The default choice reports 1 and, unlike the custom one, does not depend on the
                // remaining count.
                if (type != 0) {
                    itemClickListener?.invoke(1)
                }
                dismiss()
            }
            mTvCancel.setOnClickListener { dismiss() }
        }
    }

    override fun getContentView(): Any {
        mBinidng = TribeDialogBackgroundSettingBinding.inflate(layoutInflater)
        return mBinidng.root
    }
}
