/*
 * Resolves the API host's addresses off the main thread and uploads them, or the lookup's failure,
 * as a Monitor_Mtr log.
 */
package com.hb.lib.base.mtr

import com.hb.lib.base.api.UrlBase
import hb.logupload.XLogUpload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetAddress
import java.net.URI

/**
 * 网络诊断：请求连续出错时（EventMtrWorker），解析 API 域名并上报结果。
 */
class MtrWorker {

    suspend fun execute() = withContext(Dispatchers.IO) {
        // A URL that does not parse, or has no host, ends the run and uploads nothing.
        val host = runCatching { URI(UrlBase.hostUrl).host }.getOrNull() ?: return@withContext
        // A failed lookup is kept, so its exception text becomes the uploaded detail.
        val result = runCatching { InetAddress.getAllByName(host).joinToString(",") { it.hostAddress ?: "" } }
        XLogUpload.newBuilder("Monitor_Mtr")
            .setMessage(host)
            .setDetail(result.getOrElse { it.toString() })
            .upload()
    }
}
