/*
 * Collects an exchange code from the user in a bottom dialog and submits it through
 * MineMainViewModel. Typing toggles the confirm button, and a click sends the trimmed text with
 * requestGiftPackExchange. The exchangeRewardLiveData observer set in onViewCreated handles the
 * answer. A non-null result opens MineExchangeSuccessDialog with that bean before this dialog
 * dismisses; a null result only dismisses.
 */
package com.pridatra.mine.ui.main.dialog.exchange

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.hb.base.R
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.resolveColor
import com.pridatra.mine.databinding.MineDialogVerifyExchangeBinding
import com.pridatra.mine.ui.main.vm.MineMainViewModel
import hb.drawable.shape.extend.setShapeBackground
import hb.xstyle.xdialogfragment.XDialogFragment

class MineVerifyExchangeDialog : XDialogFragment() {

    private lateinit var mBinding: MineDialogVerifyExchangeBinding
    /**
     * viewModels() scopes the view model to this dialog, so the request and the observed live data
     * belong to one instance that lives as long as this fragment.
     */
    private val viewModel by viewModels<MineMainViewModel>()

    override fun configureStyle(argumentBundle: Bundle) {
        setDialogConfig(XDialogFragment.ConfigStyle.BOTTOM.toConfig())
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initViews(view: View?) {
        // Starts disabled because the TextWatcher only reacts to later edits.
        mBinding.mineVerifyExchangeTips.isEnabled = false

        // The no-suggestions flag keeps the keyboard from offering word completions while the code
        // is typed.
        mBinding.etInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        mBinding.root.background =
            ContextCompat.getDrawable(mBinding.root.context, R.drawable.bg_dialog_bottom)

        mBinding.mineVerifyExchangeClose.setOnClickListener {
            dismiss()
        }

        mBinding.etInput.run {
            setShapeBackground(
                radius = dpToPx(6),
                strokeColor = resolveColor(hb.xstyle.R.color.color_stroke, mBinding.root.context)
            )

            // The confirm button is only enabled while a code is entered
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The check counts untrimmed characters, so spaces alone enable the button,
                    // and the request then sends an empty string.
                    mBinding.mineVerifyExchangeTips.isEnabled = (s?.length ?: 0) > 0
                }

            })
            setSelection(0)
        }


        mBinding.mineVerifyExchangeTips.setOnClickListener {
            viewModel.requestGiftPackExchange(mBinding.etInput.text.toString().trim())
        }
    }

    override fun createContentView(): Any {
        mBinding = MineDialogVerifyExchangeBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so results arriving after the view is destroyed are not
        // delivered.
        viewModel.exchangeRewardLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // The parent manager is read before dismiss, while this dialog is still attached
                // to it.
                MineExchangeSuccessDialog.newInstance(it).showDialog(parentFragmentManager.beginTransaction())
                dismiss()
            } else {
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(): MineVerifyExchangeDialog {
            return MineVerifyExchangeDialog().apply {
                // An empty Bundle ensures the fragment has non-null arguments.
                arguments = Bundle()
            }
        }
    }

}
