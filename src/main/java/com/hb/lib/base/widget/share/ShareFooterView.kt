package com.hb.lib.base.widget.share

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils

/**
 * The footer of a shared card: the title of the link the card leads to (the link itself is kept
 * as the view's [linkUrl]); its background is white at the alpha the card asks for.
 */
class ShareFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply {
        textSize = 12f
        maxLines = 1
    }
    private val background = GradientDrawable().apply {
        cornerRadius = 8 * context.resources.displayMetrics.density
    }

    var linkUrl: String = ""
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setFooterAlpha(1f)
        setBackground(background)
    }

    /** The footer's background: white at [alpha] (0..1). */
    fun setFooterAlpha(alpha: Float) {
        background.setColor(ColorUtils.setAlphaComponent(Color.WHITE, (alpha.coerceIn(0f, 1f) * 255).toInt()))
    }

    /** Same as setFooterAlpha. */
    fun setBackgroundAlpha(alpha: Float) = setFooterAlpha(alpha)

    /** Same as setLinkInfo. */
    fun setLink(title: String, url: String) = setLinkInfo(title, url)

    /** The footer drawn at [scale] of its size (its text and padding), for smaller cards. */
    fun setScale(scale: Float) {
        titleView.textSize = 12f * scale
        val padding = (8 * scale * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    fun setLinkInfo(title: String, url: String) {
        titleView.text = title
        linkUrl = url
    }
}
