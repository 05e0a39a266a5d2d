/*
 * Keeps one shared upstream factory and one caching factory for media loading, each created on
 * first request and reused afterwards. getCacheFactory takes the shared cache from CacheHolder and
 * the upstream factory from getUpstreamFactory. Reads are served from the cache first, and misses
 * are fetched upstream and written back into the same cache.
 */
package com.hb.lib.base.utils.player.exoplayer

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource

/**
 * 全局两级 DataSource.Factory 单例
 */
@UnstableApi
object VideoDataSourceHolder {

    private var upstreamFactory: DataSource.Factory? = null
    private var cacheFactory: CacheDataSource.Factory? = null

    /**
     * 获取带缓存的 CacheDataSource.Factory
     */
    @OptIn(UnstableApi::class)
    fun getCacheFactory(context: Context): CacheDataSource.Factory {
        // Only the first call's context is used; later calls return the stored factory unchanged.
        if (cacheFactory == null) {
            val cacheInstance = CacheHolder.getCache(context)
            val httpFactory = getUpstreamFactory(context)

            // Cached spans are read back through FileDataSource and misses go to httpFactory. The
            // sink splits what it writes into files of at most 5 MB, so a 12 MB download lands as
            // fragments of 5, 5 and 2 MB.
            cacheFactory = CacheDataSource.Factory()
                .setCache(cacheInstance)
                .setUpstreamDataSourceFactory(httpFactory)
                .setCacheReadDataSourceFactory(FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(
                    CacheDataSink.Factory()
                        .setCache(cacheInstance)
                        .setFragmentSize(5L * 1024 * 1024)   // 缓存分片大小 5MB
                )
        }
        return cacheFactory!!
    }

    /**
     * 普通 HTTP DataSource.Factory，带默认 User-Agent
     */
    @OptIn(UnstableApi::class)
    fun getUpstreamFactory(context: Context): DataSource.Factory {
        if (upstreamFactory == null) {
            // DefaultDataSource handles local schemes such as file and asset itself, and passes
            // network URIs to the wrapped HTTP factory, whose User-Agent is built from the package
            // name.
            upstreamFactory = DefaultDataSource.Factory(
                context,
                DefaultHttpDataSource.Factory()
                    .setUserAgent(Util.getUserAgent(context, context.packageName))
            )
        }
        return upstreamFactory!!
    }
}
