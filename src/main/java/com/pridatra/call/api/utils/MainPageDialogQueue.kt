package com.pridatra.call.api.utils

import com.hb.lib.base.utils.poplayer.PopLayerManager

/**
 * The one queue of the main page's pop-up dialogs, shared by every tab (calls, messages, me,
 * party): each queues its dialogs with a priority, and CallService.showDialogFromQueue shows the
 * next one that may show.
 */
object MainPageDialogQueue {

    @JvmStatic
    @get:JvmName("popLayerManager")
    val popLayerManager = PopLayerManager()

    /** The queue, as the find-people page asks for it. */
    @JvmStatic
    fun getPopLayerManager(): PopLayerManager = popLayerManager

    @JvmStatic
    fun getQueue(): PopLayerManager = popLayerManager

    @JvmStatic
    fun getDialogQueue(): PopLayerManager = popLayerManager

    /** Drops every queued dialog and the one showing (the main page is gone). */
    @JvmStatic
    fun clear() {
        popLayerManager.reset()
    }
}
