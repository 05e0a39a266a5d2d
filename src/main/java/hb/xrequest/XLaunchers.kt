/*
 * Every launcher here starts one coroutine through guardedXLaunch. It passes the scope, a context,
 * the block, an optional handler and a LaunchErrorMode. EmptyCoroutineContext keeps the scope's
 * dispatcher, while Dispatchers.Main or Dispatchers.IO replace it. Alias parameters are merged
 * with the elvis operator, so the first non-null one in declaration order wins. REQUEST mode goes
 * through dispatchRequestError, which falls back to the global defaultRequestErrorHandler, so
 * replacing that global changes every request launcher here. Each call returns its Job at once,
 * and the launches share no state. @JvmName only renames overloads for Java callers; Kotlin
 * callers keep the shared name.
 */
package hb.xrequest

import hb.utils.Loger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// The launchers callers name besides launchRequest. Each runs its block in the scope (launchUi/
// launchMain on the main thread, launchIO on the IO one) and catches what the block throws,
// cancellation aside:
//  - safe ones (safeLaunch, launchCatching, launchSafely, launchSafe, launchTryCatch, runInScope,
//    launchTask, launchJob, launchCoroutine, launchUi, launchMain, launchIO, b) hand the error to the
//    handler, or log it when there is none;
//  - request ones (requestLaunch, launchSimpleRequest, launchRequestSafely, launchRequestCatching,
//    requestCatching, requestWithError, requestScope, request, launch) hand it to the handler and, unless that
//    returns true, to the default request error handling (the server's message is shown);
//  - quiet ones (launchRequestQuietly, requestSilent) only log it.
// Block and handler go by position, some also by the names their callers use. Only the forms
// that callers use are here.

internal enum class LaunchErrorMode { SAFE, REQUEST, QUIET }

/**
 * The launch called here is kotlinx's, the only one taking a CoroutineContext. Its context is
 * merged into the scope's, so a dispatcher given here overrides the scope's dispatcher for this
 * coroutine only. With a null block the coroutine starts and finishes at once, running and
 * reporting nothing.
 */
internal fun CoroutineScope.guardedXLaunch(
    context: CoroutineContext,
    block: (suspend CoroutineScope.() -> Unit)?,
    handler: RequestErrorHandler?,
    mode: LaunchErrorMode
): Job = launch(context) {
    try {
        // Only what the block throws, including what its suspending calls throw, reaches the
        // catches below; a coroutine the block launches as a separate child reports its failure
        // through the Job hierarchy instead.
        block?.invoke(this)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that cancelling the returned Job or the scope ends the
        // coroutine normally and is never shown or logged as an error; this catch has to stay
        // ahead of the Throwable one.
        throw e
    } catch (e: Throwable) {
        // The mode alone picks the route. For example, a failure with responseMsg "busy" and no
        // handler shows "busy" in REQUEST mode, but is only logged in SAFE and QUIET modes.
        when (mode) {
            // A handler answering true stops the default. Any other answer, such as false, Unit or
            // null, lets the default run, and it shows responseMsg only when that is non-empty and
            // XStatic holds a context.
            LaunchErrorMode.REQUEST -> dispatchRequestError(e, handler)
            // The handler's answer is ignored here, so returning false never brings up the default
            // message. A non-RequestException arrives wrapped: for example,
            // IllegalStateException("boom") becomes code CODE_LOCAL (-101) with responseMsg
            // "boom".
            LaunchErrorMode.SAFE -> if (handler != null) handler(e.toRequestException()) else Loger.e("XRequest", e.toString())
            // Any handler is ignored, and the raw throwable is logged rather than its
            // RequestException wrapper.
            LaunchErrorMode.QUIET -> Loger.e("XRequest", e.toString())
        }
    }
}

