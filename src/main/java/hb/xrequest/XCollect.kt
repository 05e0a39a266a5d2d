package hb.xrequest

import hb.utils.Loger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] in [scope]; a failure goes to [onError] (and is logged unless it answers true).
 */
fun collect(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit,
    onError: (RequestException) -> Boolean,
): Job = scope.launch {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        val re = e.toRequestException()
        if (!onError(re)) Loger.e("XRequest", e.toString())
    }
}
