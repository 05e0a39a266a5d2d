/*
 * Shows a centered dialog telling the user how many chat cards and coins they received, with one
 * confirm button that dismisses it. A caller builds it through newInstance, which packs both
 * counts into the fragment arguments. bindCardInfo later reads them back and formats them into the
 * two text views. The view binding is created lazily and handed over as the root view by
 * createRootView, so every hook works on the same binding instance.
 */
package com.pridatra.message.ui.chat.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.getFormatString
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.pridatra.message.databinding.MessageDialogReceivedChatCardBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R

class ReceivedChatCardDialog : ChatCenterStyleDialogFragment() {

    private val binding : MessageDialogReceivedChatCardBinding by lazy {
        MessageDialogReceivedChatCardBinding.inflate(layoutInflater)
    }

    override fun getDimAmount(): Float  = 0.35f

    override fun bindCardInfo(savedInstanceState : Bundle?) {
        super.bindCardInfo(savedInstanceState)
        // Missing arguments and missing keys both fall back to 0. newInstance never builds a
        // dialog for a zero count, so a 0 here means the arguments did not come from it.
        val cardNum = arguments?.getInt(cardNumKey, 0) ?: 0
        val coinNum = arguments?.getInt(coinNumKey, 0) ?: 0
        binding.cardNumView.text = getFormatString(R.string.received_chat_card_num, cardNum.toString())
        binding.coinNumView.text = getFormatString(R.string.received_chat_coin_num, coinNum.toString())
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        binding.cardView.loadImage(
            fitCenter = true,
            circleCrop = false,
            resId = com.pridatra.common.api.R.drawable.chat_card_image
        )
        // The 100dp corner radius fully rounds both ends of any button shorter than 200dp, and the
        // stroke is given two colors.
        binding.confirmView.setShapeBackground(
            cornerRadius = 100.dp.toFloat(),
            strokeColors = intArrayOf(
                ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.chat_card_button_start),
                ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.chat_card_button_end)
            )
        )

        binding.confirmView.setOnClickListener {
            dismissDialog()
        }
    }

    override fun createRootView(): View = binding.root

    companion object {

        /**
         * newInstance writes these keys and bindCardInfo reads them back. If the two sides use
         * different keys, the lookups silently fall back to 0.
         */
        const val cardNumKey = "KEY_CARD_NUM"

        const val coinNumKey = "KEY_COIN_NUM"

        /**
         * 创建弹窗实例，安全模式或任一数量为 0 时返回 null
         */
        fun newInstance(cardNum: Int, coinNum: Int): ReceivedChatCardDialog? {
            // Callers must null-check the result before showing it. For example, newInstance(3, 0)
            // yields null because the coin count is zero.
            if (SafeModeHelper.isSafeModeEnabled())  return  null
            if (cardNum == 0 ||  coinNum == 0 ) return  null

            val bundle = Bundle().apply {
                putInt(cardNumKey, cardNum)
                putInt(coinNumKey, coinNum)
            }
            return ReceivedChatCardDialog().apply {
                arguments = bundle
            }
        }
    }
}
