/*
 * Holds a push notification's title, text and image. parseParams splits the query-style string
 * into a map, and fromParams picks the three keys from that map, leaving any absent one null.
 */
package com.hb.hichat.service

import android.net.Uri
import androidx.annotation.Keep

/**
 * 推送通知内容：来自 FCM data 的 "relaction"（m=…&a=…&title=…&content=…&imageUrl=…），
 * 点击时整张参数表交给通知的点击数据
 */
@Keep
data class NotificationInfoBean(
    var title: String? = null,
    var content: String? = null,
    var imageUrl: String? = null,
) {
    companion object {
        /** "m=message&a=chat&title=Hi" -> {m=message, a=chat, title=Hi}, values URL-decoded; malformed pairs are skipped. */
        @JvmStatic
        fun parseParams(relaction: String): HashMap<String, String> {
            val map = HashMap<String, String>()
            // A leading "?" is dropped so the first key has no prefix; a later duplicate key
            // overwrites the earlier one.
            relaction.removePrefix("?").split("&").forEach { pair ->
                val i = pair.indexOf('=')
                if (i > 0) map[pair.substring(0, i)] = Uri.decode(pair.substring(i + 1))
            }
            return map
        }

        @JvmStatic
        fun fromParams(params: Map<String, String>): NotificationInfoBean =
            NotificationInfoBean(params["title"], params["content"], params["imageUrl"])
    }
}
