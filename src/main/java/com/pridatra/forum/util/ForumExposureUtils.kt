package com.pridatra.forum.util

import hb.utils.kvcache.KVCacheUtils

/**
 * The posts shown on screen and not reported yet, kept in the "forum_exposure" set until an upload
 * of them succeeds.
 */
object ForumExposureUtils {

    private const val KEY = "forum_exposure"

    fun removeUploaded(uploaded: Set<String>) {
        val set = KVCacheUtils.getStringSet(KEY, mutableSetOf<String>()).orEmpty().toMutableSet()
        set.removeAll(uploaded)
        KVCacheUtils.putStringSet(KEY, set)
    }
}
