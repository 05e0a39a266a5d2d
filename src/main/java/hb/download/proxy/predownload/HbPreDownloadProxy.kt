/*
 * Starts background pre-download of resources from a priority queue, one item at a time.
 * startPreDownload peeks the highest-priority item, picks a target directory from its effect type
 * and launches a PreDownloadTask with the queue and this proxy. PreDownloadCollector later removes
 * the item and calls startPreDownload again, so the chain continues until the queue is empty and
 * preDownloading turns false. isRetryable decides whether a failed item goes back into the queue.
 */
package hb.download.proxy.predownload

import hb.download.proxy.DownloadStatus
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import hb.utils.NetworkUtils
import hb.xrequest.safeLaunch
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.PriorityQueue
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.GlobalScope

internal class HbPreDownloadProxy {
    /**
     * Volatile because it is written from coroutine callbacks and may be read on other threads;
     * true while a chain of tasks is running.
     */
    @Volatile
    var preDownloading = false
    private val tag = "HbPreDownloadProxy"

    /**
     * True when the device has no network, whatever the status is, or when the status is a failure
     * whose exception is one of the listed network or socket types; any other failure counts as
     * permanent.
     */
    fun isRetryable(status: DownloadStatus): Boolean {
        return !NetworkUtils.isNetworkConnected() || (status is DownloadStatus.onFail && status.exception.run {
            this is UnknownHostException || // 未找到对应域名
                    this is ConnectException || // 连接异常
                    this is SocketTimeoutException || // 连接超时
                    this is SSLHandshakeException || // SSL 异常
                    this is SocketException // Socket 异常
        })
    }

    fun startPreDownload(preDownloadList: PriorityQueue<ResourceItemBean>) {
        // peek leaves the item in the queue; it is removed only after its status arrives in
        // PreDownloadCollector.
        val item = preDownloadList.peek()
        if (item != null) {
            val folder =
                when (item.effectType) {
                    1 -> ResourcePathConstant.giftDir
                    2 -> ResourcePathConstant.lottieDir
                    3 -> ResourcePathConstant.pagDir
                    4 -> ResourcePathConstant.svgaDir
                    5 -> ResourcePathConstant.mp4Dir
                    else -> ResourcePathConstant.giftDir
                }

            this.preDownloading = true
            GlobalScope.safeLaunch(
                PreDownloadTask(
                    item, folder, preDownloadList, this
                )
            )
        } else {
            preDownloading = false
        }
    }
}
