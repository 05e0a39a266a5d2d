/*
 * Trims the download proxy's base directory to the configured size by handing the directory and a
 * byte limit to LRUCacheCleaner.
 */
package com.hb.hichat.app

import com.hb.hichat.utils.LRUCacheCleaner
import com.hb.lib.base.config.AppConfigHelper
import hb.download.proxy.ResourcePathConstant
import java.io.File

internal suspend fun trimLruCache() {
    val cacheDir = File(ResourcePathConstant.getBaseDir())
    // clearCacheSize is read as megabytes, so a value of 200 gives 200 * 1024 * 1024 = 209,715,200
    // bytes.
    val maxCacheSizeBytes = AppConfigHelper.getConfig().clearCacheSize * 1024 * 1024L
    LRUCacheCleaner(cacheDir, maxCacheSizeBytes).trimToLimit()
}
