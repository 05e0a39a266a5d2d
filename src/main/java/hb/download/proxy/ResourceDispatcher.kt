package hb.download.proxy

import hb.download.proxy.http.ResourceItemBean

/** A view that plays resources of one kind (getType = ResourceItemBean.effectType). */
interface ResourceDispatcher {
    fun getProxyController(): ProxyController?

    fun setProxyController(proxyController: ProxyController)

    fun getType(): Int

    fun playResource(resourceBean: ResourceItemBean, extra: Any?)
}
