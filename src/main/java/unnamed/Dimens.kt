// dp to px conversions with the system display metrics.
package unnamed

import android.content.res.Resources

/**
 * Adds 0.5 before truncating, so the result rounds to the nearest pixel; for example, 3 dp at
 * density 2.625 gives 7.875 + 0.5, which becomes 8.
 */
private fun px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Int.dp: Int get() = px(this.toFloat())

fun dp(value: Int): Int = px(value.toFloat())

val Int.dpPx: Int get() = px(this.toFloat())

val Int.dp2: Int get() = px(this.toFloat())

fun dip(value: Int): Int = px(value.toFloat())

fun dpToPx(value: Int): Int = px(value.toFloat())

/**
 * Unlike the Int forms, this one does not round.
 */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
