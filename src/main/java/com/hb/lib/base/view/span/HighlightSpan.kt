/*
 * Styles a run of text with an optional color, typeface and underline, and passes clicks to an
 * optional listener. The secondary constructors only turn a color resource or a color string into
 * an int and delegate to the primary one.
 */
package com.hb.lib.base.view.span

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class HighlightSpan @JvmOverloads constructor(
    @ColorInt val color: Int? = null,
    val typeface: Typeface? = null,
    val underline: Boolean? = false,
    val clickListener: ((View) -> Unit)? = null,
) : ClickableSpan() {

    @JvmOverloads
    constructor(
        context: Context,
        @ColorRes color: Int,
        typeface: Typeface? = null,
        underline: Boolean? = false,
        clickListener: ((View) -> Unit)? = null,
    ) : this(
        ContextCompat.getColor(context, color),
        typeface,
        underline,
        clickListener
    )

    /**
     * Color.parseColor throws IllegalArgumentException for strings it does not recognise.
     */
    @JvmOverloads
    constructor(
        color: String,
        typeface: Typeface? = null,
        underline: Boolean? = false,
        clickListener: ((View) -> Unit)? = null,
    ) : this(Color.parseColor(color), typeface, underline, clickListener)

    /** A clickable span in [color] whose click runs [onClick]. */
    constructor(@ColorInt color: Int, onClick: (View) -> Unit) : this(color, null, false, onClick)

    /**
     * A null color or typeface leaves the paint's current value in place, while a null underline
     * turns underlining off. Because super is not called, ClickableSpan's default link color and
     * underline are never applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        color?.let { ds.color = it }
        typeface?.let { ds.typeface = it }
        ds.isUnderlineText = underline ?: false
    }

    /**
     * With no listener a click does nothing, but the span still receives the click.
     */
    override fun onClick(widget: View) {
        clickListener?.invoke(widget)
    }


}
