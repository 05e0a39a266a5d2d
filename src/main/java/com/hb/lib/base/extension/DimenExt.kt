/*
 * Converts dp and sp values to pixels through TypedValue.applyDimension with the metrics that
 * metrics() picks. Every Int form funnels into dpToPxRounded and every Float form into
 * dpToPxExact, so a change to rounding is made in one place. Extension properties cannot take a
 * context and so always use the system metrics. Top-level twins carry @JvmName because an
 * extension on Number compiles to the same static (Number, Context) signature.
 */
package com.hb.lib.base.extension

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

// dp → px conversions. Every name here converts a dp (or sp) value to pixels with the display
// metrics of the given context, or of the system when none is given. Int results are rounded
// (x.5 up), Float results are exact.

private fun metrics(context: Context?): DisplayMetrics =
    (context?.resources ?: Resources.getSystem()).displayMetrics

/** [dp] in pixels as a float. */
fun dpToPxExact(dp: Float, context: Context? = null): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context))

/** [dp] in whole pixels, rounded. */
fun dpToPxRounded(dp: Float, context: Context? = null): Int {
    // At density 2.75, 10 dp gives 27.5 px.
    val px = dpToPxExact(dp, context)
    // Rounds half away from zero, so 27.5 gives 28 and -27.5 gives -28; toInt alone would truncate
    // 27.5 to 27.
    return if (px >= 0) (px + 0.5f).toInt() else (px - 0.5f).toInt()
}

/**
 * Scales with the user's font size through COMPLEX_UNIT_SP, and always adds 0.5, so negatives
 * round differently from dpToPxRounded: -10.3 gives -9 here but -10 there.
 */
fun Number.sp2px(context: Context? = null): Int =
    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), metrics(context)) + 0.5f).toInt()

fun Number.dpToPx(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.dp(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

/** [dp2px] as a property (the cards' form). */
val Number.dp2px: Int get() = dp2px()

/**
 * The dp2px property calls this with no context, so it uses the system metrics.
 */
fun Number.dp2px(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.toPx(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.xdp(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.dpInt(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.dip2px(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.toPxSize(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.toPixels(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.toDpSize(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.intDpToPx(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.dpToPxWithContext(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.dpToPxSize(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.dpToPxInt(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.dpToPixel(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.dimenPx(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.dimenToPx(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

/**
 * Reads the receiver as dp and returns whole pixels, the same as dpToPx.
 */
fun Number.toDp(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

/**
 * Also reads the receiver as dp, like every Int function here.
 */
fun Number.px(context: Context? = null): Int = dpToPxRounded(toFloat(), context)

fun Number.dpToPxFloat(context: Context? = null): Float = dpToPxExact(toFloat(), context)

fun Number.toDpFloat(context: Context? = null): Float = dpToPxExact(toFloat(), context)

fun Number.toPxFloat(context: Context? = null): Float = dpToPxExact(toFloat(), context)

fun Number.dpF(context: Context? = null): Float = dpToPxExact(toFloat(), context)

fun Number.toDpF(context: Context? = null): Float = dpToPxExact(toFloat(), context)

fun Number.dpFloat(context: Context? = null): Float = dpToPxExact(toFloat(), context)

fun Number.toFloatPx(context: Context? = null): Float = dpToPxExact(toFloat(), context)

fun Number.dpToPxF(context: Context? = null): Float = dpToPxExact(toFloat(), context)

fun Number.dpToFloatPx(context: Context? = null): Float = dpToPxExact(toFloat(), context)

fun Number.dp2pxFloat(context: Context? = null): Float = dpToPxExact(toFloat(), context)

/**
 * Uses the system metrics, since a property takes no context; 10.dpInt and 10.dpInt(ctx) agree
 * only when ctx has the system density.
 */
val Number.dpInt: Int get() = dpToPxRounded(toFloat())

val Number.toDpPx: Int get() = dpToPxRounded(toFloat())

/**
 * 10.dp is this Float property, while 10.dp() is the Int function above, so the two forms differ
 * in type and rounding.
 */
val Number.dp: Float get() = dpToPxExact(toFloat())

val Number.dpF: Float get() = dpToPxExact(toFloat())

/**
 * Same split as dp: 10.px is a Float, 10.px() an Int.
 */
val Number.px: Float get() = dpToPxExact(toFloat())

val Number.dpValue: Float get() = dpToPxExact(toFloat())

/**
 * Java name dpToPx_top, apart from Number.dpToPx, which compiles to the same static (Number,
 * Context).
 */
@JvmName("dpToPx_top")
fun dpToPx(value: Number, context: Context? = null): Int = dpToPxRounded(value.toFloat(), context)

@JvmName("dp_top")
fun dp(value: Number, context: Context? = null): Int = dpToPxRounded(value.toFloat(), context)

@JvmName("dp2px_top")
fun dp2px(value: Number, context: Context? = null): Int = dpToPxRounded(value.toFloat(), context)

@JvmName("px_top")
fun px(value: Number, context: Context? = null): Int = dpToPxRounded(value.toFloat(), context)

@JvmName("dpToPxF_top")
fun dpToPxF(value: Number, context: Context? = null): Float = dpToPxExact(value.toFloat(), context)

@JvmName("dpToPxFloat_top")
fun dpToPxFloat(value: Number, context: Context? = null): Float = dpToPxExact(value.toFloat(), context)

@JvmName("dpF_top")
fun dpF(value: Number, context: Context? = null): Float = dpToPxExact(value.toFloat(), context)

/**
 * Like Number.toDp, this reads [value] as dp and returns pixels.
 */
@JvmName("toDp_top")
fun toDp(value: Number, context: Context? = null): Int = dpToPxRounded(value.toFloat(), context)

@JvmName("dip2px_top")
fun dip2px(value: Number, context: Context? = null): Int = dpToPxRounded(value.toFloat(), context)

@JvmName("dimenToPx_top")
fun dimenToPx(value: Number, context: Context? = null): Int = dpToPxRounded(value.toFloat(), context)

@JvmName("intDpToPx_top")
fun intDpToPx(value: Number, context: Context? = null): Int = dpToPxRounded(value.toFloat(), context)

@JvmName("dpToPixel_top")
fun dpToPixel(value: Number, context: Context? = null): Int = dpToPxRounded(value.toFloat(), context)

@JvmName("dp2pxFloat_top")
fun dp2pxFloat(value: Number, context: Context? = null): Float = dpToPxExact(value.toFloat(), context)
