package com.pridatra.message.ui.officialgroup.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.databinding.MessageDialogKocGroupInfoBinding
import com.pridatra.message.repository.MessageOfficialGroupRepository
import com.pridatra.message.ui.conversation.full.ConversationListFragment
import hb.kotlin_extension.argument
import hb.kotlin_extension.gone
import hb.xrequest.launchRequest
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * The user's KOC group as the messages list brings it up (MessageHomeDialogManager). Its owner,
 * while the group waits to be set up (state 4), fills in its name, greeting and notice and saves
 * them (the list's MessageConversationViewModel.saveKocGroupInfo); the save closes the sheet. A
 * member sees the group's name and notice as its detail gives them (/officialGroup/detail), with
 * the way into its chat.
 */
class KocGroupInfoDialog : XDialogFragment() {

    companion object {
        fun newInstance(groupUuid: String, readonly: Boolean) = KocGroupInfoDialog().also {
            it.groupUuid = groupUuid
            it.readonly = readonly
        }
    }

    private var groupUuid: String by argument("")

    private var readonly: Boolean by argument(false)

    private lateinit var binding: MessageDialogKocGroupInfoBinding

    override fun initArguments(argumentBundle: Bundle) {
        applyConfig(ConfigStyle.BOTTOM.toConfig())
    }

    override fun getContentLayout() = MessageDialogKocGroupInfoBinding.inflate(layoutInflater).also { binding = it }.root

    override fun initViews(view: View?) {
        if (readonly) {
            listOf(binding.etName, binding.etNotice).forEach { it.isEnabled = false }
            binding.etGreet.gone()
            binding.btnSave.setOnClickListener {
                MessagePinsRouter.toOfficialGroupChatActivity(groupUuid)
                dismiss()
            }
            lifecycleScope.launchRequest({
                val group = MessageOfficialGroupRepository().requestOfficialChatInfo(groupUuid)?.officialGroup
                binding.etName.setText(group?.name.orEmpty())
                binding.etNotice.setText(group?.notice.orEmpty())
            }) { true }
            return
        }
        val viewModel = (parentFragment as? ConversationListFragment)?.viewModelOf() ?: return
        binding.btnSave.setOnClickListener {
            val name = binding.etName.text.toString().trim()
            if (name.isEmpty()) return@setOnClickListener
            viewModel.saveKocGroupInfo(groupUuid, name, binding.etGreet.text.toString().trim(), binding.etNotice.text.toString().trim())
        }
        lifecycleScope.launch {
            viewModel.groupSaveEvents.filter { it == groupUuid }.collect { dismiss() }
        }
    }
}
