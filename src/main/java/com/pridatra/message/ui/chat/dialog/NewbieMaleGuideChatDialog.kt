package com.pridatra.message.ui.chat.dialog

import android.view.View
import com.hb.base.databinding.BaseChatTipDialogBinding
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.pridatra.message.event.CloseNewbieMaleGuideChatDialog
import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.tools.XEventBus

/**
 * The new male user's guide to start chatting, shown once per account over the messages list;
 * closing it tells the list (CloseNewbieMaleGuideChatDialog).
 */
class NewbieMaleGuideChatDialog : ChatCenterStyleDialogFragment() {

    private val binding by lazy { BaseChatTipDialogBinding.inflate(layoutInflater) }

    override fun initViews(view: View?) {
        super.initViews(view)
        markShown()
        binding.ivClose.setOnClickListener { dismissDialog() }
        binding.btnAction1.setOnClickListener { dismissDialog() }
    }

    override fun createContentView(): View = binding.root

    override fun onDestroy() {
        super.onDestroy()
        XEventBus.post(CloseNewbieMaleGuideChatDialog())
    }

    companion object {
        private fun key() = "newbie_male_guide_chat_shown_" + AccountHelper.getAccountUuid()

        /** Whether the guide is still to be shown to this account. */
        fun needShow(): Boolean = !KVCacheUtils.getBoolean(key(), false)

        fun markShown() {
            KVCacheUtils.putBoolean(key(), true)
        }

        fun newInstance(): NewbieMaleGuideChatDialog = NewbieMaleGuideChatDialog()
    }
}
