/*
 * Turns a callback-based HTTP request into a suspending call. awaitResult suspends the coroutine
 * and builds a RequestCallback typed by resultType. It binds that callback to the request and
 * hands both to the OkHttp strategy. Success resumes with the data, and failure resumes with a
 * RequestException holding the code, status, message, url and tag. The isCancelled flag, set when
 * the coroutine is cancelled, stops late callbacks from resuming it.
 */
package hb.xrequest

import cn.taqu.lib.okhttp.callback.GsonCallBack
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.tools.http.XHttp
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 网络请求包装类
 */
open class XRequestWrapper<T>(request: XRequest<*>?) : IAwait<T> {

    private val tag = "XRequestWrapper"
    @JvmField
    var request: XRequest<T>
    var result: T? = null
    var isCancelled: Boolean = false
    @JvmField
    var resultType: Type

    init {
        // resultType comes from this instance's class through GsonCallBack's superclass-type
        // lookup and is passed to each RequestCallback.
        resultType = GsonCallBack.getSuperclassTypeParameter(javaClass)
        // A null request throws here, so the constructor needs a non-null XRequest.
        @Suppress("UNCHECKED_CAST")
        this.request = request as XRequest<T>
    }

    override suspend fun awaitResult(): T =
        suspendCancellableCoroutine<T> { continuation ->
            isCancelled = false
            val httpStrategy = XHttp.getStrategy()
            if (httpStrategy is OkHttpHttpStrategy) {
                val callback = object : RequestCallback<T>(resultType) {
                    override fun isSuspendRequest(): Boolean {
                        return true
                    }

                    override fun onSuccess(success: Boolean, data: T) {
                        // The data is kept in result even after cancellation, but the coroutine is
                        // resumed only while it is still active.
                        result = data
                        if (!isCancelled) {
                            continuation.resume(data)
                        }
                    }

                    override fun onFail(code: Int, responseStatus: String?, responseMsg: String?) {
                        if (isCancelled) return
                        val e = RequestException(this)
                        e.code = code
                        responseStatus?.let {
                            e.responseStatus = it
                        }
                        responseMsg?.let {
                            e.responseMsg = it
                        }
                        // The request's url must be non-null, or the !! throws.
                        e.url = this@XRequestWrapper.request.requestParams().url()!!
                        e.tag = requestTag()
                        continuation.resumeWithException(e)
                    }

                }
                // This is registered before execute2, so a cancellation during the request sets
                // the flag that both callbacks check.
                continuation.invokeOnCancellation {
                    isCancelled = true
                }
                callback.bindRequest(request)
                httpStrategy.execute2(request.requestParams(), callback)
            }
        }

    override suspend fun awaitWrapper(): T {
        return awaitResult()
    }

}
