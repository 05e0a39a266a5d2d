/*
 * Routes a resource to every registered dispatcher whose getType equals the wanted type.
 * dispatchLocal builds a new bean from a local path, and dispatchById looks the bean up in the
 * shared cache. Both do nothing until setDispatchers has been called.
 */
package hb.download.proxy

import hb.download.proxy.http.ResourceItemBean
import java.util.concurrent.ConcurrentHashMap

/**
 *
 * 资源分发，播放
 */
class ResourceProxy() {
    /**
     * Each setDispatchers call replaces the whole set.
     */
    private var dispatchers: Array<out ResourceDispatcher>? = null
    @get:JvmName("beanCacheMap")
    val beanCache = ResourcePathConstant.getBeanCache()

    fun setDispatchers(vararg dispatcher: ResourceDispatcher) {
        this.dispatchers = dispatcher
    }

    fun getBeanCache(): ConcurrentHashMap<String, ResourceItemBean> {
        return beanCache
    }

    /** Same as getBeanCache (the room user card's name). */
    fun getResourceCache(): ConcurrentHashMap<String, ResourceItemBean> = beanCache


    /**
     * 通过本地路径分发播放
     * @param localPath String
     * @param type Int
     * @param extra Any?
     */
    fun dispatchLocal(
        localPath: String,
        type: Int,
        price: String = "0",
        extra: Any? = null
    ) {
        // No match means nothing plays. Several dispatchers of the same type all receive the
        // resource.
        dispatchers?.forEach {
            if (it.getType() == type) {
                val resourceItemBean = ResourceItemBean()
                resourceItemBean.localPath = localPath
                resourceItemBean.price = price
                it.playResource(resourceItemBean, extra)
            }
        }
    }

    /**
     * 通过资源id真正去播放
     * @param id String
     * @param extra Any?
     */
    fun dispatchById(id: String, price: String = "0", extra: Any? = null) {
        beanCache[id]?.let { resourceItemBean ->
            dispatchers?.forEach {
                if (it.getType() == resourceItemBean.effectType) {
                    // Writes into the cached, shared bean. After dispatchById("a", "50"),
                    // beanCache["a"].price stays "50" for later readers.
                    resourceItemBean.price = price
                    it.playResource(resourceItemBean, extra)
                }
            }
        }
    }
}
