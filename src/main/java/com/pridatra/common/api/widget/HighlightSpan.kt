/*
 * A ClickableSpan that sets only the paint properties it was given and passes clicks to an
 * optional listener. The secondary constructors turn a color resource or a color string into an
 * int, then delegate. Neither passes a text size, so textSize stays null for spans built through
 * them.
 */
package com.pridatra.common.api.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import hb.utils.ColorUtils

/**
 * High light span
 * @property color Int?
 * @property clickListener Function1<View, Unit>?
 * @constructor
 */
class HighlightSpan
@JvmOverloads constructor(
        @ColorInt val color: Int? = null,
        val typeface: Typeface? = null,
        val textSize: Float? = null,
        val clickListener: ((view: View) -> Unit)? = null) : ClickableSpan() {

    @JvmOverloads
    constructor(context: Context, @ColorRes color_Res: Int,
                typeface: Typeface? = null,
                clickListener: ((view: View) -> Unit)? = null) : this(
            ContextCompat.getColor(context, color_Res),
            typeface,
            clickListener = clickListener)

    /**
     * 可仲接色彩参数字串
     * @param color String
     * @param typeface Typeface?
     * @param clickListener Function1<View, Unit>?
     * @constructor
     */
    @JvmOverloads
    constructor(color: String,
                typeface: Typeface? = null,
                clickListener: ((view: View) -> Unit)? = null)
            : this(
            ColorUtils.string2Int(color),
            typeface,
            clickListener = clickListener)

    // super.updateDrawState is not called, so ClickableSpan's default link color and underline are
    // not applied. Any property left null keeps the text's existing paint value.
    override fun updateDrawState(ds: TextPaint) {
        color?.let { ds.setColor(it) }
        typeface?.let { ds.setTypeface(typeface) }
        textSize?.let { ds.textSize = textSize }
    }

    // Without a listener, a click runs no code.
    override fun onClick(widget: View) {
        clickListener?.invoke(widget)
    }


}
