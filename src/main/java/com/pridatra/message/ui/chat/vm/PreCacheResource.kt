/*
 * Downloads the first part of a media URI into the player cache, then reports the outcome on the
 * main thread. The blocking cache write runs on the IO dispatcher within ten seconds; a timeout
 * yields null and an IOException yields false. Success runs successBlock; failure logs, uploads a
 * monitoring event and runs the optional failureBlock.
 */
package com.pridatra.message.ui.chat.vm

import android.net.Uri
import java.io.IOException

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheWriter

import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.player.exoplayer.VideoDataSourceHolder

import hb.logupload.XLogUpload
import hb.utils.Loger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

suspend fun ChatPageViewModel.preCacheResource(
    uri: String,
    cacheKSize: Long,
    successBlock: () -> Unit,
    failureBlock: (() -> Unit)?
) {
    // runInterruptible lets the timeout interrupt the blocking cache() call instead of waiting for
    // it to finish.
    val data = try { withTimeoutOrNull(10 * 1000) { runInterruptible(Dispatchers.IO) {
        val context = BaseOptApplication.getContext()
        val cacheFactory =
            VideoDataSourceHolder.getCacheFactory(context)
        // Requests bytes 0 to 1024 * cacheKSize, so a cacheKSize of 512 asks for 524288 bytes.
        CacheWriter(
            cacheFactory.createDataSource(),
            DataSpec(Uri.parse(uri), 0, 1024 * cacheKSize),
            null,
            null
        ).cache()

        true
    } }
    } catch (e: IOException) {
        false
    }

    withContext(Dispatchers.Main) {
        // Null from a timeout and false from an IOException both take the failure path.
        if (data == true) {
            Loger.info(
                ChatPageViewModel.logTagOf(this@preCacheResource),
                "preCacheResource onSuccess successBlock call"
            )
            successBlock()
        } else {
            Loger.info(
                ChatPageViewModel.logTagOf(this@preCacheResource),
                "preCacheResource onSuccess failureBlock call"
            )
            XLogUpload.event("Monitor_Call_Video_PreCache")
                .param(
                    "position",
                    "ChatPage#onSuccess"
                )
                .param("detail", "data != true")
                .param("videoUrl", uri)
                .param(
                    "cacheKSize",
                    cacheKSize.toString()
                )
                .upload()
            failureBlock?.invoke()
        }
    }
}
