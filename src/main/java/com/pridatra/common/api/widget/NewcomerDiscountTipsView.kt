/*
 * Shows a promotional tip whose title carries a rounded two-color gradient background; the
 * gradient direction flips when the layout is right-to-left, and showCenterArrow swaps the side
 * arrow for a centered one.
 */
package com.pridatra.common.api.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.extension.toPxFloat
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.NewcomerDiscountTipsViewBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.ColorUtils

class NewcomerDiscountTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    @JvmField
    val bindingLazy: Lazy<NewcomerDiscountTipsViewBinding> = lazy { NewcomerDiscountTipsViewBinding.bind(this) }
    private val binding by bindingLazy

    init {
        // Must come before the first read of binding, or the lazy bind would find no child views.
        LayoutInflater.from(context).inflate(R.layout.newcomer_discount_tips_view, this, true)
        binding.tvTitle.setShapeBackground(
            radius = 10.toPxFloat(),
            gradientColors = intArrayOf(ColorUtils.parseColor("#FFAA00"), ColorUtils.parseColor("#FF0FA7")),
            // 渐变方向随布局方向翻转
            gradientOrientation = if (LayoutDirectionUtil.isRtl()) 2 else 6
        )
    }

    /**
     * Nothing here restores the side arrow, so the switch is one-way for this instance.
     */
    fun showCenterArrow() {
        binding.ivCenterArrow.visibility = View.VISIBLE
        binding.ivArrow.visibility = View.GONE
    }
}
