package com.hb.lib.base.helper

import java.util.concurrent.CopyOnWriteArrayList

/** The web pages open now (ChatXWeb's page listener), the newest last. */
object AppWebUrlHelper {
    private val openUrls = CopyOnWriteArrayList<String>()

    @JvmStatic
    fun onPageOpened(url: String?) {
        url?.let { openUrls.add(it) }
    }

    @JvmStatic
    fun onPageClosed(url: String?) {
        url?.let { openUrls.remove(it) }
    }

    /** The url of the web page on top, or null when none is open. */
    @JvmStatic
    fun currentUrl(): String? = openUrls.lastOrNull()
}
