/*
 * A vertical tip view that inflates its layout into itself and gives the tip text a background
 * with 8dp rounded corners, coloured from the style resources. Callers only toggle its visibility.
 */
package com.hb.hichat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.hb.hichat.R
import com.hb.hichat.databinding.ViewFemaleNewMsgTipBinding
import com.hb.lib.base.extension.getColorExt
import com.hb.lib.base.extension.toDpPx
import hb.drawable.shape.extend.shape_corner

/**
 * @desc 新消息提示View
 */
class FemaleNewMsgTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The inflate in init must run before the first access at the shape_corner call.
     */
    private val binding by lazy { ViewFemaleNewMsgTipBinding.bind(this) }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.f, this, true)
        binding.tvNewMsgTip.shape_corner(
            8.toDpPx,
            solidColor = getColorExt(hb.xstyle.R.color.y0, context)
        )
    }

    /**
     * With core-ktx isVisible, false sets GONE, so the tip takes no space when hidden.
     */
    fun setTipVisible(visible: Boolean) {
        isVisible = visible
    }
}
