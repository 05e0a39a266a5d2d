package hb.xrequest

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hb.xstatic.XStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * Request coroutines. The block runs in the scope; a failure reaches the error handler as a
 * RequestException. A handler returning true has dealt with it; any other answer (false, Unit)
 * leaves it to the default handling, which shows the server's message.
 */
typealias RequestErrorHandler = (RequestException) -> Any?

/** What happens to an error no handler took: the server's message is shown. */
var defaultRequestErrorHandler: (RequestException) -> Unit = { e ->
    val context = XStatic.getContext()
    if (context != null && e.responseMsg.isNotEmpty()) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, e.responseMsg, Toast.LENGTH_SHORT).show()
        }
    }
}

fun Throwable.toRequestException(): RequestException = this as? RequestException ?: RequestException(this)

/** Runs the handler (if any) and the default handling unless the handler returned true. */
fun dispatchRequestError(e: Throwable, handler: RequestErrorHandler?) {
    val ex = e.toRequestException()
    val handled = handler?.invoke(ex) == true
    if (!handled) defaultRequestErrorHandler(ex)
}

private fun CoroutineScope.startRequest(
    block: (suspend CoroutineScope.() -> Unit)?,
    error: RequestErrorHandler?
): Job = launch {
    try {
        block?.invoke(this)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        dispatchRequestError(e, error)
    }
}

fun CoroutineScope.launchRequest(block: suspend CoroutineScope.() -> Unit): Job = startRequest(block, null)

/**
 * Aliases of the block (onRequest, tryBlock, success…) and of the handler (onError, fail…) are the same two parts.
 * Low priority: `scope.launchRequest { … }` alone takes the one-block overload above.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@kotlin.internal.LowPriorityInOverloadResolution
fun CoroutineScope.launchRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    onRequest: (suspend CoroutineScope.() -> Unit)? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    loadingBlock: (suspend CoroutineScope.() -> Unit)? = null,
    start: (suspend CoroutineScope.() -> Unit)? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    exFuncOnResultSuccess: (suspend CoroutineScope.() -> Unit)? = null,
    onError: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    catchBlock: RequestErrorHandler? = null,
    errorCallBack: RequestErrorHandler? = null,
    onRequestError: RequestErrorHandler? = null,
    fail: RequestErrorHandler? = null,
    exFuncOnResultFail: RequestErrorHandler? = null,
    // A trailing lambda after the block binds here: `scope.launchRequest({ … }) { e -> … }` is the
    // block and its error handler.
    ifError: RequestErrorHandler? = null,
): Job = startRequest(
    block ?: onRequest ?: tryBlock ?: loadingBlock ?: start ?: success ?: exFuncOnResultSuccess,
    error ?: onError ?: errorBlock ?: catchBlock ?: errorCallBack ?: onRequestError ?: fail ?: exFuncOnResultFail ?: ifError
)

fun launchRequest(
    scope: CoroutineScope,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    errorCallBack: RequestErrorHandler? = null,
    exFuncOnResultSuccess: (suspend CoroutineScope.() -> Unit)? = null,
    exFuncOnResultFail: RequestErrorHandler? = null,
): Job = scope.startRequest(
    block ?: exFuncOnResultSuccess,
    error ?: onError ?: errorBlock ?: errorCallBack ?: exFuncOnResultFail
)

/** [request] in [scope]; [onFailure] handles its failure (true: handled). */
fun doRequest(scope: CoroutineScope, request: suspend CoroutineScope.() -> Unit, onFailure: RequestErrorHandler? = null): Job =
    scope.startRequest(request, onFailure)

/** The DSL form of a request: [block] in [scope]; [error] handles its failure (true: handled). */
fun xlaunchDSL(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.startRequest(block, error)

fun launchRequest(
    viewModel: ViewModel,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
): Job = viewModel.viewModelScope.startRequest(block, error)

fun ViewModel.launchRequest(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.startRequest(block, null)

fun ViewModel.launchRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    errorCallBack: RequestErrorHandler? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    fail: RequestErrorHandler? = null,
): Job = viewModelScope.startRequest(block ?: success, error ?: onError ?: errorBlock ?: errorCallBack ?: fail)

/** Like launchRequest, with the error handler required. */
fun CoroutineScope.launchWithError(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    startRequest(block, error)

fun CoroutineScope.launchRequestWithError(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    startRequest(block, error)
