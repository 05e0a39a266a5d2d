package com.hb.lib.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/** A country's flag picture; the country name is its content description. */
class NotionalFlagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setFlag(url: String?, name: String? = null): NotionalFlagView {
        contentDescription = name
        Glide.with(this).load(url).into(this)
        return this
    }

    private var showBackdrop = false
    private var backdropColor = 0x0D000000

    /** The room user card's form: [url]'s flag named [countryName]; an empty url hides the view. */
    fun countryUrl(url: String, countryName: String?, showName: Boolean): NotionalFlagView {
        visibility = if (url.isEmpty()) GONE else VISIBLE
        setFlag(url, if (showName) countryName else null)
        return this
    }

    /** Whether the flag sits on its own backdrop (of [setBgColor]'s colour). */
    fun setNeedShowBg(show: Boolean) {
        showBackdrop = show
        background = if (show) android.graphics.drawable.ColorDrawable(backdropColor) else null
    }

    fun setBgColor(color: Int) {
        backdropColor = color
        if (showBackdrop) background = android.graphics.drawable.ColorDrawable(color)
    }

    /** The flag's width and height, in dp. */
    fun setFlagSize(sizeDp: Float): NotionalFlagView {
        val px = (sizeDp * resources.displayMetrics.density).toInt()
        layoutParams = layoutParams?.apply { width = px; height = px }
        return this
    }

    /** Shows the flag cropped to a circle. */
    fun asCircle(): NotionalFlagView {
        outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        clipToOutline = true
        scaleType = ScaleType.CENTER_CROP
        return this
    }
}
