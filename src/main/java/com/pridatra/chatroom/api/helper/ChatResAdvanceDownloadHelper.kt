package com.pridatra.chatroom.api.helper

import android.content.Context

/**
 * Fetches the party-room resources ahead of the first room visit, once per process. The
 * resource download module (hb.download.proxy) is not in this build, so there is no list to
 * fetch yet and preload only records that it ran.
 */
object ChatResAdvanceDownloadHelper {

    @Volatile
    var preloaded: Boolean = false
        private set

    fun preload(context: Context) {
        if (preloaded) return
        preloaded = true
    }
}
