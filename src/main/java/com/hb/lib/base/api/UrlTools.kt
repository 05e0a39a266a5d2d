package com.hb.lib.base.api

import android.content.Context
import hb.utils.Loger

/**
 * The app's url table (UrlBase, UrlH5, UrlOther). Their urls are static finals built from XEnv
 * when the classes load; init loads them at start (AppAsyncUrlToolsTask, before AppMainTask1), so
 * every later request sees one fixed set of hosts.
 */
object UrlTools {
    @Volatile
    private var inited = false

    @JvmStatic
    fun init(context: Context) {
        if (inited) return
        inited = true
        Loger.i("UrlTools", "host ", UrlBase.hostUrl, " h5 ", UrlBase.h5Url, " config ", UrlOther.appConfigUrl)
        UrlH5::class.java.name
    }
}
