package com.pridatra.mine.widget.profile

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.dpInt
import hb.drawable.shape.extend.setShapeBackground

/** The user's country in the profile header: its flag and, where asked for, its ISO code. */
class MineNationalFlagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val flagView = ImageView(context)
    private val nameView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(flagView, LayoutParams(16.dpInt, 12.dpInt))
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setNeedShowBg(true)
    }

    /** An empty flag address hides the view; [showName] shows [countryIso2] beside the flag. */
    fun bindFlag(flagUrl: String, countryIso2: String, showName: Boolean) {
        visibility = if (flagUrl.isEmpty()) View.GONE else View.VISIBLE
        flagView.loadImage(flagUrl)
        nameView.text = countryIso2
        nameView.visibility = if (showName && countryIso2.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setNameColor(color: Int) {
        nameView.setTextColor(color)
    }

    /** The flag's margins at its start and end, in pixels. */
    fun setIconMargin(start: Int, end: Int) {
        (flagView.layoutParams as LayoutParams).apply {
            marginStart = start
            marginEnd = end
        }
        flagView.requestLayout()
    }

    /** Whether the flag sits on its own rounded backdrop. */
    fun setNeedShowBg(show: Boolean) {
        if (show) setShapeBackground(8.dpInt, solidColor = Color.parseColor("#0D000000")) else background = null
    }
}
