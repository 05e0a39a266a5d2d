/*
 * Shows notice text from the "keyData" argument in a centered dialog with a rounded white body.
 * Every URL-like run in the text becomes a clickable span colored with colorSlots. newInstance
 * must supply the argument; without it the text is empty and no spans are added.
 */
package com.pridatra.message.ui.officialgroup.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dp
import com.pridatra.message.databinding.MessageOfficialDialogNoticeDetailBinding
import com.pridatra.message.util.CommonClickableSpan
import com.pridatra.resource.R
import hb.drawable.shape.extend.setShapeBackground

/**
 * 公告详情
 *
 */
class NoticeDataDialog : ChatCenterStyleDialogFragment() {

    private val binding by lazy {
        MessageOfficialDialogNoticeDetailBinding.inflate(
            layoutInflater
        )
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        binding.bodyView.setShapeBackground(bgCorners = 16.dp(), bgColor = -1)
        binding.closeView.setOnClickListener { closeClick() }
        // A missing bundle and a missing key both fall back to an empty string.
        val data = arguments?.getString("keyData", "") ?: ""
        val pattern = Regex("[a-zA-Z]+://[^\\s]*")
        val matchResults = pattern.findAll(data).toList()

        var index = 0
        val distance =
            SpannableStringBuilder(data)
        matchResults.forEach {
            index = data.indexOf(it.value, index, true)

            distance.setSpan(
                CommonClickableSpan(
                    requireContext(),
                    ContextCompat.getColor(requireContext(), R.color.colorSlots),
                    it.value
                ),
                index,
                index + it.value.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            index += it.value.length
        }

        binding.contentText.text = distance
        // Without LinkMovementMethod the clickable spans receive no taps.
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun createContentView(): View = binding.root

    companion object {
        fun newInstance(data: String) = NoticeDataDialog().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putString("keyData", data)
            }
        }
    }
}
