package hb.download.proxy

import java.util.PriorityQueue

/**
 * Only the first two callbacks must be implemented. onDownloading and onError default to doing
 * nothing.
 */
interface ResourceDownloadInterface {

    /**
     * 资源无效
     * @param resourceId String
     * @param code Int
     */
    fun onInvalidResource(resourceId: String?, code: Int)

    /**
     * 文件下载成功，添加到队列中
     * 上层收到回调之后，需要自己手动触发ui层
     * @param type Int 播放类型
     * @param queue PriorityQueue<EffectResResp>
     */
    fun onQueueReady(type: Int, queue: PriorityQueue<EffectResResp>)

    /**
     * 开始下载
     */
    fun onDownloading(effectId: String) = Unit

    /**
     * 下载失败
     */
    fun onError() = Unit
}
