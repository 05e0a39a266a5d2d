package com.hb.lib.base.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * 版本更新：打开新版本的下载地址（应用商店或下载页）。
 */
object UpdateUtil {

    /** Opens url, the new version's download page; nothing happens without a url. */
    @JvmStatic
    fun startUpdate(activity: Activity, url: String?, isForce: Boolean) {
        if (url.isNullOrEmpty()) return
        runCatching {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
