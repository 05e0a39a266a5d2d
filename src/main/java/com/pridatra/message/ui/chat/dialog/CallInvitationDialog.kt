package com.pridatra.message.ui.chat.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.hb.lib.base.dialog.ChatBottomStyleDialogFragment
import com.pridatra.common.api.databinding.MessageChatDialogCallRtcBinding
import com.pridatra.message.bean.FemaleCallInviteTaskInfoBean
import com.pridatra.message.ui.chat.vm.ChatPageViewModel
import hb.kotlin_extension.gone

/**
 * The chat's "invite to a call" sheet (the girl's side): video or voice invites [ARG_ACCOUNT] to
 * call; the invitation goes out as a chat message through the chat page's view model and the
 * sheet closes. [ARG_PRICE] is the partner's call price, [ARG_TASK] the girl's invite task (only
 * valid ones are passed).
 */
class CallInvitationDialog : ChatBottomStyleDialogFragment() {

    val binding: MessageChatDialogCallRtcBinding by lazy { MessageChatDialogCallRtcBinding.inflate(layoutInflater) }

    private val chatPageViewModel: ChatPageViewModel by activityViewModels()

    private val account: String by lazy { arguments?.getString(ARG_ACCOUNT).orEmpty() }

    val userPrice: Double by lazy { arguments?.getDouble(ARG_PRICE) ?: 0.0 }

    val taskInfo: FemaleCallInviteTaskInfoBean? by lazy {
        if (arguments?.getBoolean(ARG_TASK) == true) FemaleCallInviteTaskInfoBean(true) else null
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        binding.marqueeTextView.gone()
        binding.videoCallingBox.setOnClickListener { invite(true) }
        binding.voiceCallingBox.setOnClickListener { invite(false) }
        binding.tvCancel.setOnClickListener { dismissDialog() }
        getRootBinding().vOutside.setOnClickListener { dismissDialog() }
    }

    private fun invite(isVideoCall: Boolean) {
        chatPageViewModel.sendRtcInviteCall(account, chatPageViewModel.getCurrentConversationId(), isVideoCall) {
            dismissDialog()
        }
    }

    override fun createContentView() = binding.root

    companion object {
        const val ARG_ACCOUNT = "account"
        const val ARG_PRICE = "userPrice"
        const val ARG_TASK = "hasTask"

        fun newInstance(account: String, userPrice: Double, taskInfo: FemaleCallInviteTaskInfoBean?): CallInvitationDialog =
            CallInvitationDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_ACCOUNT, account)
                    putDouble(ARG_PRICE, userPrice)
                    putBoolean(ARG_TASK, taskInfo?.isValid == true)
                }
            }
    }
}
