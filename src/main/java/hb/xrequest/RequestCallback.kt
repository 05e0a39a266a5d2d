package hb.xrequest

import cn.taqu.lib.okhttp.callback.GsonCallBack
import cn.taqu.lib.okhttp.model.IResponseInfo
import cn.taqu.lib.base.http.TQResponseInfo
import java.lang.reflect.Type

/**
 * Callback of an XRequest: onSuccess with the parsed data, or onFail with the code, API status
 * and message (which by default goes on to onFailure).
 */
abstract class RequestCallback<T> : GsonCallBack<T> {

    constructor() : super()

    constructor(type: Type?) : super(type)

    private var request: XRequest<*>? = null

    fun bindRequest(request: XRequest<*>) {
        this.request = request
    }

    fun requestTag(): String = request?.requestTag() ?: ""

    /** True when a coroutine waits for this callback (XRequestWrapper). */
    open fun isSuspendRequest(): Boolean = false

    override fun onSuccess(isFromCache: Boolean, data: T?, responseInfo: IResponseInfo<*>) {
        @Suppress("UNCHECKED_CAST")
        onSuccess(responseInfo.isSuccess, data as T)
    }

    override fun onFailure(isFromCache: Boolean, responseInfo: IResponseInfo<*>) {
        val code = (responseInfo as? TQResponseInfo)?.exception?.statusCode
            ?: (responseInfo as? TQResponseInfo)?.httpCode ?: 0
        dispatchFail(code, responseInfo.responseStatus, responseInfo.responseMsg)
    }

    fun dispatchFail(code: Int, responseStatus: String?, responseMsg: String?) {
        onFail(code, responseStatus, responseMsg)
    }

    open fun onSuccess(success: Boolean, data: T) {
        onSuccess(data)
    }

    open fun onSuccess(result: T) {}

    open fun onFail(code: Int, responseStatus: String?, responseMsg: String?) {
        onFailure(code, responseStatus ?: "", responseMsg ?: "")
    }

    open fun onFailure(code: Int, responseStatus: String, responseMsg: String) {
        onFailure(responseStatus, responseMsg)
    }

    open fun onFailure(code: String, msg: String) {}
}
