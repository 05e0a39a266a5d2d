package com.hb.lib.base.router

import android.content.Context

/**
 * Opens a link of the app ("m=module&a=action&…", or a deep link's query): the app's
 * RouterStartService routes it to the module. A blank link does nothing. The other names are
 * the same call.
 */
object RouterLaunch {

    @JvmStatic
    fun launch(context: Context?, url: String?) {
        if (url.isNullOrBlank()) return
        ARouterManager.getRouterStartService().dealJumpData_(context, url)
    }

    @JvmStatic
    fun route(context: Context?, url: String?) = launch(context, url)

    @JvmStatic
    fun open(context: Context?, url: String?) = launch(context, url)

    @JvmStatic
    fun navigate(context: Context?, url: String?) = launch(context, url)

    @JvmStatic
    fun jumpAction(context: Context?, url: String?) = launch(context, url)
}