// safeLaunch
fun CoroutineScope.safeLaunch(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
/**
 * A call passing a block and a handler positionally, or a block followed by a trailing handler
 * lambda, resolves here rather than to safeLaunch_n. This form has non-null types and needs no
 * default arguments.
 */
@JvmName("safeLaunch_h") fun CoroutineScope.safeLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
/**
 * The last parameter is a Unit, which is not a function type, so a trailing lambda can never bind
 * here. This form is reached only by naming an argument such as requestBlock, and block wins when
 * both block and requestBlock are given.
 */
@JvmName("safeLaunch_n") fun CoroutineScope.safeLaunch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    requestBlock: (suspend CoroutineScope.() -> Unit)? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block ?: requestBlock, error, LaunchErrorMode.SAFE)

// catchToastMsg4Paging: a list page's request; the handler gets the error first (true: handled), else the server's message is shown
fun catchToastMsg4Paging(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)

// launchCatching
@JvmName("launchCatching_h") fun CoroutineScope.launchCatching(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
/**
 * Scope-first form, for callers passing the scope as an argument instead of as the receiver; the
 * handler is required and its answer is ignored (SAFE).
 */
@JvmName("launchCatching_scope_h") fun launchCatching(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
/**
 * The handler comes from error when that is non-null, otherwise from catch; catch is only a soft
 * keyword in Kotlin, so it is a legal parameter name.
 */
@JvmName("launchCatching_n") fun CoroutineScope.launchCatching(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    catch: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error ?: catch, LaunchErrorMode.SAFE)
/**
 * If both block and tryBlock are given, block runs and tryBlock is dropped; if neither is given,
 * the Job runs nothing. Handlers are tried in the order error, catchBlock, onError.
 */
@JvmName("launchCatching_scope_n") fun launchCatching(
    scope: CoroutineScope,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    catchBlock: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = scope.guardedXLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: catchBlock ?: onError, LaunchErrorMode.SAFE)

// launchSafely
fun CoroutineScope.launchSafely(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchSafely_h") fun CoroutineScope.launchSafely(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
/**
 * Scope-first forms of launchSafely. They use SAFE mode like the receiver forms, so without a
 * handler a failure is only logged.
 */
@JvmName("launchSafely_scope") fun launchSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchSafely_scope_h") fun launchSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)

// launchSafe
fun CoroutineScope.launchSafe(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
/**
 * onError is the fallback handler name; error wins when both are given.
 */
@JvmName("launchSafe_n") fun CoroutineScope.launchSafe(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error ?: onError, LaunchErrorMode.SAFE)

// launchTryCatch
@JvmName("launchTryCatch_scope_n") fun launchTryCatch(
    scope: CoroutineScope,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    catchBlock: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = scope.guardedXLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: catchBlock, LaunchErrorMode.SAFE)

// runInScope
@JvmName("runInScope_scope") fun runInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
/**
 * The handler receives the wrapped exception, and what it returns is unused.
 */
@JvmName("runInScope_scope_h") fun runInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)

// launchTask, launchJob, launchCoroutine
fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
/**
 * Same behaviour as launchTask: the scope's dispatcher, SAFE mode, and failures only logged with
 * tag XRequest.
 */
fun CoroutineScope.launchJob(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
fun CoroutineScope.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)

// launchUi, launchMain, launchIO
fun CoroutineScope.launchUi(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(Dispatchers.Main, block, null, LaunchErrorMode.SAFE)
/**
 * Dispatchers.Main replaces the scope's dispatcher for this coroutine only; launchUi above behaves
 * identically.
 */
fun CoroutineScope.launchMain(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(Dispatchers.Main, block, null, LaunchErrorMode.SAFE)
/**
 * launchIO exists only with a required handler. The block runs on Dispatchers.IO and the catch
 * runs in the same coroutine, so the handler is called on an IO thread and must switch threads
 * itself before touching views.
 */
@JvmName("launchIO_h") fun CoroutineScope.launchIO(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(Dispatchers.IO, block, error, LaunchErrorMode.SAFE)

// requestLaunch
@JvmName("requestLaunch_h") fun CoroutineScope.requestLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
/**
 * Unlike the SAFE launchers, a handler answering anything but true is followed by the default
 * message.
 */
@JvmName("requestLaunch_scope_h") fun requestLaunch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)

// launchSimpleRequest, launchRequestSafely, launchRequestCatching
fun CoroutineScope.launchSimpleRequest(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
/**
 * With no handler, every failure goes straight to the default handling, which shows responseMsg
 * when it is non-empty.
 */
@JvmName("launchRequestSafely_scope") fun launchRequestSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launchRequestCatching_h") fun CoroutineScope.launchRequestCatching(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)

// requestCatching, requestWithError, requestScope
@JvmName("requestCatching_h") fun CoroutineScope.requestCatching(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
/**
 * requestCatching, requestWithError and requestScope differ only in name: each uses REQUEST mode
 * with a required handler.
 */
@JvmName("requestWithError_h") fun CoroutineScope.requestWithError(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
@JvmName("requestScope_h") fun CoroutineScope.requestScope(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)

// requestWithLoading: the caller shows and hides its loading; the handler gets the error first (true: handled)
fun CoroutineScope.requestWithLoading(callBack: suspend CoroutineScope.() -> Unit, onError: RequestErrorHandler): Job =
    this.guardedXLaunch(EmptyCoroutineContext, callBack, onError, LaunchErrorMode.REQUEST)

// launchRequestQuietly, requestSilent
fun CoroutineScope.launchRequestQuietly(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.QUIET)
/**
 * Same as launchRequestQuietly: failures are logged with tag XRequest and never shown to the user.
 */
fun CoroutineScope.requestSilent(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.QUIET)

// request
fun CoroutineScope.request(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
/**
 * A positional call request(block, handler), or a trailing handler lambda, resolves here.
 * request_eb needs a default argument and request_n takes nullable types, so both lose that tie.
 */
@JvmName("request_h") fun CoroutineScope.request(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
/** [request] with its handler named errorBlock (the record lists' form). */
@JvmName("request_eb") fun CoroutineScope.request(block: suspend CoroutineScope.() -> Unit, errorBlock: RequestErrorHandler, unit: Unit = Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, errorBlock, LaunchErrorMode.REQUEST)
/**
 * The scope parameter is named lifecycleScope, so callers can also pass it by that name.
 */
@JvmName("request_scope_h") fun request(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
/**
 * Serves named calls only, because its trailing Unit keeps trailing lambdas away. error wins over
 * onError.
 */
@JvmName("request_n") fun CoroutineScope.request(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error ?: onError, LaunchErrorMode.REQUEST)
/**
 * block wins over apiFunction, and with neither given the Job runs nothing. Handlers are tried in
 * the order error, onError.
 */
@JvmName("request_scope_n") fun request(
    lifecycleScope: CoroutineScope,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    apiFunction: (suspend CoroutineScope.() -> Unit)? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedXLaunch(EmptyCoroutineContext, block ?: apiFunction, error ?: onError, LaunchErrorMode.REQUEST)

// launch: only where a file imports hb.xrequest.launch (the block, an error handler); other
// calls keep kotlinx's launch.
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
/**
 * Even the one-block form above uses REQUEST mode, so an unhandled failure shows the server's
 * message instead of reaching the scope's exception handling.
 */
@JvmName("launch_h") fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
/**
 * Block aliases are tried in the order block, success, and handler aliases in the order error,
 * fail, errorTransfer. The trailing Unit keeps this form for named calls.
 */
@JvmName("launch_n") fun CoroutineScope.launch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    fail: RequestErrorHandler? = null,
    errorTransfer: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block ?: success, error ?: fail ?: errorTransfer, LaunchErrorMode.REQUEST)

// launchRequest given the scope first: launchRequest(lifecycleScope = scope, { ... }).
@JvmName("launchRequest_scope") fun launchRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
/**
 * A positional call launchRequest(scope, block, handler) resolves here rather than to the
 * scope-first launchRequest with nullable parameters, since these types are non-null and need no
 * defaults.
 */
@JvmName("launchRequest_scope_h") fun launchRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
