package hb.download.proxy.predownload

import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.PriorityQueue

/**
 * Pre-downloads one queued resource into its type folder (folder: the folder's name under the
 * base dir), then lets the collector move on to the next one.
 */
internal class PreDownloadTask(
    private val item: ResourceItemBean,
    private val folder: String,
    private val queue: PriorityQueue<ResourceItemBean>,
    private val proxy: HbPreDownloadProxy
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dir = File(ResourcePathConstant.getBaseDir() + File.separator + folder).absolutePath
        ResourceDownload.download(item, dir).collect(PreDownloadCollector(queue, proxy, item))
    }
}
