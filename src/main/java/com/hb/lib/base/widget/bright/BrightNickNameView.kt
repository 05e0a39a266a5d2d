package com.hb.lib.base.widget.bright

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The user's nickname; bright (coloured) for users whose privilege gives them a bright name.
 */
open class BrightNickNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var brightOn = false
    private var brightColors: IntArray? = null

    /** Turns the bright (gradient) name on or off; it needs colours from [setNobleColors]. */
    fun bright(on: Boolean) {
        brightOn = on
        applyBright()
    }

    /** The noble's two name colours ("#RRGGBB"); one that doesn't parse leaves the name plain. */
    fun setNobleColors(startColor: String, endColor: String) {
        brightColors = runCatching { intArrayOf(android.graphics.Color.parseColor(startColor), android.graphics.Color.parseColor(endColor)) }.getOrNull()
        applyBright()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyBright()
    }

    private fun applyBright() {
        val colors = brightColors
        paint.shader = if (brightOn && colors != null && width > 0) {
            android.graphics.LinearGradient(0f, 0f, width.toFloat(), 0f, colors, null, android.graphics.Shader.TileMode.CLAMP)
        } else {
            null
        }
        invalidate()
    }
}
