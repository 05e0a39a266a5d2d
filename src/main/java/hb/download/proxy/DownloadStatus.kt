package hb.download.proxy

import java.io.File

/** The steps of a resource download, as its flow emits them. */
sealed class DownloadStatus {
    /** The download started. */
    object OnDownloading : DownloadStatus()

    class onProgress(val progress: Long?) : DownloadStatus()

    class onSuccess(val file: File?, val resId: String? = null, val isVip: Boolean = false) : DownloadStatus()

    class onFail(val exception: Throwable) : DownloadStatus()

    /** The resource has no file to download (no url): its id and why. */
    class OnInValidResource(val resourceId: String?, val code: Int) : DownloadStatus() {
        val resource: String? get() = resourceId
        val reason: Int get() = code
    }

    /** The resource is a local (assets) file: its path. */
    class OnLocalPathSuccess(val path: String) : DownloadStatus()
}
