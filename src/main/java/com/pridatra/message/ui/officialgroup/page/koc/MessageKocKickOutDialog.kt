/*
 * Shows a centered dialog that asks to confirm removing a user from a group. The group id, user
 * name and user id are stored through argument delegates, while the listener is held only as a
 * plain field set in newInstance. Tapping confirm asks the view model to kick the user. initData
 * collects kick results, passes each uuid and code pair to the listener and then closes the
 * dialog. The dialog text inserts the user name into a string resource and highlights it.
 */
package com.pridatra.message.ui.officialgroup.page.koc

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.hb.lib.base.extension.formatWith
import com.hb.lib.base.extension.launchWithState
import com.hb.lib.base.view.spanner
import com.hb.lib.base.view.span.HighlightSpan
import com.pridatra.message.databinding.MessageKocDialogKickOutBinding
import com.pridatra.message.ui.officialgroup.vm.OfficialGroupMemberViewModel
import hb.kotlin_extension.argument
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.flow.collect

/**
 * 踢出用户
 */
class MessageKocKickOutDialog : XDialogFragment() {

    private lateinit var binding: MessageKocDialogKickOutBinding

    private val viewModel by viewModels<OfficialGroupMemberViewModel>()

    /**
     * Each of these three values falls back to an empty string if it was never set.
     */
    private var mGroupUuid by argument("")
    private var mUserName by argument("")
    private var mUserUuid by argument("")

    //监听
    private var listener: IKocKickOutListener? = null

    companion object {

        fun newInstance(
            groupUuid: String,
            userName: String,
            userUuid: String,
            listener: IKocKickOutListener,
        ): MessageKocKickOutDialog {
            // Only these three strings go through the argument delegates, so the listener must be
            // passed here and is not set any other way.
            val dialog = MessageKocKickOutDialog()
            dialog.mGroupUuid = groupUuid
            dialog.mUserName = userName
            dialog.mUserUuid = userUuid
            dialog.listener = listener
            return dialog
        }
    }

    override fun initConfig(argumentBundle: Bundle) {
        val configStyle = XDialogFragment.ConfigStyle.CENTER.createConfig()

        configStyle.setMarginHorizontal(64)

        setConfig(configStyle)
    }

    override fun initData(bundle: Bundle?) {
        // Collection is tied to the view lifecycle through launchWithState with the RESUMED state,
        // so results are handled only while the dialog's view exists.
        viewLifecycleOwner.lifecycle.launchWithState(Lifecycle.State.RESUMED) {
            viewModel.kickResultFlow.collect {
                // The pair's first value goes out as the uuid and its second as the code, and the
                // dialog is dismissed for every result whatever its code.
                listener?.onKickOut(it.first, it.second)
                dismiss()
            }
        }

        val content = getString(hb.hwsj.module_str.R.string.message_koc_kick_out_content).formatWith(mUserName)
        val builder = SpannableStringBuilder()
        // highlight the user name inside the content
        builder.append(content).spanner(mUserName) {
            HighlightSpan(
                ContextCompat.getColor(requireContext(), hb.xstyle.R.color.highlight)
            )
        }
        binding.contentText.text = builder
    }

    override fun createContentView(): Any {
        // initViews and initData both read binding, so this inflation must run before them.
        binding = MessageKocDialogKickOutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews(view: View?) {
        binding.root.setBackgroundResource(com.hb.base.R.drawable.bg_dialog_center)

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.confirmButton.setOnClickListener {
            // The result of this call is not read here; it comes back through kickResultFlow,
            // which initData collects.
            viewModel.requestKocKick(mGroupUuid, mUserUuid)
        }
    }


    /**
     * Receives the uuid and result code from each kick result.
     */
    interface IKocKickOutListener {
        fun onKickOut(uuid: String, code: Int)
    }
}
