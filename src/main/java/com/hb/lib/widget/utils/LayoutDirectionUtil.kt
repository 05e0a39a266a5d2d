package com.hb.lib.widget.utils

import android.text.TextUtils
import android.view.View
import java.util.Locale

/**
 * Right-to-left support: the app's language (Arabic) decides the layout direction.
 */
object LayoutDirectionUtil {

    @JvmStatic
    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /** After a language change: the direction is read from the locale each time, so this only answers it. */
    @JvmStatic
    fun refreshLayoutDirection(): Boolean = isRtl()

    /** Mirrors a directional picture (arrow, background) in right-to-left layouts. */
    @JvmStatic
    fun adaptRtl(view: View) {
        view.scaleX = if (isRtl()) -1f else 1f
    }

    /** [adaptRtl] under the name the room's rows call it by. */
    @JvmStatic
    fun adaptLayoutDirection(view: View) = adaptRtl(view)

    /** Lays [view] out in the app language's direction. */
    @JvmStatic
    fun applyLayoutDirection(view: View) {
        view.layoutDirection = if (isRtl()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }
}
