package hb.xrequest

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.taqu.lib.okhttp.OkHttpUtils
import cn.taqu.lib.okhttp.callback.BaseCallback
import com.google.gson.reflect.TypeToken
import hb.common.xstatic.HttpParams
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.tools.http.XHttp
import java.lang.reflect.Type

/**
 * One API request with its parameters. The data type is taken at the await call (from the type
 * the caller expects), or from an XRequestWrapper subclass.
 */
class XRequest<T>(@JvmField val params: HttpParams) {

    /** A tag of this request (its url unless the params name one); cancels it with OkHttpUtils. */
    fun requestTag(): String = params.tag ?: (params.url ?: "")

    fun requestParams(): HttpParams = params

    fun url(): String? = params.url

    /** Runs the request with callback, on the strategy set in XStatic (else OkHttp directly). */
    fun <R> execute(callback: BaseCallback<R>) {
        val strategy = XHttp.getStrategy() as? OkHttpHttpStrategy ?: OkHttpHttpStrategy()
        strategy.execute2(params, callback)
    }

    fun enqueue(callback: RequestCallback<T>) {
        callback.bindRequest(this)
        execute(callback)
    }

    /** Cancels the request when owner is destroyed. */
    fun bindLifecycle(owner: LifecycleOwner): XRequest<T> {
        if (params.tag == null) params.tag = "xrequest-" + System.identityHashCode(this)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                OkHttpUtils.getInstance().cancelTag(params.tag)
            }
        })
        return this
    }

    /** The data of the answer as R (the type the caller expects); a failure throws RequestException. */
    suspend inline fun <reified R : T> await(): R {
        val data = awaitType(object : TypeToken<R>() {}.type)
        if (data == null && null !is R) {
            throw RequestException(RequestException.CODE_EMPTY_DATA, "", "empty data").also { it.url = params.url ?: "" }
        }
        return data as R
    }

    suspend inline fun <reified R : T> awaitNullable(): R? = awaitType(object : TypeToken<R>() {}.type) as R?

    suspend fun awaitType(type: Type): Any? = object : XRequestWrapper<Any?>(this as XRequest<Any?>) {
        init {
            resultType = type
        }
    }.awaitResult()

    companion object {
        @JvmStatic
        fun <T> create(params: HttpParams): XRequest<T> = XRequest(params)

        @JvmStatic
        fun create(url: String): HttpParams.Builder = HttpParams.builder().post(url)

        @JvmStatic
        fun post(url: String): HttpParams.Builder = HttpParams.builder().post(url)

        @JvmStatic
        fun get(url: String): HttpParams.Builder = HttpParams.builder().get(url)

        @JvmStatic
        fun newBuilder(url: String): HttpParams.Builder = HttpParams.builder().post(url)

        @JvmStatic
        fun params(url: String): HttpParams.Builder = HttpParams.builder().post(url)

        @JvmStatic
        fun <T> newRequest(params: HttpParams): XRequest<T> = XRequest(params)

        @JvmStatic
        fun <T> newRequest(builder: HttpParams.Builder): XRequest<T> = XRequest(builder.build())
    }
}

/** Something that can be awaited for the answer of a request. */
interface IAwait<T> {
    suspend fun awaitResult(): T

    suspend fun awaitWrapper(): T

    suspend fun await(): T = awaitResult()

    suspend fun awaitNullable(): T? = awaitResult()
}

/**
 * A failed request: the HTTP/transport code, the API status and message, and the url.
 */
class RequestException() : Exception() {

    @JvmField
    var code: Int = 0

    @JvmField
    var responseStatus: String = ""

    @JvmField
    var responseMsg: String = ""

    @JvmField
    var url: String = ""

    @JvmField
    var tag: String? = null

    constructor(callback: RequestCallback<*>) : this() {
        tag = callback.requestTag()
    }

    constructor(code: Int, responseStatus: String?, responseMsg: String?) : this() {
        this.code = code
        this.responseStatus = responseStatus ?: ""
        this.responseMsg = responseMsg ?: ""
    }

    constructor(cause: Throwable) : this() {
        initCause(cause)
        code = CODE_LOCAL
        responseMsg = cause.message ?: ""
    }

    fun getCode(): Int = code

    fun getResponseMsg(): String = responseMsg

    override val message: String
        get() = "RequestException(code=$code, status=$responseStatus, msg=$responseMsg, url=$url)"

    companion object {
        /** The answer had no data where the caller needs some. */
        const val CODE_EMPTY_DATA = -100

        /** An exception of the app's own code inside the request block. */
        const val CODE_LOCAL = -101
    }
}
