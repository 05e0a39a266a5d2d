/*
 * Fetches a skin config from the repository, downloads its package into a per-scene folder under
 * app storage, and caches the response JSON under the ticket id once the download succeeds.
 * loadCachedSkin reads that cached JSON back, and applySkinResponse validates it: the server time
 * must fall in the config's time window, the parent path must be set and the package must already
 * be downloaded. It then parses info.json from the uuid subfolder and publishes the result through
 * ShareAppViewModel.skinConfig. Some failed checks set skinConfig to null, while others return and
 * leave the current value unchanged. A null server response clears both the cache and the config.
 */
package com.hb.hichat.skin

import com.google.gson.Gson
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppSkinJsonBean
import com.hb.lib.base.bean.AppSkinRespBean
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.AppOpenFileJsonUtil
import hb.common.data.AccountHelper
import hb.common.data.AppEnvironment
import hb.common.helper.ServerTime
import hb.download.proxy.DownloadGO
import hb.download.proxy.DownloadStatus
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppSkinProxy {

    private val repository: BaseRepository by lazy { BaseRepository() }
    private val fileJsonUtil by lazy { AppOpenFileJsonUtil() }

    /**
     * 加载缓存的换肤配置
     */
    fun loadCachedSkin() {
        try {
            // The cache key is the ticket id, so each ticket keeps its own skin. A missing entry
            // yields "", which applySkinResponse treats as no skin.
            val json = KVCacheUtils.getString(AccountHelper.getTickedId(), "")
            applySkinResponse(json)
        } catch (e: Exception) {
            // Any exception from parsing or file access drops the skin instead of propagating.
            ShareAppViewModel.getInstance().skinConfig = null
        }
    }

    suspend fun initAppSkinInfo() {
        withContext(Dispatchers.IO) {
            val respBean: AppSkinRespBean? = repository.getAppSkin()
            if (respBean != null) {

                val mediaPath = AppEnvironment.getStorageDir() + File.separator + skinDirName
                // 缓存地址
                val finalFileName = (mediaPath + File.separator) + respBean.sceneDirName
                // parentPath is set before serializing, so the cached JSON tells applySkinResponse
                // where the files live.
                respBean.parentPath = finalFileName
                // 转json
                val gson = Gson()
                val infoCacheStr = gson.toJson(respBean)

                val folder = File(finalFileName)
                if (!folder.exists() || !folder.isDirectory) {
                    folder.mkdirs()// 创建目录
                }
                // 启动下载
                val downloadGO = DownloadGO()
                // collect suspends until the download flow ends. Only a success writes the cache,
                // so a failed download keeps the previously cached config.
                downloadGO.download(
                    respBean.urlPath!!,
                    folder.path,
                    respBean.uuid,
                    true
                ).collect { result ->

                    when (result) {
                        is DownloadStatus.onSuccess -> {
                            //下载成功后缓存最新的配置
                            KVCacheUtils.putString(AccountHelper.getTickedId(), infoCacheStr)
                        }

                        is DownloadStatus.onFail -> {
                            //下载失败
                        }

                        else -> {

                        }
                    }

                }
            } else {
               clearSkinCache()
            }
        }
    }

    /**
     * 清除换肤缓存并重置换肤配置
     */
    fun clearSkinCache(){
        KVCacheUtils.remove(AccountHelper.getTickedId())
        ShareAppViewModel.getInstance().skinConfig = null
    }

    @Throws(IOException::class)
    fun applySkinResponse(json: String?) {
        // Gson serializes a null object as the literal "null", so that string is treated as empty
        // too.
        if (json.isNullOrBlank() || "null" == json) {
            ShareAppViewModel.getInstance().skinConfig = null
            return
        }

        val respBean = Gson().fromJson(json, AppSkinRespBean::class.java)
        if (null == respBean) {
            // A null parse result returns without touching the current skinConfig.
            return
        }

        val strategyStartTime = respBean.startTime
        val strategyEndTime = respBean.endTime
        val serverTime = ServerTime.getCurrentTime()

        // Both window bounds are inclusive. With start 100 and end 200, server time 200 applies
        // the skin and 201 clears it.
        if (strategyStartTime == null
            || strategyEndTime == null
            || StringUtils.isEmpty(respBean.parentPath)
            || !(serverTime in strategyStartTime..strategyEndTime)
        ) {
            ShareAppViewModel.getInstance().skinConfig = null
            return
        }

        val rootDir = File(respBean.parentPath!!)
        if (!rootDir.exists() || !rootDir.isDirectory) {
            rootDir.mkdirs()
        }

        if (StringUtils.isEmpty(respBean.urlPath)) {
            return
        }

        // The "0" fallback matches subDirName below, so the downloaded-file lookup and the
        // info.json folder name the same uuid.
        val uuid = if (StringUtils.isNotEmpty(respBean.uuid)) respBean.uuid!! else "0"
        val downloadGo = DownloadGO()
        val fileExist = downloadGo.getDownloadedPath(uuid, rootDir.path)
        if (fileExist == null) {
            // A null path means the package is not downloaded yet. The existing skinConfig is then
            // left as it was.
            return
        }

        val subDirName = if (StringUtils.isNotEmpty(respBean.uuid)) respBean.uuid!! else "0"
        val webFileName = rootDir.path + File.separator + subDirName
        // The resulting path is parentPath/uuid/info.json.
        val jsonPath = webFileName + File.separator + infoFileName
        if (StringUtils.isEmpty(webFileName)) {
            return
        }
        val file = File(jsonPath)
        if (file.exists()) {
            // 解析json 保存配置
            val contentJson = fileJsonUtil.parseJson<AppSkinJsonBean>(jsonPath) { fileJson ->
                val gson = Gson()
                gson.fromJson(fileJson, AppSkinJsonBean::class.java)
            }

            if (null != contentJson) {
                // parentPath is replaced by the uuid folder, and homePageLink and uuid are copied
                // from the server response onto the parsed bean.
                contentJson.parentPath = webFileName
                contentJson.homePageLink = respBean.homePageLink
                contentJson.uuid = respBean.uuid

                ShareAppViewModel.getInstance().skinConfig = contentJson
                return
            }

        }

        // Reached when info.json is absent or fails to parse.
        ShareAppViewModel.getInstance().skinConfig = null
        return
    }

    companion object {
        const val logTag = "AppSkinProxy"
        const val infoFileName = "info.json"
        const val skinDirName = "appSkin"

    }

}
