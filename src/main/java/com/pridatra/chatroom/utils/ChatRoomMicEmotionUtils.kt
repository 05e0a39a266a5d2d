/*
 * Downloads mic-seat emotion resources into the PAG directory and reports progress, success,
 * failure and invalid-resource events to registered listeners. downloadById seeds a retry count
 * for an id and starts download. Each failed attempt re-enters download after 2000 ms. The shared
 * retryCounts and downloadProgress maps track an id until it succeeds or gives up. Downloads run
 * as tasks in the shared app view model's scope.
 */
package com.pridatra.chatroom.utils

import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import hb.download.proxy.DownloadStatus
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import hb.xrequest.launchTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay

/**
 * 麦位下载工具类，用于直播间麦位交互处的下载
 */
object ChatRoomMicEmotionUtils {


    /**
     * An id stays here from its first request until it succeeds or gives up; downloadById uses its
     * presence to skip ids that are already downloading.
     */
    private val retryCounts by lazy {
        mutableMapOf<String, Int>()
    }

    /**
     * 下载进度
     */
    private val downloadProgress by lazy {
        mutableMapOf<String, Long>()
    }
    private val listeners by lazy {
        CopyOnWriteArrayList<OnMicEmotionDownloadListener>()
    }

    fun addDownloadListener(listener: OnMicEmotionDownloadListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        // Every stored progress entry is replayed to every registered listener, not only to the
        // one just added.
        listeners.map { l ->
            downloadProgress.map {
                l.onProgress(it.key, it.value)
            }
        }
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun removeListener(
        listener: OnMicEmotionDownloadListener,
    ) {
        listeners.remove(listener)
    }

    fun download(
        effectsId: String,
        resourceBean: ResourceItemBean,
        delayTime: Long = 0
    ) {
        val curCount = retryCounts[effectsId] ?: 0
        // The count starts at 0 and is bumped once per attempt, so attempts run at counts 0
        // through 5. The seventh call sees 6, reports failure and clears the id, giving six
        // attempts in all.
        if (curCount > 5) {
            retryCounts.remove(effectsId)
            downloadProgress.remove(effectsId)

            listeners.map {
                it.onFail(effectsId)
            }

            return
        }

        retryCounts[effectsId] = curCount + 1
        ShareAppViewModel.getInstance().viewModelScope.launchTask({
            if (delayTime > 0) {
                delay(delayTime)
            }
            ResourceDownload.downloadResource(
                resourceBean, ResourcePathConstant.getPagDir().absolutePath
            ).collect { /*下载状态反馈*/
                when (it) {
                    is DownloadStatus.OnInValidResource -> {
                        listeners.map {
                            it.onInvalidResource(effectsId)
                        }
                    }
                    is DownloadStatus.onFail -> {
                        // Retries recursively with a 2000 ms delay; the retry-count check at the
                        // top of download bounds the recursion.
                        download(effectsId, resourceBean, 2000)
                    }  /*下载失败*/
                    is DownloadStatus.onProgress -> {
                        // A null progress is stored and reported as 0.
                        downloadProgress[effectsId] = it.progress ?: 0L
                        listeners.map { listener ->
                            listener.onProgress(effectsId, it.progress ?: 0L)
                        }
                    }/*下载进度*/
                    is DownloadStatus.onSuccess -> {
                        retryCounts.remove(effectsId)
                        downloadProgress.remove(effectsId)
                        listeners.map { listener ->
                            listener.onSuccess(effectsId, it.file)
                        }
                    } /*下载成功，附带下载完成后的路径*/
                    else -> {}
                }
            }
        })
    }

    fun downloadById(effectsId: String?) {
        if (effectsId == null || retryCounts.containsKey(effectsId)) {
            return
        }

        val bean = ResourcePathConstant.getBeanCache()[effectsId] ?: return
        retryCounts[effectsId] = 0
        download(effectsId, bean)
    }
}
