/*
 * Passes one offline package's download events on to the offline framework's callback; when the
 * callback is null, every event is dropped.
 */
package com.hb.lib.base.task

import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean
import hb.common.widget.webview.offline.download.IWebOfflineDownLoader
import hb.filedownloader.listener.XBaseDownloadTask
import hb.filedownloader.listener.XSampleDownloadListener

/** Passes an offline package's download (XDownloader) on to the offline framework's callback. */
class WebOfflineDownloadListener(
    private val callback: IWebOfflineDownLoader.IDownloadCallback?,
    private val bean: XWebOfflinePackageBean
) : XSampleDownloadListener() {

    override fun progress(task: XBaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
        callback?.onProgress(soFarBytes, totalBytes)
    }

    override fun completed(task: XBaseDownloadTask, soFarBytes: Long) {
        // On completion only the downloaded file's path is handed over; soFarBytes is not passed
        // on.
        callback?.onSuccess(task.targetFilePath)
    }

    override fun error(task: XBaseDownloadTask, e: Throwable?, soFarBytes: Long) {
        // A missing cause becomes an IllegalStateException naming the package's resUrl, so
        // onFailure always gets a Throwable.
        callback?.onFailure(e ?: IllegalStateException("download failed: " + bean.resUrl))
    }
}
