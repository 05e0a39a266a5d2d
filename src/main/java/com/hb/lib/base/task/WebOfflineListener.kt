/*
 * Logs each offline package event under TAG, and for a failed package also sends a
 * Monitor_web_offline_error log upload; the class is open so that WebOfflineCallback can subclass
 * it.
 */
package com.hb.lib.base.task

import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean
import hb.common.widget.webview.offline.listener.IWebOfflineListener
import hb.logupload.XLogUpload
import hb.utils.Loger

/** The app's listener of the offline packages: logs them and uploads a failed package. */
open class WebOfflineListener : IWebOfflineListener {

    override fun onPackageReady(bean: XWebOfflinePackageBean, downloadSource: Int) {
        Loger.i(TAG, "ready ", bean.id, " v", bean.versionCode, " source ", downloadSource)
    }

    override fun onPackageFailed(bean: XWebOfflinePackageBean, e: Throwable?) {
        Loger.e(TAG, "failed ", bean.id, " ", e)
        // The upload carries the package's resUrl as its message and the error text as extra,
        // which is empty when e is null.
        XLogUpload.create("Monitor_web_offline_error").message(bean.resUrl).extra(e?.toString() ?: "").upload()
    }

    override fun onUrlMatched(url: String, filePath: String) {
        Loger.d(TAG, "offline ", url, " -> ", filePath)
    }

    companion object {
        /**
         * The tag shared by all of this listener's log lines.
         */
        const val TAG = "WebOffline"
    }
}
