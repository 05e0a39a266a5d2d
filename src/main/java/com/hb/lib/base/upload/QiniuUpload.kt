package com.hb.lib.base.upload

import com.hb.lib.base.task.AppMainTask2
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.utils.Loger
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Upload tokens of the storage regions. XUpload asks for one on its upload thread; the tokens come
 * from the upload-token url (AppMainTask2.getUploadTokenUrl) and are kept per region.
 */
object QiniuUpload {

    private val client = OkHttpClient()
    private val tokens = ConcurrentHashMap<Int, String>()

    /** The token of [region]; empty when the server gives none. Blocks: call off the main thread. */
    @JvmStatic
    fun getToken(region: Int): String {
        tokens[region]?.let { return it }
        val token = try {
            client.newCall(Request.Builder().url(AppMainTask2.getUploadTokenUrl(null)).build()).execute().use {
                readToken(it.body?.string().orEmpty(), region)
            }
        } catch (e: Exception) {
            Loger.e("QiniuUpload", "token: $e")
            ""
        }
        if (token.isNotEmpty()) tokens[region] = token
        return token
    }

    /**
     * Uploads [paths] to [bucket] as file type [type] through XUpload; emits the uploaded names
     * joined by "," once all are up, or "" when the upload fails.
     */
    @JvmStatic
    /** One more name of [upload]. */
    fun uploadFiles(bucket: String, type: Int, paths: List<String>): Flow<String> = upload(bucket, type, paths)

    fun upload(bucket: String, type: Int, paths: List<String>): Flow<String> = callbackFlow {
        XUpload.create()
            .setBucket(bucket)
            .setFileType(type)
            .setFilePaths(paths)
            .setListener(object : OnUploadListener {
                override fun onSuccess(result: String?, list: List<XUploadResponseInfo>?) {
                    trySend(list.orEmpty().joinToString(",") { it.imgName.orEmpty() })
                    close()
                }

                override fun onFailure() {
                    trySend("")
                    close()
                }
            })
            .start()
        awaitClose()
    }

    /** data is a list of {region, token} (or of tokens by region index), or one {token}. */
    private fun readToken(body: String, region: Int): String {
        val data = JSONObject(body).opt("data")
        if (data is JSONObject) return data.optString("token")
        if (data !is JSONArray) return ""
        for (i in 0 until data.length()) {
            val item = data.optJSONObject(i) ?: continue
            if (item.optInt("region", i) == region) return item.optString("token")
        }
        return ""
    }
}
