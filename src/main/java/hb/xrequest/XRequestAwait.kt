package hb.xrequest

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay
import java.lang.reflect.Type

// The await chain of a request: builder.asRequest() gives the request, await()/awaitNullable()
// its data as the type the caller expects; asAwait<R>() fixes that type first, so that options
// such as tryTime can be laid over it before it is awaited.

/** The request awaited for data of type R (a failure throws RequestException). */
inline fun <reified R> XRequest<*>.asAwait(): RequestAwait<R> =
    RequestAwait(this, object : TypeToken<R>() {}.type)

/** Tries the request up to [times] times, waiting [intervalMillis] between two tries. */
fun <T> RequestAwait<T>.tryTime(times: Int, intervalMillis: Long = 0L): RequestAwait<T> {
    tryTimes = times.coerceAtLeast(1)
    tryInterval = intervalMillis.coerceAtLeast(0L)
    return this
}

/** Awaits this up to [times] times in all, waiting [intervalMillis] after each failed try. */
fun <T> IAwait<T>.retry(times: Int, intervalMillis: Long = 0L): IAwait<T> {
    val source = this
    return object : IAwait<T> {
        override suspend fun awaitResult(): T {
            var attempt = 0
            while (true) {
                try {
                    return source.awaitResult()
                } catch (e: RequestException) {
                    attempt++
                    if (attempt >= times.coerceAtLeast(1)) throw e
                    if (intervalMillis > 0) delay(intervalMillis)
                }
            }
        }

        override suspend fun awaitWrapper(): T = awaitResult()
    }
}

suspend fun <T> IAwait<T>.await(): T = awaitResult()

suspend fun <T> IAwait<T>.awaitNullable(): T? = awaitResult()

/** A request with its data type (see [asAwait]); a failed try is repeated [tryTimes] times in all. */
class RequestAwait<T>(private val request: XRequest<*>, private val type: Type) : IAwait<T> {

    var tryTimes = 1
    var tryInterval = 0L

    @Suppress("UNCHECKED_CAST")
    override suspend fun awaitResult(): T {
        var attempt = 0
        while (true) {
            try {
                return request.awaitType(type) as T
            } catch (e: RequestException) {
                attempt++
                if (attempt >= tryTimes) throw e
                if (tryInterval > 0) delay(tryInterval)
            }
        }
    }

    override suspend fun awaitWrapper(): T = awaitResult()
}
