/*
 * Receives the status flow for one queued item and moves the pre-download chain forward. On
 * success it drops the item and asks the proxy for the next one. Progress-type statuses are
 * ignored. Any other status drops the item, re-offers it if it is retryable, and then continues
 * with the queue.
 */
package hb.download.proxy.predownload

import hb.download.proxy.DownloadStatus
import hb.download.proxy.http.ResourceItemBean
import java.util.PriorityQueue
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class PreDownloadCollector(
    private val queue: PriorityQueue<ResourceItemBean>,
    private val proxy: HbPreDownloadProxy,
    private val bean: ResourceItemBean
) :
    FlowCollector<DownloadStatus> {

    override suspend fun emit(value: DownloadStatus) {
        when (value) {
            is DownloadStatus.onSuccess -> {
                // 下一个
                if (queue.peek() != null) {
                    queue.remove(bean)
                    // If removing this bean empties the queue, startPreDownload finds a null head
                    // and clears preDownloading itself.
                    proxy.startPreDownload(queue)
                } else {
                    proxy.preDownloading = false
                }
            }
            is DownloadStatus.onProgress -> {}
            is DownloadStatus.OnDownloading -> {}
            is DownloadStatus.OnInValidResource -> {}
            is DownloadStatus.OnLocalPathSuccess -> {}
            else -> {
                // 延迟 5s继续
                if (proxy.isRetryable(value)) {
                    // Wait 5 seconds only for network-type failures; other failures are not
                    // requeued.
                    delay(5000)
                }
                // 排队
                if (queue.peek() != null) {
                    queue.remove(bean)
                    if (proxy.isRetryable(value)) {
                        // offer places the bean according to the queue's ordering, so a retried
                        // high-priority item returns to the head and is tried again next.
                        queue.offer(bean)
                    }
                    proxy.startPreDownload(queue)
                } else {
                    proxy.preDownloading = false
                }
            }
        }
    }
}
