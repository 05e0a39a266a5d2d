package com.pridatra.message.ui.officialgroup.page.koc

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.pridatra.message.databinding.MessageDialogVoiceGuideBinding
import hb.kotlin_extension.argument
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The first guide of a KOC group's host on the official group page (showKocGuideIfNeeded): it
 * covers the page but for the group's education tools, which begin [anchorHeight] px from the
 * top (the page's guideAnchor); a tap closes it.
 */
class MessageKocGuideTeacherGuideStepOneDialog : XDialogFragment() {

    private var anchorHeight: Int by argument(0)

    private lateinit var binding: MessageDialogVoiceGuideBinding

    override fun configureDialog(argumentBundle: Bundle) {
        setConfig(
            ConfigStyle.FULL.createConfig().setDimAmount(0f)
                .setCancelable(false).setCanceledOnTouchOutside(false)
        )
    }

    override fun createView() = MessageDialogVoiceGuideBinding.inflate(layoutInflater)
        .also { binding = it }.root

    override fun initViews(view: View?) {
        binding.holeLayout.setHoleEnabled(true)
        binding.cropImageCoverViewHole.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = anchorHeight }
        binding.root.setOnClickListener { dismiss() }
    }

    companion object {
        fun newInstance(anchorHeight: Int) =
            MessageKocGuideTeacherGuideStepOneDialog().also { it.anchorHeight = anchorHeight }
    }
}
