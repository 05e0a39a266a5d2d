/*
 * Both calls share one Handler on the main Looper, and their Boolean is Handler's own result,
 * false when that looper is quitting.
 */
package com.hb.lib.base.utils

import android.os.Handler
import android.os.Looper

/** Runs code on the main thread. */
object UiHandler {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(block: Runnable): Boolean = handler.post(block)

    @JvmStatic
    fun postDelayed(block: Runnable, delayMillis: Long): Boolean = handler.postDelayed(block, delayMillis)
}
