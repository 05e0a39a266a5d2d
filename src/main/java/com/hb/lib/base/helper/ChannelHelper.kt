package com.hb.lib.base.helper

import com.hb.lib.base.BaseOptApplication
import hb.utils.StringUtils

/** The distribution channel the app was built for (the manifest's "CHANNEL" meta-data). */
object ChannelHelper {

    private const val DEFAULT_CHANNEL = "google"

    private val channelName: String by lazy {
        val context = BaseOptApplication.context
        val value = runCatching {
            context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
                .metaData?.get("CHANNEL")?.toString()
        }.getOrNull()
        if (StringUtils.isNotEmpty(value)) value!! else DEFAULT_CHANNEL
    }

    @JvmStatic
    fun getChannel(): String = channelName
}
