/*
 * Gives pages and view models many entry points for starting coroutines. Each one picks a scope, a
 * dispatcher and an error mode and hands them to guardedLaunch, which runs the block inside a
 * single try/catch and routes failures through handleLaunchError. The scope is the receiver, a
 * view model's viewModelScope, or the first argument; the dispatcher stays the scope's own unless
 * the name says Main, IO or Default. Lifecycle helpers tie work to a Lifecycle state, and
 * guardedAsync yields Deferreds that give null on failure. Every countdown goes through
 * countdownFlow, which ticks on the main thread and reports how it ended.
 */
package com.hb.lib.base.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStateAtLeast
import hb.utils.Loger
import hb.xrequest.RequestErrorHandler
import hb.xrequest.dispatchRequestError
import hb.xrequest.toRequestException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Coroutine launchers. Each runs its block in the scope (a ViewModel's viewModelScope when called
// on a ViewModel) and catches what the block throws, cancellation aside:
//  - "safe" launchers pass the error to the handler, or log it when there is none;
//  - "request" launchers pass it to the handler and, unless the handler returns true, to the
//    default request error handling (hb.xrequest), which shows the server's message;
//  - "quiet" launchers only log it.
// The block and handler may be given by position or by any of the names callers use.

internal enum class ErrorMode { SAFE, REQUEST, QUIET }

/**
 * Decides what a caught failure becomes. REQUEST leaves both the handler call and the fallback to
 * dispatchRequestError, which gets the raw Throwable. SAFE first converts it with
 * toRequestException, so a handler always sees the request-error form, and only logs when there is
 * no handler. QUIET logs and never consults the handler.
 */
internal fun handleLaunchError(e: Throwable, handler: RequestErrorHandler?, mode: ErrorMode) {
    when (mode) {
        ErrorMode.REQUEST -> dispatchRequestError(e, handler)
        ErrorMode.SAFE -> if (handler != null) handler(e.toRequestException()) else logLaunchError(e)
        ErrorMode.QUIET -> logLaunchError(e)
    }
}

/**
 * The shared sink for failures nobody handles: one error-level line tagged CoroutineExt with the
 * exception's toString, that is its class and message, and no stack trace.
 */
internal fun logLaunchError(e: Throwable) {
    Loger.e("CoroutineExt", e.toString())
}

/**
 * Builds the coroutine for the launchers from launchSafely through launchOnMessageMain. context is
 * added on top of the scope's own: EmptyCoroutineContext keeps the scope's dispatcher, while
 * Dispatchers.Main, IO or Default replace it for this job only. When the scope has a Job, the
 * returned Job is its child, so the caller can cancel it and it also ends when the scope is
 * cancelled.
 */
internal fun CoroutineScope.guardedLaunch(
    context: CoroutineContext,
    block: (suspend CoroutineScope.() -> Unit)?,
    handler: RequestErrorHandler?,
    mode: ErrorMode
): Job = launch(context) {
    // Only failures thrown into this frame are caught. A coroutine the block starts with its own
    // launch sits outside the try; its failure cancels this job instead and arrives here as a
    // CancellationException.
    try {
        // A null block, possible only through the named overloads when no block name was given,
        // starts a job that completes at once without running anything.
        block?.invoke(this)
    } catch (e: CancellationException) {
        // Caught apart so that cancellation, such as the scope closing or a page leaving
        // mid-request, is not reported as an error through the handler or the log. Rethrowing lets
        // it end the coroutine as usual.
        throw e
    } catch (e: Throwable) {
        // Any other Throwable, Errors included, ends here. The job then completes normally, so a
        // failure in one launcher does not cancel the parent scope or its siblings.
        handleLaunchError(e, handler, mode)
    }
}

/**
 * Runs block on this scope with no handler, in SAFE mode, so a failure ends up only in the log.
 * This is the overload a bare launchSafely { … } resolves to.
 */
fun CoroutineScope.launchSafely(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * A failure goes to error, already converted by toRequestException. With a trailing lambda,
 * launchSafely({ load() }) { e -> show(e) } puts the second lambda in error.
 */
@JvmName("launchSafely_handled")
fun CoroutineScope.launchSafely(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * The trailing unit parameter is not a function type, so a trailing lambda never binds here;
 * callers reach this form by naming arguments. block wins over tryBlock and error over onError:
 * launchSafely(tryBlock = t, onError = h) runs t and hands failures to h. Given both block and
 * tryBlock, only block runs.
 */
@JvmName("launchSafely_named")
fun CoroutineScope.launchSafely(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: onError, ErrorMode.SAFE)

/**
 * Runs in viewModelScope, which starts the block on the main thread and cancels it when the view
 * model is cleared.
 */
fun ViewModel.launchSafely(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * The handler is called inside the coroutine that failed, so here it runs on the main thread too.
 */
@JvmName("launchSafely_handled")
fun ViewModel.launchSafely(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form on viewModelScope with the same fallbacks: block, then tryBlock; error, then onError.
 */
@JvmName("launchSafely_named")
fun ViewModel.launchSafely(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: onError, ErrorMode.SAFE)

/**
 * The scope comes first and may be any CoroutineScope. The extension CoroutineScope.launchSafely
 * compiles to a static method with this same parameter list, so each scope-first form needs its
 * own JvmName to avoid a clash.
 */
@JvmName("launchSafely_scope")
fun launchSafely(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Scope-first form with a positional handler; Java callers see it as launchSafely_scope_handled.
 */
@JvmName("launchSafely_scope_handled")
fun launchSafely(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named scope-first form. Unset arguments fall back as in the receiver form, and a call with
 * neither block nor tryBlock starts a job that does nothing.
 */
@JvmName("launchSafely_scope_named")
fun launchSafely(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: onError, ErrorMode.SAFE)

/** A view model given as the scope: the block runs in its viewModelScope. */
@JvmName("launchSafely_vmscope_named")
fun launchSafely(
    lifecycleScope: ViewModel,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    onError: RequestErrorHandler? = null
): Job = lifecycleScope.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, onError, ErrorMode.SAFE)

/**
 * Takes the view model itself and launches in its viewModelScope. On the JVM it would clash with
 * ViewModel.launchSafely, hence launchSafely_vm.
 */
@JvmName("launchSafely_vm")
fun launchSafely(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * View-model-first form with a handler that receives the converted request exception.
 */
@JvmName("launchSafely_vm_handled")
fun launchSafely(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * View-model-first named form; like every launchSafely form, it never reaches the default request
 * error handling.
 */
@JvmName("launchSafely_vm_named")
fun launchSafely(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: onError, ErrorMode.SAFE)


/**
 * REQUEST mode with no handler: every failure goes to dispatchRequestError with null, that is,
 * straight to the default request error handling.
 */
fun CoroutineScope.launchRequest(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

/**
 * The handler is asked before the default handling. A trailing lambda fills it, as in
 * launchRequest({ load() }) { e -> markFailed(); false }, which also lets the default handling
 * run.
 */
@JvmName("launchRequest_handled")
fun CoroutineScope.launchRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * The block falls back to success; the handler falls back to fail, then errorCallBack.
 * launchRequest(success = s, errorCallBack = h) runs s with h as handler, but adding fail = f
 * makes f the handler and h is never called.
 */
@JvmName("launchRequest_named")
fun CoroutineScope.launchRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    fail: RequestErrorHandler? = null,
    errorCallBack: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block ?: success, error ?: fail ?: errorCallBack, ErrorMode.REQUEST)

/**
 * viewModelScope in REQUEST mode; the default handling runs on the main thread, inside the
 * coroutine that failed.
 */
fun ViewModel.launchRequest(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("launchRequest_handled")
fun ViewModel.launchRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Named view-model form with the success, fail and errorCallBack fallbacks.
 */
@JvmName("launchRequest_named")
fun ViewModel.launchRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    fail: RequestErrorHandler? = null,
    errorCallBack: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block ?: success, error ?: fail ?: errorCallBack, ErrorMode.REQUEST)

/**
 * Scope-first REQUEST form. It is named launchRequest_scope on the JVM because it has the same
 * static signature as the extension.
 */
@JvmName("launchRequest_scope")
fun launchRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("launchRequest_scope_handled")
fun launchRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Scope-first named form; a call naming success and fail runs success with fail as handler.
 */
@JvmName("launchRequest_scope_named")
fun launchRequest(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    fail: RequestErrorHandler? = null,
    errorCallBack: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block ?: success, error ?: fail ?: errorCallBack, ErrorMode.REQUEST)

/**
 * Uses the view model's viewModelScope; clearing the view model cancels the request, and nothing
 * is reported for it.
 */
@JvmName("launchRequest_vm")
fun launchRequest(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("launchRequest_vm_handled")
fun launchRequest(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * View-model-first named REQUEST form, with the same fallbacks as the receiver form.
 */
@JvmName("launchRequest_vm_named")
fun launchRequest(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    fail: RequestErrorHandler? = null,
    errorCallBack: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block ?: success, error ?: fail ?: errorCallBack, ErrorMode.REQUEST)


/**
 * SAFE mode on this scope with no handler: a failure is logged and the job completes normally.
 */
fun CoroutineScope.safeLaunch(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Handler form; the handler gets toRequestException's result, never the raw Throwable.
 */
@JvmName("safeLaunch_handled")
fun CoroutineScope.safeLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Only the block has a second name, executableMethod; the handler has none.
 * safeLaunch(executableMethod = m) runs m, and m is ignored when block is also given.
 */
@JvmName("safeLaunch_named")
fun CoroutineScope.safeLaunch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    executableMethod: (suspend CoroutineScope.() -> Unit)? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block ?: executableMethod, error, ErrorMode.SAFE)

/**
 * viewModelScope form: the work stops without any report when the view model is cleared.
 */
fun ViewModel.safeLaunch(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("safeLaunch_handled")
fun ViewModel.safeLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("safeLaunch_named")
fun ViewModel.safeLaunch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    executableMethod: (suspend CoroutineScope.() -> Unit)? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block ?: executableMethod, error, ErrorMode.SAFE)

/**
 * Scope-first form; the JvmName safeLaunch_scope keeps it apart from the extension's identical
 * static method.
 */
@JvmName("safeLaunch_scope")
fun safeLaunch(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("safeLaunch_scope_handled")
fun safeLaunch(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first named form, in which executableMethod stands in for block.
 */
@JvmName("safeLaunch_scope_named")
fun safeLaunch(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    executableMethod: (suspend CoroutineScope.() -> Unit)? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block ?: executableMethod, error, ErrorMode.SAFE)

@JvmName("safeLaunch_vm")
fun safeLaunch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("safeLaunch_vm_handled")
fun safeLaunch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * View-model-first named form, with the same fallback from block to executableMethod.
 */
@JvmName("safeLaunch_vm_named")
fun safeLaunch(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    executableMethod: (suspend CoroutineScope.() -> Unit)? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block ?: executableMethod, error, ErrorMode.SAFE)


/**
 * SAFE mode with no handler: failures are logged under the CoroutineExt tag.
 */
fun CoroutineScope.launchCatching(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * With a handler the log is skipped, and the handler alone sees the failure.
 */
@JvmName("launchCatching_handled")
fun CoroutineScope.launchCatching(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * The block has no second name here. The handler is error, else errorBlock, else onError, so
 * launchCatching(block = b, errorBlock = e1, onError = e2) reports to e1 only.
 */
@JvmName("launchCatching_named")
fun CoroutineScope.launchCatching(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error ?: errorBlock ?: onError, ErrorMode.SAFE)

fun ViewModel.launchCatching(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchCatching_handled")
fun ViewModel.launchCatching(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named viewModelScope form with the error, errorBlock and onError chain.
 */
@JvmName("launchCatching_named")
fun ViewModel.launchCatching(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error ?: errorBlock ?: onError, ErrorMode.SAFE)

/**
 * Scope-first form; the caller's scope decides the dispatcher and when the job is cancelled.
 */
@JvmName("launchCatching_scope")
fun launchCatching(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchCatching_scope_handled")
fun launchCatching(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first named form; without block, the launched job runs nothing.
 */
@JvmName("launchCatching_scope_named")
fun launchCatching(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error ?: errorBlock ?: onError, ErrorMode.SAFE)

@JvmName("launchCatching_vm")
fun launchCatching(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchCatching_vm_handled")
fun launchCatching(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * View-model-first named form, taking the same three handler names.
 */
@JvmName("launchCatching_vm_named")
fun launchCatching(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error ?: errorBlock ?: onError, ErrorMode.SAFE)


/**
 * SAFE mode on this scope; it behaves the same as launchSafely with no handler.
 */
fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Handler form: a failure is converted with toRequestException and handed over, and nothing is
 * logged.
 */
@JvmName("launchTask_handled")
fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form with only block and error; a call without block starts an empty job.
 */
@JvmName("launchTask_named")
fun CoroutineScope.launchTask(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Runs in viewModelScope with the SAFE failure handling.
 */
fun ViewModel.launchTask(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchTask_handled")
fun ViewModel.launchTask(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchTask_named")
fun ViewModel.launchTask(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchTask_scope")
fun launchTask(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchTask_scope_handled")
fun launchTask(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchTask_scope_named")
fun launchTask(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * The view model argument supplies the scope; the JVM name is launchTask_vm.
 */
@JvmName("launchTask_vm")
fun launchTask(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchTask_vm_handled")
fun launchTask(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchTask_vm_named")
fun launchTask(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * Shares its name with kotlinx.coroutines.launch, which also accepts a single trailing lambda on a
 * CoroutineScope. Only this one catches failures, so a caller should check which one its imports
 * resolve to.
 */
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Guarded launch with a handler that gets the converted request exception.
 */
@JvmName("launch_handled")
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form. Unlike kotlinx's launch, there is no context or start parameter here, and the
 * scope's dispatcher is used as is.
 */
@JvmName("launch_named")
fun CoroutineScope.launch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * ViewModel has no launch member of its own, so this runs block in viewModelScope with SAFE
 * handling.
 */
fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launch_handled")
fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launch_named")
fun ViewModel.launch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first launch; the JVM name launch_scope keeps it apart from the extension form.
 */
@JvmName("launch_scope")
fun launch(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launch_scope_handled")
fun launch(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launch_scope_named")
fun launch(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * View-model-first launch in viewModelScope.
 */
@JvmName("launch_vm")
fun launch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launch_vm_handled")
fun launch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launch_vm_named")
fun launch(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * REQUEST mode on this scope; without a handler, every failure goes to the default request error
 * handling.
 */
fun CoroutineScope.launchViewModelRequest(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

/**
 * Positional handler; REQUEST mode passes it to dispatchRequestError together with the raw
 * Throwable.
 */
@JvmName("launchViewModelRequest_handled")
fun CoroutineScope.launchViewModelRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * The handler falls back from error to onError; the block has no second name.
 */
@JvmName("launchViewModelRequest_named")
fun CoroutineScope.launchViewModelRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error ?: onError, ErrorMode.REQUEST)

/**
 * viewModelScope in REQUEST mode. Nothing is reported when the view model is cleared mid-request,
 * since cancellation is rethrown.
 */
fun ViewModel.launchViewModelRequest(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("launchViewModelRequest_handled")
fun ViewModel.launchViewModelRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Named view-model form with error, then onError.
 */
@JvmName("launchViewModelRequest_named")
fun ViewModel.launchViewModelRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error ?: onError, ErrorMode.REQUEST)

@JvmName("launchViewModelRequest_scope")
fun launchViewModelRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("launchViewModelRequest_scope_handled")
fun launchViewModelRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Scope-first named form with the same onError fallback.
 */
@JvmName("launchViewModelRequest_scope_named")
fun launchViewModelRequest(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error ?: onError, ErrorMode.REQUEST)

@JvmName("launchViewModelRequest_vm")
fun launchViewModelRequest(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("launchViewModelRequest_vm_handled")
fun launchViewModelRequest(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * View-model-first named form; launchViewModelRequest_vm_named on the JVM.
 */
@JvmName("launchViewModelRequest_vm_named")
fun launchViewModelRequest(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error ?: onError, ErrorMode.REQUEST)


/**
 * SAFE mode on this scope with no handler: the failure is logged, and siblings in the scope keep
 * running.
 */
fun CoroutineScope.launchSafe(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * With a handler, which runs on the scope's dispatcher inside the coroutine that failed.
 */
@JvmName("launchSafe_handled")
fun CoroutineScope.launchSafe(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form with only block and error.
 */
@JvmName("launchSafe_named")
fun CoroutineScope.launchSafe(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * viewModelScope form of launchSafe.
 */
fun ViewModel.launchSafe(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchSafe_handled")
fun ViewModel.launchSafe(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchSafe_named")
fun ViewModel.launchSafe(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form; the scope argument also decides when the job is cancelled.
 */
@JvmName("launchSafe_scope")
fun launchSafe(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchSafe_scope_handled")
fun launchSafe(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchSafe_scope_named")
fun launchSafe(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * View-model-first form; failures are logged only.
 */
@JvmName("launchSafe_vm")
fun launchSafe(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchSafe_vm_handled")
fun launchSafe(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchSafe_vm_named")
fun launchSafe(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * SAFE mode with no handler. The returned Job lets the caller cancel the work, which then ends
 * without any report.
 */
fun CoroutineScope.launchJob(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Handler form; the handler receives the converted exception.
 */
@JvmName("launchJob_handled")
fun CoroutineScope.launchJob(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form; block may be left out, giving a job that completes at once.
 */
@JvmName("launchJob_named")
fun CoroutineScope.launchJob(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * viewModelScope form, cancelled when the view model is cleared.
 */
fun ViewModel.launchJob(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchJob_handled")
fun ViewModel.launchJob(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchJob_named")
fun ViewModel.launchJob(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form, with the JVM name launchJob_scope.
 */
@JvmName("launchJob_scope")
fun launchJob(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchJob_scope_handled")
fun launchJob(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchJob_scope_named")
fun launchJob(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * View-model-first form in viewModelScope.
 */
@JvmName("launchJob_vm")
fun launchJob(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchJob_vm_handled")
fun launchJob(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchJob_vm_named")
fun launchJob(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * REQUEST mode on this scope; a failure without a handler goes to the default request error
 * handling.
 */
fun CoroutineScope.request(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

/**
 * Handler form: request({ load() }) { e -> … } puts the trailing lambda in error.
 */
@JvmName("request_handled")
fun CoroutineScope.request(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Named form with only block and error, in REQUEST mode.
 */
@JvmName("request_named")
fun CoroutineScope.request(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * viewModelScope form in REQUEST mode.
 */
fun ViewModel.request(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("request_handled")
fun ViewModel.request(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("request_named")
fun ViewModel.request(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Scope-first REQUEST form; request_scope on the JVM.
 */
@JvmName("request_scope")
fun request(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("request_scope_handled")
fun request(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("request_scope_named")
fun request(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * View-model-first REQUEST form.
 */
@JvmName("request_vm")
fun request(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("request_vm_handled")
fun request(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * View-model-first named REQUEST form; an unset block launches nothing and reports nothing.
 */
@JvmName("request_vm_named")
fun request(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)


/**
 * SAFE mode; this overload has no handler, so the failure is only logged.
 */
fun CoroutineScope.launchWithHandler(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Handler form; the handler takes the place of the log entirely.
 */
@JvmName("launchWithHandler_handled")
fun CoroutineScope.launchWithHandler(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form with block and error.
 */
@JvmName("launchWithHandler_named")
fun CoroutineScope.launchWithHandler(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

fun ViewModel.launchWithHandler(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithHandler_handled")
fun ViewModel.launchWithHandler(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithHandler_named")
fun ViewModel.launchWithHandler(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form; the scope's dispatcher runs both the block and the handler.
 */
@JvmName("launchWithHandler_scope")
fun launchWithHandler(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithHandler_scope_handled")
fun launchWithHandler(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithHandler_scope_named")
fun launchWithHandler(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithHandler_vm")
fun launchWithHandler(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithHandler_vm_handled")
fun launchWithHandler(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithHandler_vm_named")
fun launchWithHandler(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * SAFE mode on this scope with no handler; the failure only reaches the log.
 */
fun CoroutineScope.launchWithErrorHandler(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Positional handler, which is given the request exception built by toRequestException.
 */
@JvmName("launchWithErrorHandler_handled")
fun CoroutineScope.launchWithErrorHandler(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form with block and error only.
 */
@JvmName("launchWithErrorHandler_named")
fun CoroutineScope.launchWithErrorHandler(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Runs in viewModelScope in SAFE mode.
 */
fun ViewModel.launchWithErrorHandler(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithErrorHandler_handled")
fun ViewModel.launchWithErrorHandler(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithErrorHandler_named")
fun ViewModel.launchWithErrorHandler(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form; the JVM name is launchWithErrorHandler_scope.
 */
@JvmName("launchWithErrorHandler_scope")
fun launchWithErrorHandler(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithErrorHandler_scope_handled")
fun launchWithErrorHandler(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithErrorHandler_scope_named")
fun launchWithErrorHandler(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * View-model-first form using viewModelScope.
 */
@JvmName("launchWithErrorHandler_vm")
fun launchWithErrorHandler(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithErrorHandler_vm_handled")
fun launchWithErrorHandler(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithErrorHandler_vm_named")
fun launchWithErrorHandler(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * SAFE mode with no handler: failures are logged and the job completes normally.
 */
fun CoroutineScope.launchWithError(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Handler form; nothing is logged when the handler is set.
 */
@JvmName("launchWithError_handled")
fun CoroutineScope.launchWithError(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form; neither block nor error has a second name.
 */
@JvmName("launchWithError_named")
fun CoroutineScope.launchWithError(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

fun ViewModel.launchWithError(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithError_handled")
fun ViewModel.launchWithError(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithError_named")
fun ViewModel.launchWithError(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form in SAFE mode.
 */
@JvmName("launchWithError_scope")
fun launchWithError(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithError_scope_handled")
fun launchWithError(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithError_scope_named")
fun launchWithError(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithError_vm")
fun launchWithError(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithError_vm_handled")
fun launchWithError(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithError_vm_named")
fun launchWithError(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * SAFE mode on this scope; whatever block throws, other than cancellation, is logged.
 */
fun CoroutineScope.launchWithCatch(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Handler form; the handler is given the converted request exception.
 */
@JvmName("launchWithCatch_handled")
fun CoroutineScope.launchWithCatch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form; block may be omitted.
 */
@JvmName("launchWithCatch_named")
fun CoroutineScope.launchWithCatch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * viewModelScope form of launchWithCatch.
 */
fun ViewModel.launchWithCatch(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithCatch_handled")
fun ViewModel.launchWithCatch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithCatch_named")
fun ViewModel.launchWithCatch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form; launchWithCatch_scope on the JVM.
 */
@JvmName("launchWithCatch_scope")
fun launchWithCatch(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithCatch_scope_handled")
fun launchWithCatch(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithCatch_scope_named")
fun launchWithCatch(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * View-model-first form.
 */
@JvmName("launchWithCatch_vm")
fun launchWithCatch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithCatch_vm_handled")
fun launchWithCatch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithCatch_vm_named")
fun launchWithCatch(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * Forces Dispatchers.Main over the scope's own dispatcher. Main is not the immediate dispatcher,
 * so even from the main thread the block is posted and starts after the current work returns, not
 * inside this call.
 */
fun CoroutineScope.launchMain(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(Dispatchers.Main, block, null, ErrorMode.SAFE)

/**
 * Handler form; the handler also runs on the main thread.
 */
@JvmName("launchMain_handled")
fun CoroutineScope.launchMain(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

/**
 * Named form on Dispatchers.Main.
 */
@JvmName("launchMain_named")
fun CoroutineScope.launchMain(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

/**
 * viewModelScope already starts on Main.immediate, but this form still dispatches through
 * Dispatchers.Main, so the block is posted rather than run at once.
 */
fun ViewModel.launchMain(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(Dispatchers.Main, block, null, ErrorMode.SAFE)

@JvmName("launchMain_handled")
fun ViewModel.launchMain(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

@JvmName("launchMain_named")
fun ViewModel.launchMain(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

/**
 * Scope-first form; even a scope bound to a background dispatcher runs this block on the main
 * thread.
 */
@JvmName("launchMain_scope")
fun launchMain(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(Dispatchers.Main, block, null, ErrorMode.SAFE)

@JvmName("launchMain_scope_handled")
fun launchMain(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

@JvmName("launchMain_scope_named")
fun launchMain(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

/**
 * View-model-first form on Dispatchers.Main.
 */
@JvmName("launchMain_vm")
fun launchMain(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(Dispatchers.Main, block, null, ErrorMode.SAFE)

@JvmName("launchMain_vm_handled")
fun launchMain(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

@JvmName("launchMain_vm_named")
fun launchMain(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)


/**
 * REQUEST mode, not SAFE: a failure without a handler goes to the default request error handling
 * rather than to the log.
 */
fun CoroutineScope.safeRequest(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

/**
 * Handler form in REQUEST mode.
 */
@JvmName("safeRequest_handled")
fun CoroutineScope.safeRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Named form with block and error.
 */
@JvmName("safeRequest_named")
fun CoroutineScope.safeRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * viewModelScope form in REQUEST mode.
 */
fun ViewModel.safeRequest(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("safeRequest_handled")
fun ViewModel.safeRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("safeRequest_named")
fun ViewModel.safeRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Scope-first REQUEST form; safeRequest_scope on the JVM.
 */
@JvmName("safeRequest_scope")
fun safeRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("safeRequest_scope_handled")
fun safeRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("safeRequest_scope_named")
fun safeRequest(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * View-model-first REQUEST form.
 */
@JvmName("safeRequest_vm")
fun safeRequest(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("safeRequest_vm_handled")
fun safeRequest(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("safeRequest_vm_named")
fun safeRequest(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)


/**
 * REQUEST mode on this scope; without the handler argument, every failure goes to the default
 * handling.
 */
fun CoroutineScope.requestWithHandler(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

/**
 * Handler form; REQUEST mode hands the raw Throwable and the handler to dispatchRequestError
 * together.
 */
@JvmName("requestWithHandler_handled")
fun CoroutineScope.requestWithHandler(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Named form with block and error only.
 */
@JvmName("requestWithHandler_named")
fun CoroutineScope.requestWithHandler(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * viewModelScope form in REQUEST mode.
 */
fun ViewModel.requestWithHandler(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("requestWithHandler_handled")
fun ViewModel.requestWithHandler(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("requestWithHandler_named")
fun ViewModel.requestWithHandler(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Scope-first REQUEST form.
 */
@JvmName("requestWithHandler_scope")
fun requestWithHandler(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("requestWithHandler_scope_handled")
fun requestWithHandler(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("requestWithHandler_scope_named")
fun requestWithHandler(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * View-model-first REQUEST form in viewModelScope.
 */
@JvmName("requestWithHandler_vm")
fun requestWithHandler(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("requestWithHandler_vm_handled")
fun requestWithHandler(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("requestWithHandler_vm_named")
fun requestWithHandler(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)


/**
 * SAFE mode on this scope without a handler; failures are logged.
 */
fun CoroutineScope.launchX(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Handler form of launchX; the handler replaces the log.
 */
@JvmName("launchX_handled")
fun CoroutineScope.launchX(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form; an omitted block gives a job that does nothing.
 */
@JvmName("launchX_named")
fun CoroutineScope.launchX(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

fun ViewModel.launchX(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchX_handled")
fun ViewModel.launchX(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchX_named")
fun ViewModel.launchX(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form, with the JVM name launchX_scope.
 */
@JvmName("launchX_scope")
fun launchX(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchX_scope_handled")
fun launchX(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchX_scope_named")
fun launchX(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchX_vm")
fun launchX(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchX_vm_handled")
fun launchX(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchX_vm_named")
fun launchX(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * SAFE mode on this scope with no handler; the block runs on the scope's own dispatcher.
 */
fun CoroutineScope.launchBinFlow(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Handler form; the handler replaces the log.
 */
@JvmName("launchBinFlow_handled")
fun CoroutineScope.launchBinFlow(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form with block and error.
 */
@JvmName("launchBinFlow_named")
fun CoroutineScope.launchBinFlow(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * viewModelScope form in SAFE mode.
 */
fun ViewModel.launchBinFlow(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchBinFlow_handled")
fun ViewModel.launchBinFlow(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchBinFlow_named")
fun ViewModel.launchBinFlow(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form of launchBinFlow.
 */
@JvmName("launchBinFlow_scope")
fun launchBinFlow(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchBinFlow_scope_handled")
fun launchBinFlow(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchBinFlow_scope_named")
fun launchBinFlow(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchBinFlow_vm")
fun launchBinFlow(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchBinFlow_vm_handled")
fun launchBinFlow(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchBinFlow_vm_named")
fun launchBinFlow(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * SAFE mode on this scope with no handler.
 */
fun CoroutineScope.launchBlock(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Handler form; failures reach the handler as request exceptions.
 */
@JvmName("launchBlock_handled")
fun CoroutineScope.launchBlock(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form with block and error only.
 */
@JvmName("launchBlock_named")
fun CoroutineScope.launchBlock(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

fun ViewModel.launchBlock(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchBlock_handled")
fun ViewModel.launchBlock(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchBlock_named")
fun ViewModel.launchBlock(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form; launchBlock_scope on the JVM.
 */
@JvmName("launchBlock_scope")
fun launchBlock(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchBlock_scope_handled")
fun launchBlock(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchBlock_scope_named")
fun launchBlock(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchBlock_vm")
fun launchBlock(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchBlock_vm_handled")
fun launchBlock(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchBlock_vm_named")
fun launchBlock(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * SAFE mode on this scope; failures without a handler are logged.
 */
fun CoroutineScope.launchDsl(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchDsl_handled")
fun CoroutineScope.launchDsl(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form with block and error.
 */
@JvmName("launchDsl_named")
fun CoroutineScope.launchDsl(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

fun ViewModel.launchDsl(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchDsl_handled")
fun ViewModel.launchDsl(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchDsl_named")
fun ViewModel.launchDsl(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form in SAFE mode.
 */
@JvmName("launchDsl_scope")
fun launchDsl(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchDsl_scope_handled")
fun launchDsl(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchDsl_scope_named")
fun launchDsl(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchDsl_vm")
fun launchDsl(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchDsl_vm_handled")
fun launchDsl(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchDsl_vm_named")
fun launchDsl(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * Forces Dispatchers.IO: block runs on a background thread, so UI work inside it needs
 * withContext(Dispatchers.Main). Failures are logged.
 */
fun CoroutineScope.launchOnIO(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(Dispatchers.IO, block, null, ErrorMode.SAFE)

/**
 * The handler runs on the IO thread where the block failed, so it too must switch to the main
 * thread before touching views.
 */
@JvmName("launchOnIO_handled")
fun CoroutineScope.launchOnIO(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(Dispatchers.IO, block, error, ErrorMode.SAFE)

/**
 * Named form on Dispatchers.IO.
 */
@JvmName("launchOnIO_named")
fun CoroutineScope.launchOnIO(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(Dispatchers.IO, block, error, ErrorMode.SAFE)

/**
 * viewModelScope form; clearing the view model still cancels the job, even though the block runs
 * on IO.
 */
fun ViewModel.launchOnIO(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(Dispatchers.IO, block, null, ErrorMode.SAFE)

@JvmName("launchOnIO_handled")
fun ViewModel.launchOnIO(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(Dispatchers.IO, block, error, ErrorMode.SAFE)

@JvmName("launchOnIO_named")
fun ViewModel.launchOnIO(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(Dispatchers.IO, block, error, ErrorMode.SAFE)

/**
 * Scope-first form on Dispatchers.IO.
 */
@JvmName("launchOnIO_scope")
fun launchOnIO(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(Dispatchers.IO, block, null, ErrorMode.SAFE)

@JvmName("launchOnIO_scope_handled")
fun launchOnIO(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(Dispatchers.IO, block, error, ErrorMode.SAFE)

@JvmName("launchOnIO_scope_named")
fun launchOnIO(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(Dispatchers.IO, block, error, ErrorMode.SAFE)

/**
 * View-model-first form on Dispatchers.IO.
 */
@JvmName("launchOnIO_vm")
fun launchOnIO(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(Dispatchers.IO, block, null, ErrorMode.SAFE)

@JvmName("launchOnIO_vm_handled")
fun launchOnIO(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(Dispatchers.IO, block, error, ErrorMode.SAFE)

@JvmName("launchOnIO_vm_named")
fun launchOnIO(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(Dispatchers.IO, block, error, ErrorMode.SAFE)


/**
 * QUIET mode: a failure is only logged, and the default request error handling is never called.
 */
fun CoroutineScope.launchQuietRequest(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.QUIET)

@JvmName("launchQuietRequest_handled")
fun CoroutineScope.launchQuietRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

/**
 * Named QUIET form with block and error.
 */
@JvmName("launchQuietRequest_named")
fun CoroutineScope.launchQuietRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

/**
 * viewModelScope form in QUIET mode.
 */
fun ViewModel.launchQuietRequest(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.QUIET)

@JvmName("launchQuietRequest_handled")
fun ViewModel.launchQuietRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

@JvmName("launchQuietRequest_named")
fun ViewModel.launchQuietRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

/**
 * Scope-first QUIET form.
 */
@JvmName("launchQuietRequest_scope")
fun launchQuietRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.QUIET)

@JvmName("launchQuietRequest_scope_handled")
fun launchQuietRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

@JvmName("launchQuietRequest_scope_named")
fun launchQuietRequest(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

/**
 * View-model-first QUIET form in viewModelScope.
 */
@JvmName("launchQuietRequest_vm")
fun launchQuietRequest(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.QUIET)

@JvmName("launchQuietRequest_vm_handled")
fun launchQuietRequest(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

@JvmName("launchQuietRequest_vm_named")
fun launchQuietRequest(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)


/**
 * SAFE mode on this scope with no handler: failures are logged.
 */
fun CoroutineScope.launchSafety(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Handler form; the handler gets toRequestException's result.
 */
@JvmName("launchSafety_handled")
fun CoroutineScope.launchSafety(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form with block and error only.
 */
@JvmName("launchSafety_named")
fun CoroutineScope.launchSafety(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

fun ViewModel.launchSafety(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchSafety_handled")
fun ViewModel.launchSafety(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchSafety_named")
fun ViewModel.launchSafety(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form of launchSafety.
 */
@JvmName("launchSafety_scope")
fun launchSafety(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchSafety_scope_handled")
fun launchSafety(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchSafety_scope_named")
fun launchSafety(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchSafety_vm")
fun launchSafety(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchSafety_vm_handled")
fun launchSafety(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchSafety_vm_named")
fun launchSafety(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * QUIET mode on this scope: every failure other than cancellation is logged, and nothing else
 * happens.
 */
fun CoroutineScope.launchSilently(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.QUIET)

@JvmName("launchSilently_handled")
fun CoroutineScope.launchSilently(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

/**
 * Named QUIET form.
 */
@JvmName("launchSilently_named")
fun CoroutineScope.launchSilently(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

/**
 * viewModelScope form in QUIET mode.
 */
fun ViewModel.launchSilently(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.QUIET)

@JvmName("launchSilently_handled")
fun ViewModel.launchSilently(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

@JvmName("launchSilently_named")
fun ViewModel.launchSilently(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

/**
 * Scope-first QUIET form; launchSilently_scope on the JVM.
 */
@JvmName("launchSilently_scope")
fun launchSilently(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.QUIET)

@JvmName("launchSilently_scope_handled")
fun launchSilently(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

@JvmName("launchSilently_scope_named")
fun launchSilently(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

/**
 * View-model-first QUIET form.
 */
@JvmName("launchSilently_vm")
fun launchSilently(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.QUIET)

@JvmName("launchSilently_vm_handled")
fun launchSilently(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)

@JvmName("launchSilently_vm_named")
fun launchSilently(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.QUIET)


/**
 * REQUEST mode on this scope; with no handler, every failure goes to the default request error
 * handling.
 */
fun CoroutineScope.launchSimpleViewModelRequest(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

/**
 * Handler form in REQUEST mode.
 */
@JvmName("launchSimpleViewModelRequest_handled")
fun CoroutineScope.launchSimpleViewModelRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Named form; neither block nor error has a second name.
 */
@JvmName("launchSimpleViewModelRequest_named")
fun CoroutineScope.launchSimpleViewModelRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * viewModelScope form in REQUEST mode.
 */
fun ViewModel.launchSimpleViewModelRequest(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("launchSimpleViewModelRequest_handled")
fun ViewModel.launchSimpleViewModelRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("launchSimpleViewModelRequest_named")
fun ViewModel.launchSimpleViewModelRequest(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Scope-first REQUEST form.
 */
@JvmName("launchSimpleViewModelRequest_scope")
fun launchSimpleViewModelRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("launchSimpleViewModelRequest_scope_handled")
fun launchSimpleViewModelRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("launchSimpleViewModelRequest_scope_named")
fun launchSimpleViewModelRequest(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * View-model-first REQUEST form.
 */
@JvmName("launchSimpleViewModelRequest_vm")
fun launchSimpleViewModelRequest(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("launchSimpleViewModelRequest_vm_handled")
fun launchSimpleViewModelRequest(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("launchSimpleViewModelRequest_vm_named")
fun launchSimpleViewModelRequest(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)


/**
 * SAFE mode with no handler: failures are logged.
 */
fun CoroutineScope.launchWithErrCallback(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * With the error callback, which is called in place of the log.
 */
@JvmName("launchWithErrCallback_handled")
fun CoroutineScope.launchWithErrCallback(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form with block and error.
 */
@JvmName("launchWithErrCallback_named")
fun CoroutineScope.launchWithErrCallback(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

fun ViewModel.launchWithErrCallback(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithErrCallback_handled")
fun ViewModel.launchWithErrCallback(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithErrCallback_named")
fun ViewModel.launchWithErrCallback(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithErrCallback_scope")
fun launchWithErrCallback(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithErrCallback_scope_handled")
fun launchWithErrCallback(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithErrCallback_scope_named")
fun launchWithErrCallback(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithErrCallback_vm")
fun launchWithErrCallback(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("launchWithErrCallback_vm_handled")
fun launchWithErrCallback(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("launchWithErrCallback_vm_named")
fun launchWithErrCallback(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * SAFE mode on this scope with no handler.
 */
fun CoroutineScope.scopeLaunch(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("scopeLaunch_handled")
fun CoroutineScope.scopeLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form; an omitted block launches nothing.
 */
@JvmName("scopeLaunch_named")
fun CoroutineScope.scopeLaunch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

fun ViewModel.scopeLaunch(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("scopeLaunch_handled")
fun ViewModel.scopeLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("scopeLaunch_named")
fun ViewModel.scopeLaunch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form; the JVM name is scopeLaunch_scope.
 */
@JvmName("scopeLaunch_scope")
fun scopeLaunch(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("scopeLaunch_scope_handled")
fun scopeLaunch(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("scopeLaunch_scope_named")
fun scopeLaunch(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("scopeLaunch_vm")
fun scopeLaunch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("scopeLaunch_vm_handled")
fun scopeLaunch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("scopeLaunch_vm_named")
fun scopeLaunch(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * A CoroutineScope receiver is accepted too; the block then runs in that scope, not in any
 * viewModelScope.
 */
fun CoroutineScope.viewModelLaunch(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

/**
 * Handler form on this scope.
 */
@JvmName("viewModelLaunch_handled")
fun CoroutineScope.viewModelLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Named form on this scope.
 */
@JvmName("viewModelLaunch_named")
fun CoroutineScope.viewModelLaunch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * The ViewModel form: viewModelScope in SAFE mode.
 */
fun ViewModel.viewModelLaunch(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("viewModelLaunch_handled")
fun ViewModel.viewModelLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("viewModelLaunch_named")
fun ViewModel.viewModelLaunch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * Scope-first form; the given scope is used as is.
 */
@JvmName("viewModelLaunch_scope")
fun viewModelLaunch(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("viewModelLaunch_scope_handled")
fun viewModelLaunch(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("viewModelLaunch_scope_named")
fun viewModelLaunch(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

/**
 * View-model-first form in viewModelScope.
 */
@JvmName("viewModelLaunch_vm")
fun viewModelLaunch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.SAFE)

@JvmName("viewModelLaunch_vm_handled")
fun viewModelLaunch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)

@JvmName("viewModelLaunch_vm_named")
fun viewModelLaunch(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.SAFE)


/**
 * REQUEST mode on this scope: without a handler, failures go to the default request error
 * handling.
 */
fun CoroutineScope.communal(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

/**
 * Handler form in REQUEST mode.
 */
@JvmName("communal_handled")
fun CoroutineScope.communal(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Named REQUEST form.
 */
@JvmName("communal_named")
fun CoroutineScope.communal(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * viewModelScope form in REQUEST mode.
 */
fun ViewModel.communal(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("communal_handled")
fun ViewModel.communal(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("communal_named")
fun ViewModel.communal(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * Scope-first REQUEST form, with the JVM name communal_scope.
 */
@JvmName("communal_scope")
fun communal(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("communal_scope_handled")
fun communal(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("communal_scope_named")
fun communal(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

/**
 * View-model-first REQUEST form.
 */
@JvmName("communal_vm")
fun communal(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, null, ErrorMode.REQUEST)

@JvmName("communal_vm_handled")
fun communal(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)

@JvmName("communal_vm_named")
fun communal(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(EmptyCoroutineContext, block, error, ErrorMode.REQUEST)


/**
 * Forces Dispatchers.Default, the pool sized to the CPU cores that is meant for computation; the
 * block and the handler both run off the main thread.
 */
fun CoroutineScope.launchDefault(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(Dispatchers.Default, block, null, ErrorMode.SAFE)

/**
 * Handler form; the handler runs on a Default thread, not the main one.
 */
@JvmName("launchDefault_handled")
fun CoroutineScope.launchDefault(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(Dispatchers.Default, block, error, ErrorMode.SAFE)

/**
 * Named form on Dispatchers.Default.
 */
@JvmName("launchDefault_named")
fun CoroutineScope.launchDefault(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(Dispatchers.Default, block, error, ErrorMode.SAFE)

/**
 * viewModelScope form on Dispatchers.Default; clearing the view model still cancels it.
 */
fun ViewModel.launchDefault(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(Dispatchers.Default, block, null, ErrorMode.SAFE)

@JvmName("launchDefault_handled")
fun ViewModel.launchDefault(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(Dispatchers.Default, block, error, ErrorMode.SAFE)

@JvmName("launchDefault_named")
fun ViewModel.launchDefault(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(Dispatchers.Default, block, error, ErrorMode.SAFE)

/**
 * Scope-first form on Dispatchers.Default.
 */
@JvmName("launchDefault_scope")
fun launchDefault(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(Dispatchers.Default, block, null, ErrorMode.SAFE)

@JvmName("launchDefault_scope_handled")
fun launchDefault(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(Dispatchers.Default, block, error, ErrorMode.SAFE)

@JvmName("launchDefault_scope_named")
fun launchDefault(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(Dispatchers.Default, block, error, ErrorMode.SAFE)

/**
 * View-model-first form on Dispatchers.Default.
 */
@JvmName("launchDefault_vm")
fun launchDefault(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(Dispatchers.Default, block, null, ErrorMode.SAFE)

@JvmName("launchDefault_vm_handled")
fun launchDefault(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(Dispatchers.Default, block, error, ErrorMode.SAFE)

@JvmName("launchDefault_vm_named")
fun launchDefault(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(Dispatchers.Default, block, error, ErrorMode.SAFE)


/**
 * Same as launchMain: Dispatchers.Main in SAFE mode, so the block is posted to the main thread
 * even when called from it.
 */
fun CoroutineScope.launchOnMessageMain(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedLaunch(Dispatchers.Main, block, null, ErrorMode.SAFE)

/**
 * Handler form; the handler also runs on the main thread.
 */
@JvmName("launchOnMessageMain_handled")
fun CoroutineScope.launchOnMessageMain(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

/**
 * Named form on Dispatchers.Main.
 */
@JvmName("launchOnMessageMain_named")
fun CoroutineScope.launchOnMessageMain(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

/**
 * viewModelScope form, dispatched through Dispatchers.Main.
 */
fun ViewModel.launchOnMessageMain(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.guardedLaunch(Dispatchers.Main, block, null, ErrorMode.SAFE)

@JvmName("launchOnMessageMain_handled")
fun ViewModel.launchOnMessageMain(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModelScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

@JvmName("launchOnMessageMain_named")
fun ViewModel.launchOnMessageMain(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

/**
 * Scope-first form on Dispatchers.Main.
 */
@JvmName("launchOnMessageMain_scope")
fun launchOnMessageMain(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedLaunch(Dispatchers.Main, block, null, ErrorMode.SAFE)

@JvmName("launchOnMessageMain_scope_handled")
fun launchOnMessageMain(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

@JvmName("launchOnMessageMain_scope_named")
fun launchOnMessageMain(
    lifecycleScope: CoroutineScope, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

/**
 * View-model-first form on Dispatchers.Main.
 */
@JvmName("launchOnMessageMain_vm")
fun launchOnMessageMain(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job =
    viewModel.viewModelScope.guardedLaunch(Dispatchers.Main, block, null, ErrorMode.SAFE)

@JvmName("launchOnMessageMain_vm_handled")
fun launchOnMessageMain(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)

/**
 * View-model-first named form on Dispatchers.Main.
 */
@JvmName("launchOnMessageMain_vm_named")
fun launchOnMessageMain(
    viewModel: ViewModel, block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedLaunch(Dispatchers.Main, block, error, ErrorMode.SAFE)


// ---- lifecycle-bound launchers ----

/**
 * Runs [block] in the lifecycle's scope while the lifecycle is at least [state]: the block
 * pauses below it and is cancelled when the lifecycle is destroyed.
 */
fun Lifecycle.launchWhenState(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): Job =
    coroutineScope.launch {
        // whenStateAtLeast is deprecated, hence the suppression. It runs block once on a
        // dispatcher that holds queued work while the lifecycle is below state. The block is
        // therefore paused at its next suspension, not cancelled, and resumes when the state is
        // reached again.
        @Suppress("DEPRECATION")
        whenStateAtLeast(state, block)
    }

/**
 * Top-level form of the call above. The extension compiles to a static method with the same
 * parameters, so this one needs the JvmName launchWhenState_top.
 */
@JvmName("launchWhenState_top")
fun launchWhenState(lifecycle: Lifecycle, state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycle.launchWhenState(state, block)

/**
 * Runs [block] while the lifecycle is at least [state]. With [restartOnEnter] the block is
 * cancelled when the lifecycle drops below the state and started again each time it gets back
 * there; without, it runs once and pauses meanwhile.
 */
fun Lifecycle.launchOnState(
    state: Lifecycle.State,
    restartOnEnter: Boolean = true,
    block: suspend CoroutineScope.() -> Unit
): Job = if (restartOnEnter) {
    // repeatOnLifecycle returns only once the lifecycle is destroyed, so this Job stays active all
    // that time even while block is not running; cancelling the Job stops every future restart.
    // Example with STARTED: when the app goes to the background, block is cancelled at ON_STOP,
    // and on return ON_START starts a new run from the top.
    coroutineScope.launch { repeatOnLifecycle(state, block) }
} else {
    // The pausing form: block starts once and keeps its state across the pause instead of starting
    // over.
    launchWhenState(state, block)
}

/**
 * Alias of launchOnState with restart turned on.
 */
fun Lifecycle.launchWithState(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): Job =
    launchOnState(state, true, block)

/**
 * Alias; every return to state runs block from its start again.
 */
fun Lifecycle.launchOnLifecycle(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): Job =
    launchOnState(state, true, block)

/**
 * Alias; onEachState(STARTED) { … } begins block anew each time the owner becomes visible.
 */
fun Lifecycle.onEachState(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): Job =
    launchOnState(state, true, block)

/** Collects the flow in [owner]'s scope while it is at least started. */
fun <T> Flow<T>.collectIn(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit
): Job = owner.lifecycleScope.launch {
    // Each entry into state starts a fresh collect: a cold flow runs again from its start, and a
    // StateFlow first delivers its current value. Below state the collection is cancelled, so
    // action does not see values emitted meanwhile unless the flow replays them.
    owner.repeatOnLifecycle(state) { collect { action(it) } }
}

/** Like [collectIn], cancelling the previous action when a new value comes. */
fun <T> Flow<T>.collectLatestIn(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit
): Job = owner.lifecycleScope.launch {
    // collectLatest cancels an action that is still running when a newer value arrives. If values
    // 1 and 2 are emitted while action(1) is suspended, only action(2) finishes.
    owner.repeatOnLifecycle(state) { collectLatest { action(it) } }
}

// ---- background work ----

/** Runs [inBackground] on the IO dispatcher, then [onSuccess] on the main thread; errors are logged. */
fun launchInBackground(
    lifecycleScope: CoroutineScope,
    inBackground: suspend CoroutineScope.() -> Unit,
    onSuccess: (() -> Unit)? = null
): Job = lifecycleScope.launch(Dispatchers.IO) {
    // The whole body runs on Dispatchers.IO; only onSuccess is moved to the main thread.
    try {
        // If this throws, onSuccess is skipped and the failure is only logged; there is no error
        // callback.
        inBackground()
        // onSuccess sits inside the try, so a failure in it is logged the same way. It is skipped
        // when it is null or when the scope was cancelled in the meantime.
        if (onSuccess != null) withContext(Dispatchers.Main) { onSuccess() }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the scope is not logged as a failure.
        throw e
    } catch (e: Throwable) {
        // A failure of either step is logged and the job completes normally.
        logLaunchError(e)
    }
}

/**
 * Extension form without onSuccess.
 */
fun CoroutineScope.launchInBackground(inBackground: suspend CoroutineScope.() -> Unit): Job =
    launchInBackground(this, inBackground)

/**
 * Runnable form: task.run() is called on the IO dispatcher, and whatever it throws is logged.
 */
fun CoroutineScope.launchInBackground(task: Runnable): Job = launchInBackground(this, { task.run() })

/** The scope of this fragment's view while it has one, else of the fragment. */
fun androidx.fragment.app.Fragment.safeScope(): CoroutineScope =
    viewLifecycleOwnerLiveData.value?.lifecycleScope ?: lifecycleScope

/** Launches each block after its delay (in ms, counted from now). */
fun CoroutineScope.launchDelayedTasks(vararg tasks: Pair<Long, suspend () -> Unit>): Job = launch {
    // Each pair is launched at once as its own child, so the delays do not add up: (500, a) and
    // (200, b) run b at about 200 ms and a at about 500 ms. The outer job finishes only when all
    // children have, and cancelling it drops the tasks not yet run.
    for ((delayMillis, task) in tasks) {
        launch {
            // A negative or zero delay lets the task run without waiting.
            delay(delayMillis)
            try {
                // A task that throws is logged, and the other tasks still run.
                task()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the outer job is not logged.
                throw e
            } catch (e: Throwable) {
                logLaunchError(e)
            }
        }
    }
}

/** Launches the block of [task] after its delay (in ms). */
fun CoroutineScope.launchDelay(task: Pair<Long, suspend () -> Unit>): Job = launch {
    // Waits first; if the Job is cancelled during the delay, the task never runs.
    delay(task.first)
    try {
        // The task runs on the scope's dispatcher, because no other context is given.
        task.second()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // The failure is logged and the Job completes normally.
        logLaunchError(e)
    }
}

// ---- async ----

/** Starts [block] now; its Deferred gives null when the block failed (the error goes to [error] or the log). */
internal fun <T> CoroutineScope.guardedAsync(
    block: suspend CoroutineScope.() -> T,
    error: ((Throwable) -> Unit)?,
    mode: ErrorMode
): Deferred<T?> = async {
    // async starts at once with the default start, so the block runs even if nobody awaits it.
    try {
        block()
    } catch (e: CancellationException) {
        // Rethrown so that await on a cancelled Deferred throws instead of returning null.
        throw e
    } catch (e: Throwable) {
        // A given error callback replaces the mode's handling entirely, and it gets the raw
        // Throwable, not a request exception.
        if (error != null) error(e) else handleLaunchError(e, null, mode)
        // await then yields null; for a T that is itself nullable, this looks the same as a
        // successful null result.
        null
    }
}

/**
 * QUIET mode: a failure is logged and await gives null.
 */
fun <T> CoroutineScope.asyncRequest(block: suspend CoroutineScope.() -> T): Deferred<T?> =
    guardedAsync(block, null, ErrorMode.QUIET)

/**
 * onError, when given, gets the raw Throwable in place of the log.
 */
fun <T> CoroutineScope.asyncCatching(block: suspend CoroutineScope.() -> T, onError: ((Throwable) -> Unit)? = null): Deferred<T?> =
    guardedAsync(block, onError, ErrorMode.QUIET)

/**
 * Scope-first form; the JvmName asyncCatching_top keeps it apart from the extension's identical
 * static method.
 */
@JvmName("asyncCatching_top")
fun <T> asyncCatching(scope: CoroutineScope, block: suspend CoroutineScope.() -> T, onError: ((Throwable) -> Unit)? = null): Deferred<T?> =
    scope.guardedAsync(block, onError, ErrorMode.QUIET)

/**
 * Same as asyncRequest: QUIET mode with null on failure.
 */
fun <T> CoroutineScope.asyncSafely(block: suspend CoroutineScope.() -> T): Deferred<T?> =
    guardedAsync(block, null, ErrorMode.QUIET)

/**
 * The failure goes to onError instead of the log.
 */
fun <T> CoroutineScope.asyncSafely(block: suspend CoroutineScope.() -> T, onError: (Throwable) -> Unit): Deferred<T?> =
    guardedAsync(block, onError, ErrorMode.QUIET)

/**
 * QUIET mode; await gives null on failure.
 */
fun <T> CoroutineScope.asyncDeferred(block: suspend CoroutineScope.() -> T): Deferred<T?> =
    guardedAsync(block, null, ErrorMode.QUIET)

/**
 * QUIET mode; await gives null on failure, with nothing else reported.
 */
fun <T> CoroutineScope.asyncTask(block: suspend CoroutineScope.() -> T): Deferred<T?> =
    guardedAsync(block, null, ErrorMode.QUIET)

// ---- countdowns ----

/**
 * A countdown of [total] seconds as a flow: emits total, total - 1 … 0, one a second, on the
 * main thread. [onCompletion] gets null when it ran out, else the cause that ended it
 * (cancellation included).
 */
internal fun countdownFlow(
    total: Int,
    periodMillis: Long = 1000L,
    scope: CoroutineScope,
    onStart: (() -> Unit)?,
    onTick: ((Int) -> Unit)?,
    onCompletion: ((Throwable?) -> Unit)?
): Job = scope.launch(Dispatchers.Main) {
    // Stays null when the countdown ran out; otherwise it holds the failure or the cancellation.
    var cause: Throwable? = null
    try {
        // onStart runs inside the try, so a throwing onStart ends the countdown before any tick
        // and is reported through onCompletion.
        onStart?.invoke()
        var left = total
        // Trace for total = 3: ticks 3, 2, 1 and 0 with three delays between them, about 3 s in
        // all. total = 0 ticks 0 once with no delay, and a negative total skips the loop, so there
        // is no tick and onCompletion(null) follows at once.
        while (left >= 0) {
            onTick?.invoke(left)
            // The break keeps the final tick of 0 from being followed by one more delay.
            if (left == 0) break
            // The only suspension point, so cancellation lands here and the ticks stop right after
            // the current one.
            delay(periodMillis)
            left--
        }
    } catch (e: Throwable) {
        // A failure in onTick or onStart stops the countdown; the job then completes normally
        // instead of failing the scope.
        cause = e
        // Cancellation is expected and not logged; any other cause is.
        if (e !is CancellationException) logLaunchError(e)
    } finally {
        // Runs on every ending, whether run out, failed or cancelled, on the main thread; whatever
        // onCompletion throws is not caught here.
        onCompletion?.invoke(cause)
    }
    // Rethrown after onCompletion so that a cancelled countdown propagates its cancellation like
    // any other coroutine rather than returning normally.
    if (cause is CancellationException) throw cause
}

/**
 * Counts down from the first of [total] / [initSec] / [duration] given. [onTick] (or [onNext])
 * gets the seconds left; [onFinish] (or [onComplete]) runs when it ran out; [onError] gets the
 * cause that ended it, null when it ran out.
 */
fun countDown(
    total: Int = 0,
    scope: CoroutineScope,
    onTick: ((Int) -> Unit)? = null,
    onNext: ((Int) -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    onError: ((Throwable?) -> Unit)? = null,
    initSec: Int? = null,
    duration: Int? = null,
    onFinish: (() -> Unit)? = null
): Job = countdownFlow(initSec ?: duration ?: total, 1000L, scope, onStart, onTick ?: onNext) { cause ->
    if (cause == null) (onFinish ?: onComplete)?.invoke()
    // Runs on every ending: with null after a normal run-out, right after onFinish or onComplete,
    // and otherwise with the failure or the CancellationException, so a countDown cancelled by its
    // page still reaches onError. The start value was picked as initSec, then duration, then
    // total: countDown(total = 10, initSec = 5, scope = s) ticks 5 … 0.
    onError?.invoke(cause)
}

/** Counts down [seconds]; [onTick] gets the seconds left, [onError] only real failures. */
fun countdownTimer(
    seconds: Int,
    scope: CoroutineScope,
    onTick: (Int) -> Unit,
    onError: ((Throwable) -> Unit)? = null
): Job = countdownFlow(seconds, 1000L, scope, null, onTick) { cause ->
    if (cause != null && cause !is CancellationException) onError?.invoke(cause)
}

/** Counts down [countdownTime] seconds; [onResult] gets null when it ran out, else the cause. */
fun startCountdown(
    countdownTime: Int,
    scope: CoroutineScope,
    countdownCallback: ((Int) -> Unit)? = null,
    onResult: ((Throwable?) -> Unit)? = null
): Job = countdownFlow(countdownTime, 1000L, scope, null, countdownCallback, onResult)

/** Counts down [endTimeInSeconds]; [error] gets real failures only. */
fun performCountdown(
    endTimeInSeconds: Int,
    coroutineScope: CoroutineScope,
    tick: (Int) -> Unit,
    error: ((Throwable) -> Unit)? = null
): Job = countdownFlow(endTimeInSeconds, 1000L, coroutineScope, null, tick) { cause ->
    if (cause != null && cause !is CancellationException) error?.invoke(cause)
}

/** Counts down [total] seconds; [onFinish] gets null when it ran out, else the cause. */
fun countDownCoroutines(
    total: Int,
    scope: CoroutineScope,
    onTick: ((Int) -> Unit)? = null,
    onFinish: ((Throwable?) -> Unit)? = null
): Job = countdownFlow(total, 1000L, scope, null, onTick, onFinish)

/**
 * Runs [block] [cycleTimes] times, every [period] ms, with the runs left (cycleTimes - 1 … 0);
 * real failures go to [onError].
 */
fun launchCountDown(
    cycleTimes: Int,
    period: Long = 1000L,
    scope: CoroutineScope,
    block: (Int) -> Unit,
    onError: ((Throwable) -> Unit)? = null
): Job = countdownFlow(cycleTimes - 1, period, scope, null, block) { cause ->
    if (cause != null && cause !is CancellationException) onError?.invoke(cause)
}

/** Counts [total] steps of [period] ms; [onTick] gets the steps gone by, 0 … total. */
fun launchCountdown(total: Int, period: Long, scope: CoroutineScope, onTick: (Int) -> Unit): Job =
    countdownFlow(total, period, scope, null, { onTick(total - it) }, null)
