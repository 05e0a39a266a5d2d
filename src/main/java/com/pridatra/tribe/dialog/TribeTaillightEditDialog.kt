/*
 * Shows a bottom sheet for editing a tribe taillight text and hands the new text to a save
 * callback. newInstance stores the current text and a remaining count in the arguments, and the
 * lazy fields read them. initViews prefills the editor and wires save and cancel, plus a
 * TextWatcher that keeps the length label and the save button in step with the text. A count of -1
 * hides the count label and skips the count check on save.
 */
package com.pridatra.tribe.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.utils.TimoToast
import com.pridatra.tribe.databinding.TribeDialogEditTaillightLayoutBinding
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.setTextAndSelection
import hb.kotlin_extension.visible
import hb.xstyle.xdialogfragment.XDialogFragment

class TribeTaillightEditDialog : XDialogFragment() {

    private lateinit var mBinding: TribeDialogEditTaillightLayoutBinding

    /**
     * A null argument, which newInstance accepts, becomes an empty string, so the save button
     * starts disabled.
     */
    private val content: String by lazy { arguments?.getString("TRIBE_CONTENT") ?: "" }

    // -1 means there is no count limit
    private val count by lazy { arguments?.getInt("EDIT_TAILLIGHT_COUNT", -1) ?: -1 }

    private var saveListener: ((String) -> Unit)? = null

    fun setSaveListener(onSaveClick: (String) -> Unit) {
        this.saveListener = onSaveClick
    }

    override fun initArguments(argumentBundle: Bundle) {
        setConfig(XDialogFragment.ConfigStyle.BOTTOM.toConfig())
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initViews(view: View?) {
        mBinding.mTvCancel.setOnClickListener {
            dismiss()
        }
        mBinding.mEditText.setTextAndSelection(content)
        mBinding.mTvSave.isEnabled = !content.isBlank()
        if (count == -1) {
            mBinding.mTvCount.gone()
        } else {
            mBinding.mTvCount.visible()
            mBinding.mTvCount.text = R.string.tribe_remaining_count.formatString(count.toString())
        }
        mBinding.mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Shows the current length against a fixed 8, so 5 characters gives 5/8. The
                    // label is first set on the first edit.
                    mBinding.mTvLength.text = String.format("%s/8", it.length.toString())
                    mBinding.mTvSave.isEnabled = it.toString().isNotBlank()

                }
            }

        })
        mBinding.mTvSave.setOnClickListener {
            // Unchanged text closes the dialog without calling the listener. This is checked
            // before the count, so it never shows the shortage toast.
            if (content == mBinding.mEditText.text.toString()) {
                dismiss()
                return@setOnClickListener
            }
            if (count != -1) {
                // A count of 0 or below blocks saving and keeps the dialog open. With count 3, the
                // listener receives the edited text and the dialog closes.
                if (count < 1) {
                    TimoToast.show(R.string.tribe_count_not_enough)
                    return@setOnClickListener
                }
            }
            saveListener?.invoke(mBinding.mEditText.text.toString())
            dismiss()
        }
    }

    override fun getContentView(): Any {
        mBinding = TribeDialogEditTaillightLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    companion object {
        /**
         * count defaults to 0, not -1, so callers that omit it get a limited dialog that refuses
         * changed text.
         */
        fun newInstance(content: String?, count: Int = 0): TribeTaillightEditDialog {
            val dialog = TribeTaillightEditDialog()
            val bundle = Bundle()
            bundle.putString("TRIBE_CONTENT", content)
            bundle.putInt("EDIT_TAILLIGHT_COUNT", count)
            dialog.arguments = bundle
            return dialog
        }
    }
}
