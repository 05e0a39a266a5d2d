/*
 * Shows a centered confirmation dialog with a money amount and two buttons: Cancel only closes it,
 * and Confirm posts a BuyPartyRelationShipEvent on XEventBus, then closes it. newInstance stores
 * the amount under the "money" argument, and initViews reads it back, formats it, inserts it into
 * a string resource and highlights it. The lazily inflated binding is returned from getLayoutView
 * as the dialog content.
 */
package com.pridatra.mine.ui.home.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import com.hb.base.R as BaseR
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.extension.toFormatString
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.view.spanMatches
import com.hb.lib.base.view.span.HighlightSpan
import com.pridatra.mine.databinding.MineHomeDialogRelationShipBuySeatBinding
import com.pridatra.mine.event.BuyPartyRelationShipEvent
import hb.drawable.shape.extend.setShape
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment

class RelationShipBuySeatDialog : XDialogFragment() {

    /**
     * Lazy, so initViews and getLayoutView both work on this one inflated view.
     */
    private val binding by lazy { MineHomeDialogRelationShipBuySeatBinding.inflate(layoutInflater) }


    override fun initConfig(argumentBundle: Bundle) {
        val config = XDialogFragment.ConfigStyle.CENTER.createConfig().setMargin(64)
        // Back-press and outside-tap dismissal are both turned off, so only the two buttons close
        // the dialog.
        config.setCancelable(false)
        config.setCanceledOnTouchOutside(false)
        setConfig(config)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }


    override fun initViews(contentView: View?) {
        binding.root.setBackgroundResource(BaseR.drawable.B2)
        binding.tvCancel.apply {
            setShape(
                radius = 100.dp,
                solidColor = Color.WHITE,
                strokeColor = hb.xstyle.R.color.R0.toColor(binding.tvTitle.context),
                strokeWidth = 1.dpToPx()
            )
            setText(hb.hwsj.module_str.R.string.t00)
            setOnClickListener {
                dismiss()
            }
        }
        binding.tvConfirm.apply {
            setShape(
                radius = 100.dp,
                gradientColors = intArrayOf(
                    hb.xstyle.R.color.X0.toColor(binding.tvTitle.context),
                    hb.xstyle.R.color.R0.toColor(binding.tvTitle.context)
                )
            )
            setText(hb.hwsj.module_str.R.string.s00)
            setOnClickListener {
                // The dialog does no purchase work itself; it only broadcasts the event for
                // subscribers before it closes.
                XEventBus.post(BuyPartyRelationShipEvent())
                dismiss()
            }
        }
        binding.tvTitle.setDynamicText(hb.hwsj.module_str.R.string.d40)

        // Without arguments the amount falls back to 0.0, and Bundle.getDouble also returns 0.0
        // when the key is missing.
        val money = arguments?.getDouble("money") ?: 0.0
        val str = NumberFormatUtil.formatNumber(money)
        val str1 = hb.hwsj.module_str.R.string.c40.toFormatString(str)
        val stringBuilder = SpannableStringBuilder(str1)
        // Highlights the formatted amount inside the message
        stringBuilder.spanMatches(str, false) {
            HighlightSpan(hb.xstyle.R.color.W0.toColor(binding.tvTitle.context))
        }
        binding.tvContent.text = stringBuilder
    }


    override fun getLayoutView(): Any {
        return binding.root
    }

    companion object {
        fun newInstance(money: Double): RelationShipBuySeatDialog {
            val bundle = Bundle().apply {
                // This key must match the one read in initViews.
                putDouble("money", money)
            }
            return RelationShipBuySeatDialog().apply {
                arguments = bundle
            }
        }
    }
}
