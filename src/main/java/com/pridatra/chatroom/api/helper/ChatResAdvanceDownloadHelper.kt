package com.pridatra.chatroom.api.helper

import android.content.Context
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import hb.download.proxy.predownload.HbPreDownloadProxy
import java.util.PriorityQueue

/**
 * Fetches the party-room resources ahead of the first room visit: the effects of the resource
 * cache that are marked to load in advance (ResourceItemBean.isLoadingAdvance) and are not on the
 * device yet go, one after another, through the resource module's pre-download. While one run is
 * going, another call adds nothing.
 */
object ChatResAdvanceDownloadHelper {

    private val proxy by lazy { HbPreDownloadProxy() }

    fun preload(context: Context) {
        if (proxy.preDownloading) return
        val queue = PriorityQueue<ResourceItemBean>(compareBy { it.id })
        ResourcePathConstant.getBeanCache().values
            .filterTo(queue) { it.isLoadingAdvance && !ResourcePathConstant.isDownloaded(it) }
        proxy.startPreDownload(queue)
    }
}
