/*
 * Lazily builds one process-wide media cache and gives the same instance to every caller; the
 * check and the creation share one lock, so concurrent first calls still build it only once.
 */
package com.hb.lib.base.utils.player.exoplayer

import android.content.Context
import android.os.Build
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import hb.common.data.AppEnvironment
import java.io.File

/**
 * 全局缓存单例
 */
@UnstableApi
object CacheHolder {

    private var cache: SimpleCache? = null
    private val lock = Any()
    const val cacheDirName = "exoCache"

    /**
     * 获取线程安全的单例 Cache
     */
    @OptIn(UnstableApi::class)
    fun getCache(context: Context): SimpleCache = synchronized(lock) {
        if (cache == null) {
            // The size cap depends on the API level, and the least-recently-used evictor deletes
            // the oldest content once that cap is passed; later calls ignore their context
            // argument.
            val max = if (Build.VERSION.SDK_INT >= 29)
                300L * 1024 * 1024   // 300 MB
            else
                100L * 1024 * 1024   // 低版本仍用 100 MB
            val databaseProvider = StandaloneDatabaseProvider(context)
            val cacheDir  = File(AppEnvironment.getCacheRootDir(), cacheDirName)
            val evictor   = LeastRecentlyUsedCacheEvictor(max)
            cache = SimpleCache(cacheDir, evictor, databaseProvider)
        }
        cache!!
    }
}
