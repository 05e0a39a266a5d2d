/*
 * Null-tolerant helpers: parsing numbers with a fallback, safe list removal and copying, url query
 * suffixes, bitmap checks, recycling and scaling, releasing dialogs, jobs and closeables, and
 * toasts. Many names are aliases that delegate to one implementation, so a change made there
 * reaches every alias. A top-level twin of an extension carries @JvmName because the extension's
 * receiver compiles to the first parameter, which would give both the same JVM signature; Kotlin
 * callers still use the plain name.
 */
package com.hb.lib.base.extension

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.Job
import java.io.Closeable
import java.math.BigDecimal
import java.security.MessageDigest

// ---- numbers that never throw ----

fun String?.toIntOrDefault(default: Int = 0): Int =
    this?.trim()?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() } ?: default

/**
 * Double and Float receivers are truncated toward zero (2.9 gives 2, -2.9 gives -2); a Long
 * outside the Int range keeps only its low 32 bits, so 3_000_000_000L gives -1294967296.
 */
fun Number?.toIntOrDefault(default: Int = 0): Int = this?.toInt() ?: default

/**
 * The text is trimmed and parsed as an Int, else as a Double and truncated: " 7.9 " gives 7,
 * "1e10" saturates to 2147483647, and "abc" or null gives [default]. Java sees this as
 * toIntOrDefault_top, apart from the extension, which also compiles to (String, int).
 */
@JvmName("toIntOrDefault_top")
fun toIntOrDefault(value: String?, default: Int = 0): Int = value.toIntOrDefault(default)

/**
 * Java name toIntOrDefault_topNumber; same truncation and wrapping as Number?.toIntOrDefault.
 */
@JvmName("toIntOrDefault_topNumber")
fun toIntOrDefault(value: Number?, default: Int = 0): Int = value.toIntOrDefault(default)

/**
 * An exact Long parse comes first, so values past 2^53 keep every digit; only when it fails is the
 * text read as a Double and truncated, e.g. "1e3" gives 1000. A Double past the Long range
 * saturates at Long.MAX_VALUE or MIN_VALUE.
 */
fun String?.toLongOrDefault(default: Long = 0L): Long =
    this?.trim()?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() } ?: default

fun Number?.toLongOrDefault(default: Long = 0L): Long = this?.toLong() ?: default

/**
 * Trimmed before parsing; a comma decimal such as "1,5" does not parse and gives [default].
 */
fun String?.toDoubleOrDefault(default: Double = 0.0): Double = this?.trim()?.toDoubleOrNull() ?: default

@JvmName("toDoubleOrDefault_top")
fun toDoubleOrDefault(value: String?, default: Double = 0.0): Double = value.toDoubleOrDefault(default)

@JvmName("toDoubleOrDefault_topNumber")
fun toDoubleOrDefault(value: Number?, default: Double = 0.0): Double = value?.toDouble() ?: default

/**
 * The fallback is 0, so a failed parse and a real "0" give the same result; use toIntOrDefault
 * with another default when the two must be told apart.
 */
fun String?.toSafeInt(): Int = toIntOrDefault(0)

fun Number?.toSafeInt(): Int = toIntOrDefault(0)

fun String?.toSafeLong(): Long = toLongOrDefault(0L)

fun Number?.toSafeLong(): Long = toLongOrDefault(0L)

fun String?.toSafeDouble(): Double = toDoubleOrDefault(0.0)

fun Number?.toSafeDouble(): Double = this?.toDouble() ?: 0.0

/**
 * BigDecimal(String) throws on bad text, which runCatching turns into ZERO, so "1,000" gives 0.
 * The text's scale is kept: "1.50" is not equal() to "1.5", so compare such values with compareTo.
 */
fun String?.toSafeBigDecimal(): BigDecimal =
    this?.trim()?.let { runCatching { BigDecimal(it) }.getOrNull() } ?: BigDecimal.ZERO

/**
 * Going through toString keeps the short decimal form: a Double 0.1 gives exactly 0.1, not the
 * long binary expansion BigDecimal(Double) would give. NaN and the infinities make the constructor
 * throw and end as ZERO.
 */
fun Number?.toSafeBigDecimal(): BigDecimal = this?.let { runCatching { BigDecimal(it.toString()) }.getOrNull() } ?: BigDecimal.ZERO

/** The MD5 of [text] as 32 lower-case hex digits. */
fun toHash(text: String): String =
    MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

// ---- collections ----

fun <T> MutableList<T>.safeRemoveAt(index: Int): T? = if (index in indices) removeAt(index) else null

/**
 * Index -1 or size leaves the list as it was and returns null; when the list holds nulls, a null
 * result does not tell whether anything was removed.
 */
fun <T> MutableList<T>.removeAtSafely(index: Int): T? = safeRemoveAt(index)

/**
 * Always a new ArrayList, even for an ArrayList argument, so the caller may change it without
 * touching [list]; the elements themselves are shared.
 */
fun <T> orEmptyArrayList(list: Collection<T>?): ArrayList<T> = if (list == null) ArrayList() else ArrayList(list)

/**
 * Elements go through toString, so a null element appears as "null"; a null list gives an empty
 * string.
 */
