/*
 * The flags travel in the fragment arguments set by newInstance and are read back on each access,
 * so they stay with the fragment when the framework restores it.
 */
package com.pridatra.message.ui.chat.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.hb.base.databinding.BaseChatTipDialogBinding
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.pridatra.message.R

/**
 * Tells a girl that replying to messages earns her income: for a male's flower ([ARG_MALE_FLOWER])
 * or a plain message; with [ARG_SHOW_GUIDE] the tip adds how to reply for the income.
 */
class FemaleReplyMsgForIncomeDialog : ChatCenterStyleDialogFragment() {

    private val binding by lazy { BaseChatTipDialogBinding.inflate(layoutInflater) }

    /**
     * A missing argument or bundle reads as false, as it does for showGuide.
     */
    val isMaleFlower: Boolean get() = arguments?.getBoolean(ARG_MALE_FLOWER) ?: false

    val showGuide: Boolean get() = arguments?.getBoolean(ARG_SHOW_GUIDE) ?: false

    override fun initViews(view: View?) {
        super.initViews(view)
        binding.title.setText(R.string.message_female_reply_income_title)
        val content = getString(
            if (isMaleFlower) R.string.message_female_reply_income_flower else R.string.message_female_reply_income_message
        )
        // The guide goes on a new line after the main text.
        binding.content.text = if (showGuide) content + "\n" + getString(R.string.message_female_reply_income_guide) else content
        binding.btnAction1.setText(R.string.message_female_reply_income_ok)
        // The tip has a single button; the shared layout's second button stays hidden.
        binding.btnAction2.isVisible = false
        binding.ivClose.setOnClickListener { dismissDialog() }
        binding.btnAction1.setOnClickListener { dismissDialog() }
    }

    override fun createContentView(): View = binding.root

    companion object {
        const val ARG_MALE_FLOWER = "isMaleFlower"
        const val ARG_SHOW_GUIDE = "showGuide"

        /**
         * A dialog built with the bare constructor has no arguments, so it shows the plain-message
         * text without the guide.
         */
        fun newInstance(isMaleFlower: Boolean, showGuide: Boolean): FemaleReplyMsgForIncomeDialog =
            FemaleReplyMsgForIncomeDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_MALE_FLOWER, isMaleFlower)
                    putBoolean(ARG_SHOW_GUIDE, showGuide)
                }
            }
    }
}
