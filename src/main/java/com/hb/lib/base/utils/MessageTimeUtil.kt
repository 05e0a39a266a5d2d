package com.hb.lib.base.utils

import java.util.Locale

/** Times as the message and room pages show them. */
object MessageTimeUtil {

    /** A span of [seconds] as "mm:ss", or "HH:mm:ss" from one hour on. */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
