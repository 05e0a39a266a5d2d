package com.pridatra.mine.ui.main.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp
import hb.utils.kvcache.KVCacheUtils
import hb.hwsj.module_str.R as StrR

/**
 * Shown once to a female user: points at the income card of the Me page (its top at the
 * anchor y given) and tells her that her services and income are there. A tap closes it.
 */
class FemaleServiceGuideOnMineDialog : MinePopLayerDialog() {

    override fun createContentView(): Any {
        val context = requireContext()
        val root = FrameLayout(context)
        val anchorY = arguments?.getInt(KEY_ANCHOR_Y) ?: 0
        val tip = TextView(context)
        tip.setText(StrR.string.mine_female_service_guide)
        tip.gravity = Gravity.CENTER
        tip.setPadding(dp(16), dp(10), dp(16), dp(10))
        tip.setBackgroundColor(0xFFFFFFFF.toInt())
        root.addView(tip, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL
        ).apply { topMargin = (anchorY - dp(48)).coerceAtLeast(0) })
        root.setOnClickListener { dismissAllowingStateLoss() }
        KVCacheUtils.put(KEY_SHOWN, true)
        return root
    }

    companion object {
        private const val KEY_SHOWN = "mine_female_service_guide_shown"
        private const val KEY_ANCHOR_Y = "anchorY"

        /** Not shown yet on this device. */
        @JvmStatic
        fun needShow(): Boolean = !KVCacheUtils.getBoolean(KEY_SHOWN, false)

        @JvmStatic
        fun newInstance(anchorY: Int): FemaleServiceGuideOnMineDialog =
            FemaleServiceGuideOnMineDialog().apply {
                arguments = Bundle().apply { putInt(KEY_ANCHOR_Y, anchorY) }
            }
    }
}
