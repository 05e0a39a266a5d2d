package com.hb.lib.base.utils

import android.text.TextUtils
import android.view.View
import java.util.Locale

/**
 * Right-to-left layouts (Arabic and the other RTL languages of the app): whether the current
 * language reads right to left, and the mirroring of the images and views that point one way.
 * The names are the callers' names for the same few calls.
 */
object LayoutDirectionUtil {

    @Volatile
    private var rtl: Boolean? = null

    /** The current language reads right to left. */
    @JvmStatic
    fun isRtl(): Boolean = rtl ?: refreshLayoutDirection()

    @JvmStatic
    fun isRTLLayout(): Boolean = isRtl()

    /** Reads the direction again (after the language was changed). */
    @JvmStatic
    fun refreshLayoutDirection(): Boolean {
        val value = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        rtl = value
        return value
    }

    /** A count shown as "x3", or "3x" right to left. */
    @JvmStatic
    fun countRight(count: String): String = if (isRtl()) "${count}x" else "x$count"

    /** Mirrors the view horizontally when the layout is right to left. */
    @JvmStatic
    fun mirrorIfRtl(view: View?) {
        view ?: return
        view.scaleX = if (isRtl()) -1f else 1f
    }

    @JvmStatic
    fun mirrorForRtl(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun mirrorView(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun mirrorRightToLeft(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun mirrorHorizontally(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun logicDirectionRotation(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun applyLayoutDirection(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun applyPagDirection(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun applyDirection(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun adjustForRtl(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun adaptRtlIcon(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun adaptRtl(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun adaptDirection(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun setLayoutDirection(view: View?) = mirrorIfRtl(view)

    @JvmStatic
    fun adaptLayoutDirection(view: View?) = mirrorIfRtl(view)
}
