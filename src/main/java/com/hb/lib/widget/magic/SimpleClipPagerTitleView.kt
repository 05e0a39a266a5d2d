package com.hb.lib.widget.magic

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A tab title whose text takes [clipColor] while its tab is selected (drawn over the selection
 * marker) and its own text colour otherwise.
 */
class SimpleClipPagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {

    private var normalColor = currentTextColor

    /** The text colour over the selection marker. */
    var clipColor: Int = Color.BLACK

    init {
        gravity = Gravity.CENTER
    }

    /** The text size in px. */
    override fun setTextSize(size: Float) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    override fun setTextColor(color: Int) {
        normalColor = color
        super.setTextColor(color)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.setTextColor(clipColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.setTextColor(normalColor)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
}
