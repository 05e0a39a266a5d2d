package com.hb.lib.risk

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/** Checks of the device environment that the risk report (Monitor_risk) sends: VPN, proxy, Xposed. */
object HbRisk {

    /** The active network goes through a VPN. */
    fun isVpnActive(context: Context): Boolean = runCatching {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }.getOrDefault(false)

    /** An HTTP proxy is set for the app's connections. */
    fun isUsingProxy(): Boolean {
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
        return !host.isNullOrEmpty() && port != -1
    }

    /** The Xposed framework is loaded in this process (its bridge class or its frames on the stack). */
    fun detectXposed(): Boolean {
        val loaded = runCatching {
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge")
        }.isSuccess
        return loaded || Throwable().stackTrace.any { it.className.startsWith("de.robv.android.xposed") }
    }
}
