package com.hb.lib.base.helper

import android.content.Context
import com.hb.lib.base.BaseOptApplication
import hb.utils.StringUtils

/** The distribution channel the app was built for (the manifest's "CHANNEL" meta-data). */
object ChannelHelper {

    private const val DEFAULT_CHANNEL = "google"

    private val channelValue: String by lazy {
        val context = BaseOptApplication.context
        val value = runCatching {
            context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
                .metaData?.get("CHANNEL")?.toString()
        }.getOrNull()
        if (StringUtils.isNotEmpty(value)) value!! else DEFAULT_CHANNEL
    }

    /** Stores of mainland China (devices there have no Google services; Adjust reads the OAID). */
    private val CHINA_CHANNELS = setOf("huawei", "xiaomi", "oppo", "vivo", "honor", "meizu", "tencent", "yyb", "baidu", "360", "china")

    /** The party-room-only build of the app (its tabs are all the party room). */
    private const val CHAT_ROOM_CHANNEL = "chatroom"

    @JvmStatic
    fun getChannel(): String = channelValue

    @JvmStatic
    fun getChannelName(): String = channelValue

    @JvmStatic
    fun isChinaChannel(context: Context?): Boolean = channelValue.lowercase() in CHINA_CHANNELS

    @JvmStatic
    fun isChatRoomChannel(context: Context?): Boolean = channelValue.lowercase().contains(CHAT_ROOM_CHANNEL)

    /** The Google/Facebook log-in needs a channel outside mainland China. */
    @JvmStatic
    fun isChannelAvailable(context: Context?): Boolean = !isChinaChannel(context)
}
