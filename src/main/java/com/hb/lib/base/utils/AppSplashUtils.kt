/*
 * Caches splash-screen configurations per user, prefetches their images through Glide and picks
 * the first cached entry that may be shown. saveSplashData stores the list as JSON under a
 * user-scoped key and starts the image loads. getShowSplashData later parses that JSON and returns
 * the first item that passes isCanShow, which checks expiry against server time, a per-user show
 * counter and whether the image is already in Glide's cache. recordShow increments the same
 * counter keys that isCanShow reads, so a caller should call it each time a returned splash is
 * displayed.
 */
package com.hb.lib.base.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.AppSplashScreenConfigBean
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.utils.kvcache.KVCacheUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AppSplashUtils {
    /**
     * Built from the current user id on every use, like the count keys.
     */
    private val splashCacheKey get() = buildCacheKey()

    /**
     * The user id is part of the key, so each account reads and writes its own list.
     */
    private fun buildCacheKey() = "${AccountHelper.getUserId()}_splash_data"

    private fun getCacheKey() = splashCacheKey


    /**
     * Each URL goes through ChatWebpUtil.getImageUrl with "COMMON_PUBLIC", the same form
     * imageHasDownload looks up. The empty CustomTarget displays nothing, so the load only fills
     * Glide's cache. Blank entries from items without imagePic are also requested.
     */
    private fun downloadImage(imageUrlList: List<String>) {
        imageUrlList.forEach {
            val url = ChatWebpUtil.getImageUrl(it, "COMMON_PUBLIC")
            Glide.with(BaseOptApplication.context).load(url).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?
                ) {
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }

    //去显示
    suspend fun getShowSplashData(): AppSplashScreenConfigBean? =
        withContext(Dispatchers.IO) {
            val cacheKey = getCacheKey()
            val data = KVCacheUtils.getString(cacheKey, "")
            // A missing or blank cache entry returns null without parsing.
            if (data.isNullOrBlank()) {
                return@withContext null
            }
            return@withContext try {
                val type = object : TypeToken<List<AppSplashScreenConfigBean>>() {}.type
                val list: List<AppSplashScreenConfigBean> = Gson().fromJson(data, type)
                // The saved list order sets the priority, because the first showable item is
                // returned and later items are not checked.
                for (item in list) {
                    if (isCanShow(item)) {
                        return@withContext item
                    }
                }
                null
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }

    private suspend fun imageHasDownload(imageUrl: String): Boolean =
        withContext<Boolean>(Dispatchers.IO) {
            val url = ChatWebpUtil.getImageUrl(imageUrl, "COMMON_PUBLIC")
            val future = Glide.with(BaseOptApplication.context).download(url)
                .onlyRetrieveFromCache(true).submit()
            // With onlyRetrieveFromCache this never fetches from the network, so it only passes
            // for images that downloadImage already cached. A cache miss makes get() throw, which
            // counts as not downloaded.
            return@withContext try {
                future.get().exists()
            } catch (e: Exception) {
                false
            }
        }

    private suspend fun isCanShow(
        data: AppSplashScreenConfigBean
    ): Boolean = withContext(Dispatchers.IO) {
        //检查时间
        val f = ServerTime.currentTime()
        // A null endTime becomes 0, so any positive server time rejects the item. For example, f =
        // 1000 and endTime null gives 1000 > 0, which returns false. No start time is checked.
        val endTime = data.endTime ?: 0L
        if (f > endTime) {
            return@withContext false
        }
        //循环类型  1=有效次数 2=每日次数
        when (data.rateType) {
            // Type 1 caps total shows with a key that has no date. A null effectiveNum becomes 0,
            // so a count of 0 already fails 0 >= 0. Any rateType other than 1 or 2 skips the count
            // check.
            1 -> {
                val countKey = "${AccountHelper.getUserId()}_${data.id}_splash_count"
                val count: Int = KVCacheUtils.getInt(countKey, 0)
                val effectiveNum = data.effectiveNum ?: 0
                if (count >= effectiveNum) {
                    return@withContext false
                }
            }

            2 -> {
                val today = NumberFormatUtil.getToday()
                // The day in the key makes each day start from a count of 0.
                val countKey = "${AccountHelper.getUserId()}_${data.id}_${today}_splash_count"
                val count: Int = KVCacheUtils.getInt(countKey, 0)
                val everydayNum = data.everydayNum ?: 0
                if (count >= everydayNum) {
                    return@withContext false
                }
            }
        }

        //检查图片 图片下载成功才显示
        val imagePic = data.imagePic
        // Because of short-circuiting, the cache lookup only runs for a non-blank imagePic.
        if (imagePic.isNullOrBlank() || !imageHasDownload(imagePic)) {
            return@withContext false
        }
        return@withContext true
    }

    //存储闪屏数据
    suspend fun saveSplashData(dataList: List<AppSplashScreenConfigBean>?) {
        withContext(Dispatchers.IO) {
            // A null or empty list clears this user's cache, so getShowSplashData returns null
            // afterwards.
            if (dataList.isNullOrEmpty()) {
                KVCacheUtils.remove(getCacheKey())
                return@withContext
            }
            KVCacheUtils.putString(getCacheKey(), Gson().toJson(dataList))
            // A null imagePic is mapped to "", so the URL list keeps one entry per item.
            val filter = dataList.map { it.imagePic ?: "" }
            downloadImage(filter)
        }
    }

    // Increments the show counter that matches the splash's rate type
    fun recordShow(data: AppSplashScreenConfigBean) {
        // The keys are built exactly as in isCanShow, so the counts line up. For example, type 1
        // with a count of 2 becomes 3, and with effectiveNum 3 the next check rejects the item.
        // This runs on the caller's thread.
        when (data.rateType) {
            1 -> {
                val countKey = "${AccountHelper.getUserId()}_${data.id}_splash_count"
                val oldCount = KVCacheUtils.getInt(countKey, 0)
                KVCacheUtils.putInt(
                    countKey, oldCount + 1
                )
            }

            2 -> {
                val today = NumberFormatUtil.getToday()

                val countKey =
                    "${AccountHelper.getUserId()}_${data.id}_${today}_splash_count"
                val oldCount = KVCacheUtils.getInt(countKey, 0)
                KVCacheUtils.putInt(
                    countKey, oldCount + 1
                )
            }
        }
    }


}
