package com.hb.lib.base.helper

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap

/**
 * How many times each web page (its url less query) is open now, so a page that must stand once
 * can see whether it is open already (isPageOpen).
 */
object AppSinglePageHelper {
    private val openCounts = ConcurrentHashMap<String, Int>()

    private fun key(url: String): String = Uri.parse(url).buildUpon().clearQuery().fragment(null).build().toString()

    @JvmStatic
    fun onPageOpened(url: String?) {
        if (url.isNullOrEmpty()) return
        openCounts.merge(key(url), 1, Int::plus)
    }

    @JvmStatic
    fun onPageClosed(url: String?) {
        if (url.isNullOrEmpty()) return
        openCounts.computeIfPresent(key(url)) { _, n -> if (n > 1) n - 1 else null }
    }

    @JvmStatic
    fun isPageOpen(url: String): Boolean = (openCounts[key(url)] ?: 0) > 0
}
