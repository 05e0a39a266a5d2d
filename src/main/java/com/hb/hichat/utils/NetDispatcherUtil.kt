/*
 * Probes an address with a single HTTP GET and reports the status code, or -1 when the call fails
 * with an I/O error.
 */
package com.hb.hichat.utils

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object NetDispatcherUtil {
    private val tag = NetDispatcherUtil::class.java.simpleName
    /**
     * Built once on first use and then shared; connect, read and write each time out after 10
     * seconds.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    @Suppress("unused")
    suspend fun checkNetAvailable(address: String): Int {
        // The request is built on the caller's thread outside the try, so a malformed address
        // throws IllegalArgumentException to the caller instead of returning -1.
        val request = Request.Builder()
            .url(address)
            .build()
        return withContext(Dispatchers.IO) {
            try {
                // The call goes through the Firebase Performance wrapper; use closes the response,
                // and both branches return the code, so a 404 yields 404.
                FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->
                if (response.isSuccessful) {
                    return@withContext response.code
                } else {
                    return@withContext response.code
                }
                }
            } catch (ignore: IOException) {
                ignore.printStackTrace()
                return@withContext -1
            }
        }
    }
}
