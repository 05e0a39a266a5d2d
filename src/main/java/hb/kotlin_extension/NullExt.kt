/*
 * Turns nullable values into plain ones: null becomes zero, false, an empty string or a given
 * default. Number text that does not parse becomes zero instead of throwing. Many names share each
 * behaviour, and the String conversions delegate to toIntOrZero and toLongOrZero.
 */
package hb.kotlin_extension

import java.math.BigDecimal

// ---- null → zero ----

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Float?.orZero(): Float = this ?: 0f

fun Double?.orZero(): Double = this ?: 0.0

fun Short?.orZero(): Short = this ?: 0

fun BigDecimal?.orZero(): BigDecimal = this ?: BigDecimal.ZERO

/**
 * Without the JvmName, this and Int?.orZero() would both compile to a static orZero(Integer) in
 * the same class and clash. Java callers see this one as orZeroOf.
 */
@JvmName("orZeroOf")
fun orZero(value: Int?): Int = value ?: 0

@JvmName("orZeroOf")
fun orZero(value: Long?): Long = value ?: 0L

fun Int?.orZeroInt(): Int = this ?: 0

fun Long?.orZeroLong(): Long = this ?: 0L

fun Int?.orDefault(default: Int = 0): Int = this ?: default

fun Long?.orDefault(default: Long = 0L): Long = this ?: default

fun Float?.orDefault(default: Float = 0f): Float = this ?: default

fun Double?.orDefault(default: Double = 0.0): Double = this ?: default

fun Boolean?.orDefault(default: Boolean = false): Boolean = this ?: default

fun String?.orDefault(default: String = ""): String = this ?: default

fun Int?.safeInt(): Int = this ?: 0

fun Long?.safeLong(): Long = this ?: 0L

fun Int?.valueOrZero(): Int = this ?: 0

fun Long?.valueOrZero(): Long = this ?: 0L

fun safeValue(value: Int?): Int = value ?: 0

fun safeValue(value: Long?): Long = value ?: 0L

fun safeValue(value: String?): String = value ?: ""

fun safeValue(value: Boolean?): Boolean = value ?: false

// ---- conversions that never throw ----

fun String?.toIntOrZero(): Int = this?.trim()?.toIntOrNull() ?: this?.trim()?.toDoubleOrNull()?.toInt() ?: 0

/**
 * This uses Number.toInt(), so a Double is truncated toward zero: 7.9 gives 7.
 */
fun Number?.toIntOrZero(): Int = this?.toInt() ?: 0

/**
 * The text is trimmed, then tried as a Long, then as a Double cut toward zero. Example: " 1e3 "
 * gives 1000 by the second step, "12.9" gives 12, and "abc" gives 0.
 */
fun String?.toLongOrZero(): Long = this?.trim()?.toLongOrNull() ?: this?.trim()?.toDoubleOrNull()?.toLong() ?: 0L

fun Number?.toLongOrZero(): Long = this?.toLong() ?: 0L

fun String?.intOrZero(): Int = toIntOrZero()

fun Number?.intOrZero(): Int = toIntOrZero()

fun String?.longOrZero(): Long = toLongOrZero()

fun Number?.longOrZero(): Long = toLongOrZero()

fun String?.floatOrZero(): Float = this?.trim()?.toFloatOrNull() ?: 0f

fun Number?.floatOrZero(): Float = this?.toFloat() ?: 0f

fun String?.toSafeInt(): Int = toIntOrZero()

fun Number?.toSafeInt(): Int = toIntOrZero()

fun String?.toSafeLong(): Long = toLongOrZero()

fun Number?.toSafeLong(): Long = toLongOrZero()

/**
 * It is renamed on the JVM for the same reason as orZeroOf: the extension String?.toSafeLong()
 * already compiles to toSafeLong(String).
 */
@JvmName("toSafeLongOf")
fun toSafeLong(value: String?): Long = value.toLongOrZero()

@JvmName("toSafeLongOf")
fun toSafeLong(value: Number?): Long = value.toLongOrZero()

fun String?.toLongSafety(): Long = toLongOrZero()

fun Number?.toLongSafety(): Long = toLongOrZero()

/**
 * Null gives an empty string rather than the text "null" that Kotlin's Any?.toString() would give.
 */
fun Any?.toSafeString(): String = this?.toString() ?: ""

/** An id as text; null gives "". */
fun Long?.toIdString(): String = this?.toString() ?: ""

fun Int?.toIdString(): String = this?.toString() ?: ""

fun String?.toIdString(): String = this ?: ""

/** The activity type as the trackers take it; null gives 0. */
fun Int?.toActType(): Int = this ?: 0

// ---- null checks ----

fun Any?.isNull(): Boolean = this == null

fun Any?.isNotNull(): Boolean = this != null

/** Runs [block] when the value is true; returns the value for chaining. */
inline fun Boolean?.yes(block: () -> Unit): Boolean? {
    // Only true runs the block. False and null pass through, and the receiver is returned
    // unchanged so calls can chain.
    if (this == true) block()
    return this
}

// ---- collections ----

/** Removes the element at [index] when it exists; null otherwise. */
fun <T> MutableList<T>.removeAtIndex(index: Int): T? = if (index in indices) removeAt(index) else null

/** The call form of [Long?.orDefault]: [value], or [default] when it is null. */
@JvmName("orDefaultOf")
fun orDefault(value: Long?, default: Long = 0L): Long = value ?: default