fun <T> joinWithSeparator(list: Iterable<T>?, separator: String): String = list?.joinToString(separator) ?: ""

fun <T> Iterable<T>.joinWith(separator: String): String = joinToString(separator)

// ---- urls ----

/**
 * The part that adds the query parameter [key]=[value] to this url: "?key=value", or "&key=value"
 * when the url has a query already; the callers append it to the url.
 */
fun String.addUrlParam(key: String, value: String?): String =
    (if (contains('?')) "&" else "?") + key + "=" + Uri.encode(value ?: "")

/**
 * Returns only the suffix: "/p?b=1".urlParam("c", "x y") gives "&c=x%20y", and a null value gives
 * "&c=". Only the value is encoded, not the key.
 */
fun String.urlParam(key: String, value: String?): String = addUrlParam(key, value)

fun String.setUrlParam(key: String, value: String?): String = addUrlParam(key, value)

// ---- bitmaps ----

/** Not recycled and not empty. */
@get:JvmName("isValidProperty")
val Bitmap?.isValid: Boolean
    get() = this != null && !isRecycled && width > 0 && height > 0

/**
 * Function form of the isValid property; the property's getter is renamed isValidProperty because
 * both would otherwise compile to a static isValid(Bitmap).
 */
fun Bitmap?.isValid(): Boolean = this != null && !isRecycled && width > 0 && height > 0

fun Bitmap?.isUsable(): Boolean = isValid()

fun isValidBitmap(bitmap: Bitmap?): Boolean = bitmap.isValid()

/**
 * An already recycled bitmap is skipped; afterwards isValid is false for it.
 */
fun Bitmap?.safeRecycle() {
    if (this != null && !isRecycled) recycle()
}

/**
 * Returns the receiver itself when the size already matches, otherwise a new bitmap while the
 * receiver is kept; check identity before recycling the source, or a same-size result is recycled
 * with it.
 */
fun Bitmap.scale(width: Int, height: Int, filter: Boolean = true): Bitmap =
    if (width == this.width && height == this.height) this else Bitmap.createScaledBitmap(this, width, height, filter)

// ---- misc ----

/** Ends what [obj] holds: dismisses a dialog, cancels a job, closes a Closeable. */
fun releaseObject(obj: Any?) {
    // Any exception from dismissing, cancelling or closing is swallowed, so releasing never fails
    // the caller; null and unmatched types are ignored.
    runCatching {
        // A DialogFragment is dismissed only when added and with state loss allowed, so this also
        // works after the host has saved its state; a plain Dialog only when it is showing.
        when (obj) {
            is DialogFragment -> if (obj.isAdded) obj.dismissAllowingStateLoss()
            is Dialog -> if (obj.isShowing) obj.dismiss()
            is Job -> obj.cancel()
            is Closeable -> obj.close()
        }
    }
}

/** Shows the string [this] as a toast; [long] for the long duration. */
fun Int.showToast(context: Context? = null, long: Boolean = false) {
    // Toast.makeText needs a thread with a Looper, normally the main thread.
    val c = context ?: hb.utils.Utils.getApp()
    Toast.makeText(c, c.getString(this), if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/**
 * Java name showToast_top; the extension already compiles to showToast(int, Context, boolean).
 */
@JvmName("showToast_top")
fun showToast(resId: Int, context: Context? = null, long: Boolean = false) = resId.showToast(context, long)

/** Colour of VIP names. */
private val VIP_TEXT_COLOR = Color.parseColor("#FFB400")

/**
 * VIP_TEXT_COLOR is parsed once at class initialisation and shared by every call.
 */
fun TextView.setVipTextColor() = setTextColor(VIP_TEXT_COLOR)

fun TextView.applyVipColor() = setVipTextColor()

/** Runs [block] with the activity while it is alive. */
inline fun <T : Activity> T.use(block: (T) -> Unit) {
    // Both checks are needed since a finishing activity is not yet destroyed. Being inline, a bare
    // return in [block] returns from the calling function; the block runs at once or not at all.
    if (!isFinishing && !isDestroyed) block(this)
}

fun android.view.View.show() {
    visibility = android.view.View.VISIBLE
}

fun android.view.View.getViewCoroutineScope(): kotlinx.coroutines.CoroutineScope = viewCoroutineScope

/**
 * Java name getViewCoroutineScope_top, apart from the extension, which also compiles to (View).
 */
@JvmName("getViewCoroutineScope_top")
fun getViewCoroutineScope(view: android.view.View): kotlinx.coroutines.CoroutineScope = view.viewCoroutineScope

/**
 * Hands back launchSafely's Job, which releaseObject can later cancel.
 */
fun kotlinx.coroutines.CoroutineScope.launchInScope(block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit): Job =
    launchSafely(block)

/** The item at [position] of the page's list; null when out of range. */
fun hb.xstatic.list4page.XListPage.itemAt(position: Int): Any? = dataList?.getOrNull(position)

/**
 * Same result as itemAt: null when dataList is null or [position] is negative or past its end.
 */
fun hb.xstatic.list4page.XListPage.getItem(position: Int): Any? = dataList?.getOrNull(position)
