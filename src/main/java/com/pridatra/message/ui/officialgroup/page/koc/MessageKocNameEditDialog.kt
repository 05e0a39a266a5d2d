/*
 * Shows a bottom dialog for editing a name, prefilled with the current value, and sends the
 * entered text with the official group uuid to the activity-scoped view model. The dialog does not
 * close itself after sending; it waits for the view model's result flow, closing on success and
 * showing the error message as a toast otherwise. The binding is assigned only in
 * getContentLayout, so the init methods that read it depend on it running first.
 */
package com.pridatra.message.ui.officialgroup.page.koc

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.hb.base.R
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.databinding.MessageDialogKocNameEditBinding
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.officialgroup.vm.MessageHomeGroupPageViewModel
import hb.kotlin_extension.argument
import hb.kotlin_extension.gone
import hb.utils.StringUtils
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.flow.collect

class MessageKocNameEditDialog : XDialogFragment() {
    companion object {
        /**
         * Both values go through argument delegates, so they are stored in the fragment's
         * arguments rather than in plain fields.
         */
        fun newInstance(name: String, officialGroupUuid: String): MessageKocNameEditDialog {
            return MessageKocNameEditDialog().apply {
                this.mName = name
                this.officialGroupUuid = officialGroupUuid
            }
        }
    }

    private lateinit var binding: MessageDialogKocNameEditBinding
    private val viewModel: MessageHomeGroupPageViewModel by activityViewModels()
    var mName: String by argument("")
    var officialGroupUuid: String by argument("")

    override fun initArguments(argumentBundle: Bundle) {
        applyConfig(ConfigStyle.BOTTOM.toConfig())
    }

    override fun initData(bundle: Bundle?) {
        binding.etTitle.setText(mName)
    }

    override fun initViews(view: View?) {
        binding.run {
            root.background = ContextCompat.getDrawable(root.context, R.drawable.bg_dialog_bottom)
            btnClose.setOnClickListener {
                dismiss()
            }
            // The helper decides the mode: with the limit on, input is capped at 8 characters;
            // with it off, the secondary title is hidden instead.
            if(OfficialGroupMsgHelper.isLimitKocNameLength()){
                etTitle.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
            }else{
                tvTitle2.gone()
            }
            etTitle.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Surrounding whitespace is trimmed before measuring, so "  " gives length 0
                    // and keeps confirm disabled, while " a " gives 1 and enables it.
                    btnConfirm.isEnabled = s?.trim()?.length ?: 0 > 0
                }
            })
            btnConfirm.setOnClickListener {
                // The text is sent untrimmed, with any leading or trailing spaces kept.
                val name = etTitle.text.toString()
                if (StringUtils.isEmpty(name)) return@setOnClickListener
                viewModel.updateKocName(name, officialGroupUuid)
            }
        }
    }

    override fun getContentLayout() = MessageDialogKocNameEditBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Collecting only while resumed means a result that arrives while the dialog is paused is
        // not acted on until it resumes.
        lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            viewModel.kocNameUpdateFlow().collect {
                if (!it.isSuccessful) {
                    TimoToast.show(it.errorMsg)
                } else {
                    dismiss()
                }
            }
        }
    }
}
