/*
 * Shows a centered dialog that describes an intimacy level or feature, with a description, a logo
 * area, and close and send buttons that both just dismiss it. newInstance writes the bean into the
 * arguments under ARG_DATA, and it is read lazily once. initData styles the button and logo and
 * fills in the content. initViews dismisses the dialog when the bean is missing and otherwise
 * wires the clicks.
 */
package com.pridatra.message.ui.chat.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.extension.toDrawable
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.pridatra.message.bean.IntimacyLevelAndFunctionInfoBean
import com.pridatra.message.databinding.MessageDialogIntimacyLevelDescBinding
import com.pridatra.resource.R
import hb.drawable.shape.extend.setShape
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.WebpUtils

class IntimacyLevelDescDialog : ChatCenterStyleDialogFragment() {

    private val binding by lazy { MessageDialogIntimacyLevelDescBinding.inflate(layoutInflater) }

    private val info: IntimacyLevelAndFunctionInfoBean? by lazy {
        arguments?.let { ParcelableCompatUtils.getParcelable(it, ARG_DATA, IntimacyLevelAndFunctionInfoBean::class.java) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        binding.btnSend.setShape(
            radius = 100.dp(),
            solidColor = R.color.send_button_bg.toColor()
        )
        binding.logoView.setShape(
            radius = 16.dp(),
            solidColor = R.color.logo_bg.toColor()
        )
        // A null bean or a null description leaves the text empty.
        binding.descriptionView.text = info?.description ?: ""
        // Lock-type items show the function picture with a placeholder and no cross-fade, and hide
        // the status icon. Any other item, or a null bean, gets a transparent logo and a visible
        // status icon.
        if (info?.isIntimacyFuncLockType() == true) {
            binding.logoView.loadImage(
                url = WebpUtils.convertUrl(info?.functionPic ?: "", ChatHostHelper.commonPublicUrl2),
                placeHolder = com.pridatra.message.R.drawable.intimacy_function_placeholder.toDrawable(binding.logoView.context),
                crossFade = false,
            )
            binding.ivStatusView.gone()
        }else{
            binding.logoView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
            binding.ivStatusView.setImageResource(com.pridatra.message.R.drawable.ic_intimacy_status)
            binding.ivStatusView.visible()
        }
    }

    override fun initViews(contentView: View?) {
        super.initViews(contentView)
        // Returns through dismiss() when the bean is null, so the click listeners are never
        // attached.
        info ?: return dismiss()
        binding.closeView.setOnClickListener { dismissDialog() }
        binding.btnSend.setOnClickListener { dismissDialog() }
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun dimAmount(): Float {
        return 0.35f
    }

    companion object {
        /**
         * Public so that other code can refer to the key; newInstance writes the bean under it.
         */
        const val ARG_DATA = "data"

        fun newInstance(
            item: IntimacyLevelAndFunctionInfoBean
        ): IntimacyLevelDescDialog {
            return IntimacyLevelDescDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DATA, item)
                }
            }
        }
    }

}
