package hb.download.proxy

import java.util.PriorityQueue

/** Shared by a resource view and its owner: the queue of ready effects and who hears of them. */
class ProxyController {

    /** Hears the controller's download interface being set. */
    fun interface Listener {
        fun onChanged(downloadInterface: ResourceDownloadInterface?)
    }

    private val queue = PriorityQueue<EffectResResp>()
    private var downloadInterface: ResourceDownloadInterface? = null
    var listener: Listener? = null

    fun getEffectQueue(): PriorityQueue<EffectResResp> = queue

    fun getResourceQueue(): PriorityQueue<EffectResResp> = queue

    fun getDownloadInterface(): ResourceDownloadInterface? = downloadInterface

    fun setDownloadInterface(value: ResourceDownloadInterface?) {
        downloadInterface = value
        listener?.onChanged(value)
    }
}
