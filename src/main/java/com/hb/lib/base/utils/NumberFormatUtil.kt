package com.hb.lib.base.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Numbers, amounts, dates and durations as the app shows them. Numbers may come as any number
 * type or numeric text; a value that is no number counts as 0. Times are milliseconds, except
 * where a function takes seconds.
 */
object NumberFormatUtil {

    private fun decimal(value: Any?): BigDecimal = when (value) {
        null -> BigDecimal.ZERO
        is BigDecimal -> value
        is Number -> BigDecimal(value.toString())
        else -> value.toString().trim().toBigDecimalOrNull() ?: BigDecimal.ZERO
    }

    private fun millis(value: Any?): Long = decimal(value).toLong()

    /** Up to [scale] decimals, trailing zeros dropped: 1.50 -> "1.5". */
    private fun plain(value: BigDecimal, scale: Int = 2): String =
        value.setScale(scale, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

    /** 999 -> "999", 1234 -> "1.2K", 2500000 -> "2.5M". */
    @JvmStatic
    fun formatNumber(value: Any?): String {
        val n = decimal(value)
        val abs = n.abs()
        return when {
            abs >= BigDecimal(1_000_000) -> plain(n.divide(BigDecimal(1_000_000)), 1) + "M"
            abs >= BigDecimal(1_000) -> plain(n.divide(BigDecimal(1_000)), 1) + "K"
            else -> plain(n)
        }
    }

    @JvmStatic
    fun formatCount(value: Any?): String = formatNumber(value)

    @JvmStatic
    fun formatOnlineNum(value: Any?): String = formatNumber(value)

    @JvmStatic
    fun formatCoin(value: Any?): String = plain(decimal(value))

    @JvmStatic
    fun formatAmount(value: Any?): String = plain(decimal(value))

    @JvmStatic
    fun formatPrice(value: Any?): String = plain(decimal(value))

    @JvmStatic
    fun formatDollar(value: Any?): String = "$" + plain(decimal(value))

    @JvmStatic
    fun formatDecimal(value: Any?): String = plain(decimal(value))

    /** A balance with two decimals, after its currency symbol when [withSymbol]. */
    @JvmStatic
    fun formatBalance(balance: Any?, withSymbol: Boolean, currencySymbol: String): String {
        val text = decimal(balance).setScale(2, RoundingMode.DOWN).toPlainString()
        return if (withSymbol) currencySymbol + text else text
    }

    /** 0.256 -> "25.6%". */
    @JvmStatic
    fun formatPercent(ratio: Any?): String = plain(decimal(ratio).multiply(BigDecimal(100)), 1) + "%"

    @JvmStatic
    @JvmOverloads
    fun formatTime(time: Any?, pattern: String = "yyyy-MM-dd HH:mm"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis(time)))

    @JvmStatic
    @JvmOverloads
    fun formatDate(time: Any?, pattern: String = "yyyy-MM-dd"): String = formatTime(time, pattern)

    @JvmStatic
    fun formatDateTime(time: Any?): String = formatTime(time, "yyyy-MM-dd HH:mm:ss")

    @JvmStatic
    fun getToday(): String = formatDate(System.currentTimeMillis())

    /** The time, or now when none is given. */
    @JvmStatic
    fun formatTimeDefaultNow(time: Any?): String {
        val t = millis(time)
        return formatTime(if (t > 0) t else System.currentTimeMillis())
    }

    /** A post's time: null when it has none. */
    @JvmStatic
    fun formatTimeOrNull(time: Any?): String? {
        val t = millis(time)
        return if (t <= 0) null else formatTime(t)
    }

    /** A party's opening time. */
    @JvmStatic
    fun formatOpenTime(openStatus: Any?): String = formatTime(openStatus)

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    @JvmStatic
    fun formatSeconds(seconds: Any?): String {
        val s = millis(seconds).coerceAtLeast(0)
        val h = s / 3600
        val m = s % 3600 / 60
        val sec = s % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
        else String.format(Locale.US, "%02d:%02d", m, sec)
    }

    @JvmStatic
    fun format(seconds: Any?): String = formatSeconds(seconds)

    @JvmStatic
    fun getFormatTimeBySeconds(seconds: Any?): String = formatSeconds(seconds)

    /** Milliseconds as "mm:ss" or "h:mm:ss". */
    @JvmStatic
    fun formatDuration(durationMillis: Any?): String = formatSeconds(millis(durationMillis) / 1000)

    /** Whole seconds (a call's talk time, its countdowns) as "mm:ss" or "h:mm:ss". */
    @JvmStatic
    fun formatDuration(seconds: Int): String = formatSeconds(seconds)

    @JvmStatic
    fun formatCountdown(remainMillis: Any?): String = formatDuration(remainMillis)

    /** Whole seconds left (the room's countdowns: PK, bless bag, dragon) as "mm:ss" or "h:mm:ss". */
    @JvmStatic
    fun formatCountdown(remainSeconds: Int): String = formatSeconds(remainSeconds)

    /** What is left: "2d 3h", "3h 5m", "5m" (nothing left: "0m"). */
    @JvmStatic
    fun formatRemainingTime(remainMillis: Any?): String {
        val s = (millis(remainMillis) / 1000).coerceAtLeast(0)
        val d = s / 86400
        val h = s % 86400 / 3600
        val m = s % 3600 / 60
        return when {
            d > 0 -> "${d}d ${h}h"
            h > 0 -> "${h}h ${m}m"
            else -> "${m}m"
        }
    }

    @JvmStatic
    fun formatRemainingDuration(remainMillis: Any?): String = formatRemainingTime(remainMillis)

    @JvmStatic
    fun formatExpireTime(remainMillis: Any?): String = formatRemainingTime(remainMillis)

    /** At least [intervalSeconds] passed from [from] to [now] (milliseconds). */
    @JvmStatic
    fun isIntervalElapsed(from: Long, now: Long, intervalSeconds: Long): Boolean =
        now - from >= intervalSeconds * 1000
}
