package com.pridatra.common.api.utils

import hb.utils.Utils
import hb.utils.kvcache.KVCacheUtils

/**
 * Sets up the app's KV cache for the logged-in account before a page that reads it opens on its
 * own (e.g. the half-screen conversation list over a room).
 */
object KVCacheHelper {

    @Volatile
    private var initialized = false

    fun isInitialized(): Boolean = initialized

    fun initialize() {
        KVCacheUtils.init(Utils.getApp())
        initialized = true
    }
}
