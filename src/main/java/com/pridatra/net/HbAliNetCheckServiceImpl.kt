package com.pridatra.net

import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.feature.FeatureProxyUtil
import com.hb.lib.base.feature.service.HbAliNetCheckService
import hb.utils.Loger
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

/**
 * The settings page's network check, found by name (FeatureProxyUtil.getNetCheckService). Stand-in for the
 * network diagnosis SDK it wraps (not served): it resolves the host and requests the url once, on a
 * background thread, and logs what it finds.
 */
class HbAliNetCheckServiceImpl : HbAliNetCheckService {

    override val aliNetCheckVersion: String = "1"

    @Volatile
    private var running: Thread? = null

    override fun launchAliNetCheckService(context: FragmentActivity) {
        Loger.log(FeatureProxyUtil.TAG, "net check ready")
    }

    override fun startAliNetCheck(host: String, url: String) {
        stopAliNetCheck()
        running = Thread {
            val result = runCatching {
                val addresses = InetAddress.getAllByName(host).joinToString { it.hostAddress ?: "" }
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                try {
                    "dns [$addresses] http ${connection.responseCode}"
                } finally {
                    connection.disconnect()
                }
            }
            Loger.log(FeatureProxyUtil.TAG, "net check $host: ${result.getOrElse { "failed: $it" }}")
        }.apply { start() }
    }

    override fun stopAliNetCheck() {
        running?.interrupt()
        running = null
    }
}
