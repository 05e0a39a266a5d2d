package hb.xrequest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hb.utils.Loger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// The launchers callers name besides launchRequest. Each runs its block in the scope (a
// ViewModel's viewModelScope when called on or given a ViewModel; launchUi/launchMain on the main
// thread, launchIO on the IO one) and catches what the block throws, cancellation aside:
//  - safe ones (safeLaunch, launchCatching, launchSafely, launchSafe, launchTryCatch, runInScope,
//    launchTask, launchJob, launchCoroutine, launchUi, launchMain, launchIO) hand the error to the
//    handler, or log it when there is none;
//  - request ones (requestLaunch, launchSimpleRequest, launchRequestSafely, launchRequestCatching,
//    requestCatching, requestWithError, requestScope, request, launch) hand it to the handler and, unless that
//    returns true, to the default request error handling (the server's message is shown);
//  - quiet ones (launchRequestQuietly, requestSilent) only log it.
// Block and handler go by position, some also by the names their callers use.

internal enum class LaunchErrorMode { SAFE, REQUEST, QUIET }

internal fun CoroutineScope.guardedXLaunch(
    context: CoroutineContext,
    block: (suspend CoroutineScope.() -> Unit)?,
    handler: RequestErrorHandler?,
    mode: LaunchErrorMode
): Job = launch(context) {
    try {
        block?.invoke(this)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        when (mode) {
            LaunchErrorMode.REQUEST -> dispatchRequestError(e, handler)
            LaunchErrorMode.SAFE -> if (handler != null) handler(e.toRequestException()) else Loger.e("XRequest", e.toString())
            LaunchErrorMode.QUIET -> Loger.e("XRequest", e.toString())
        }
    }
}

// safeLaunch
fun CoroutineScope.safeLaunch(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("safeLaunch_h") fun CoroutineScope.safeLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
fun ViewModel.safeLaunch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("safeLaunch_h") fun ViewModel.safeLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("safeLaunch_n") fun CoroutineScope.safeLaunch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    requestBlock: (suspend CoroutineScope.() -> Unit)? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block ?: requestBlock, error, LaunchErrorMode.SAFE)
@JvmName("safeLaunch_n") fun ViewModel.safeLaunch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    requestBlock: (suspend CoroutineScope.() -> Unit)? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block ?: requestBlock, error, LaunchErrorMode.SAFE)

// launchCatching
fun CoroutineScope.launchCatching(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchCatching_h") fun CoroutineScope.launchCatching(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
fun ViewModel.launchCatching(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchCatching_h") fun ViewModel.launchCatching(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchCatching_scope") fun launchCatching(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchCatching_scope_h") fun launchCatching(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchCatching_vm") fun launchCatching(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchCatching_vm_h") fun launchCatching(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchCatching_n") fun CoroutineScope.launchCatching(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    errorBlock: RequestErrorHandler? = null,
    catch: RequestErrorHandler? = null,
    catchBlock: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: errorBlock ?: catch ?: catchBlock ?: onError, LaunchErrorMode.SAFE)
@JvmName("launchCatching_n") fun ViewModel.launchCatching(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    errorBlock: RequestErrorHandler? = null,
    catch: RequestErrorHandler? = null,
    catchBlock: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: errorBlock ?: catch ?: catchBlock ?: onError, LaunchErrorMode.SAFE)
@JvmName("launchCatching_scope_n") fun launchCatching(
    scope: CoroutineScope,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    errorBlock: RequestErrorHandler? = null,
    catch: RequestErrorHandler? = null,
    catchBlock: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = scope.guardedXLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: errorBlock ?: catch ?: catchBlock ?: onError, LaunchErrorMode.SAFE)
@JvmName("launchCatching_vm_n") fun launchCatching(
    viewModel: ViewModel,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    errorBlock: RequestErrorHandler? = null,
    catch: RequestErrorHandler? = null,
    catchBlock: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: errorBlock ?: catch ?: catchBlock ?: onError, LaunchErrorMode.SAFE)

// launchSafely
fun CoroutineScope.launchSafely(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchSafely_h") fun CoroutineScope.launchSafely(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
fun ViewModel.launchSafely(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchSafely_h") fun ViewModel.launchSafely(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchSafely_scope") fun launchSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchSafely_scope_h") fun launchSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchSafely_vm") fun launchSafely(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchSafely_vm_h") fun launchSafely(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchSafely_n") fun CoroutineScope.launchSafely(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchSafely_n") fun ViewModel.launchSafely(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchSafely_scope_n") fun launchSafely(
    scope: CoroutineScope,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchSafely_vm_n") fun launchSafely(
    viewModel: ViewModel,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)

// launchSafe
fun CoroutineScope.launchSafe(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchSafe_h") fun CoroutineScope.launchSafe(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
fun ViewModel.launchSafe(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchSafe_h") fun ViewModel.launchSafe(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchSafe_n") fun CoroutineScope.launchSafe(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error ?: onError, LaunchErrorMode.SAFE)
@JvmName("launchSafe_n") fun ViewModel.launchSafe(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error ?: onError, LaunchErrorMode.SAFE)

// launchTryCatch
fun CoroutineScope.launchTryCatch(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchTryCatch_h") fun CoroutineScope.launchTryCatch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
fun ViewModel.launchTryCatch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchTryCatch_h") fun ViewModel.launchTryCatch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchTryCatch_scope") fun launchTryCatch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchTryCatch_scope_h") fun launchTryCatch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchTryCatch_vm") fun launchTryCatch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchTryCatch_vm_h") fun launchTryCatch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("launchTryCatch_n") fun CoroutineScope.launchTryCatch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    catchBlock: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: catchBlock, LaunchErrorMode.SAFE)
@JvmName("launchTryCatch_n") fun ViewModel.launchTryCatch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    catchBlock: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: catchBlock, LaunchErrorMode.SAFE)
@JvmName("launchTryCatch_scope_n") fun launchTryCatch(
    scope: CoroutineScope,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    catchBlock: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = scope.guardedXLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: catchBlock, LaunchErrorMode.SAFE)
@JvmName("launchTryCatch_vm_n") fun launchTryCatch(
    viewModel: ViewModel,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    tryBlock: (suspend CoroutineScope.() -> Unit)? = null,
    catchBlock: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block ?: tryBlock, error ?: catchBlock, LaunchErrorMode.SAFE)

// runInScope
fun CoroutineScope.runInScope(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("runInScope_h") fun CoroutineScope.runInScope(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
fun ViewModel.runInScope(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("runInScope_h") fun ViewModel.runInScope(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("runInScope_scope") fun runInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("runInScope_scope_h") fun runInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("runInScope_vm") fun runInScope(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("runInScope_vm_h") fun runInScope(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("runInScope_n") fun CoroutineScope.runInScope(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("runInScope_n") fun ViewModel.runInScope(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("runInScope_scope_n") fun runInScope(
    scope: CoroutineScope,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
@JvmName("runInScope_vm_n") fun runInScope(
    viewModel: ViewModel,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)

// launchTask
fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchTask_h") fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
fun ViewModel.launchTask(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchTask_h") fun ViewModel.launchTask(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)

// launchJob
fun CoroutineScope.launchJob(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchJob_h") fun CoroutineScope.launchJob(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
fun ViewModel.launchJob(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchJob_h") fun ViewModel.launchJob(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)

// launchCoroutine
fun CoroutineScope.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchCoroutine_h") fun CoroutineScope.launchCoroutine(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)
fun ViewModel.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("launchCoroutine_h") fun ViewModel.launchCoroutine(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)

// launchUi
fun CoroutineScope.launchUi(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(Dispatchers.Main, block, null, LaunchErrorMode.SAFE)
@JvmName("launchUi_h") fun CoroutineScope.launchUi(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(Dispatchers.Main, block, error, LaunchErrorMode.SAFE)
fun ViewModel.launchUi(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(Dispatchers.Main, block, null, LaunchErrorMode.SAFE)
@JvmName("launchUi_h") fun ViewModel.launchUi(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(Dispatchers.Main, block, error, LaunchErrorMode.SAFE)

// launchMain
fun CoroutineScope.launchMain(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(Dispatchers.Main, block, null, LaunchErrorMode.SAFE)
@JvmName("launchMain_h") fun CoroutineScope.launchMain(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(Dispatchers.Main, block, error, LaunchErrorMode.SAFE)
fun ViewModel.launchMain(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(Dispatchers.Main, block, null, LaunchErrorMode.SAFE)
@JvmName("launchMain_h") fun ViewModel.launchMain(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(Dispatchers.Main, block, error, LaunchErrorMode.SAFE)

// launchIO
fun CoroutineScope.launchIO(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(Dispatchers.IO, block, null, LaunchErrorMode.SAFE)
@JvmName("launchIO_h") fun CoroutineScope.launchIO(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(Dispatchers.IO, block, error, LaunchErrorMode.SAFE)
fun ViewModel.launchIO(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(Dispatchers.IO, block, null, LaunchErrorMode.SAFE)
@JvmName("launchIO_h") fun ViewModel.launchIO(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(Dispatchers.IO, block, error, LaunchErrorMode.SAFE)

// requestLaunch
fun CoroutineScope.requestLaunch(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("requestLaunch_h") fun CoroutineScope.requestLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
fun ViewModel.requestLaunch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("requestLaunch_h") fun ViewModel.requestLaunch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
@JvmName("requestLaunch_scope") fun requestLaunch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("requestLaunch_scope_h") fun requestLaunch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
@JvmName("requestLaunch_vm") fun requestLaunch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("requestLaunch_vm_h") fun requestLaunch(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)

// launchSimpleRequest
fun CoroutineScope.launchSimpleRequest(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launchSimpleRequest_h") fun CoroutineScope.launchSimpleRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
fun ViewModel.launchSimpleRequest(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launchSimpleRequest_h") fun ViewModel.launchSimpleRequest(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)

// launchRequestSafely
fun CoroutineScope.launchRequestSafely(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launchRequestSafely_h") fun CoroutineScope.launchRequestSafely(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
fun ViewModel.launchRequestSafely(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launchRequestSafely_h") fun ViewModel.launchRequestSafely(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
@JvmName("launchRequestSafely_scope") fun launchRequestSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launchRequestSafely_scope_h") fun launchRequestSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    scope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
@JvmName("launchRequestSafely_vm") fun launchRequestSafely(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit): Job = viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launchRequestSafely_vm_h") fun launchRequestSafely(viewModel: ViewModel, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    viewModel.viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)

// launchRequestCatching
fun CoroutineScope.launchRequestCatching(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launchRequestCatching_h") fun CoroutineScope.launchRequestCatching(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
fun ViewModel.launchRequestCatching(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launchRequestCatching_h") fun ViewModel.launchRequestCatching(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)

// requestCatching
fun CoroutineScope.requestCatching(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("requestCatching_h") fun CoroutineScope.requestCatching(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
fun ViewModel.requestCatching(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("requestCatching_h") fun ViewModel.requestCatching(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)

// requestWithError
fun CoroutineScope.requestWithError(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("requestWithError_h") fun CoroutineScope.requestWithError(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
fun ViewModel.requestWithError(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("requestWithError_h") fun ViewModel.requestWithError(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)

// requestScope
fun CoroutineScope.requestScope(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("requestScope_h") fun CoroutineScope.requestScope(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
fun ViewModel.requestScope(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("requestScope_h") fun ViewModel.requestScope(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)

// launchRequestQuietly
fun CoroutineScope.launchRequestQuietly(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.QUIET)
@JvmName("launchRequestQuietly_h") fun CoroutineScope.launchRequestQuietly(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.QUIET)
fun ViewModel.launchRequestQuietly(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.QUIET)
@JvmName("launchRequestQuietly_h") fun ViewModel.launchRequestQuietly(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.QUIET)

// requestSilent
fun CoroutineScope.requestSilent(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.QUIET)
@JvmName("requestSilent_h") fun CoroutineScope.requestSilent(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.QUIET)
fun ViewModel.requestSilent(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.QUIET)
@JvmName("requestSilent_h") fun ViewModel.requestSilent(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.QUIET)

// request
fun CoroutineScope.request(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("request_h") fun CoroutineScope.request(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
/** [request] with its handler named errorBlock (the record lists' form). */
@JvmName("request_eb") fun CoroutineScope.request(block: suspend CoroutineScope.() -> Unit, errorBlock: RequestErrorHandler, unit: Unit = Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, errorBlock, LaunchErrorMode.REQUEST)
fun ViewModel.request(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("request_h") fun ViewModel.request(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
@JvmName("request_scope") fun request(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("request_scope_h") fun request(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
@JvmName("request_n") fun CoroutineScope.request(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    apiFunction: (suspend CoroutineScope.() -> Unit)? = null,
    onError: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    fail: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block ?: success ?: apiFunction, error ?: onError ?: errorBlock ?: fail, LaunchErrorMode.REQUEST)
@JvmName("request_n") fun ViewModel.request(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    apiFunction: (suspend CoroutineScope.() -> Unit)? = null,
    onError: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    fail: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block ?: success ?: apiFunction, error ?: onError ?: errorBlock ?: fail, LaunchErrorMode.REQUEST)
@JvmName("request_scope_n") fun request(
    lifecycleScope: CoroutineScope,
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    apiFunction: (suspend CoroutineScope.() -> Unit)? = null,
    onError: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    fail: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = lifecycleScope.guardedXLaunch(EmptyCoroutineContext, block ?: success ?: apiFunction, error ?: onError ?: errorBlock ?: fail, LaunchErrorMode.REQUEST)

// launch: only where a file imports hb.xrequest.launch (the block, an error handler); other
// calls keep kotlinx's launch.
// launch
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job = this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launch_h") fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launch_h") fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
@JvmName("launch_n") fun CoroutineScope.launch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    fail: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    errorTransfer: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = this.guardedXLaunch(EmptyCoroutineContext, block ?: success, error ?: fail ?: onError ?: errorTransfer ?: errorBlock, LaunchErrorMode.REQUEST)
@JvmName("launch_n") fun ViewModel.launch(
    block: (suspend CoroutineScope.() -> Unit)? = null,
    error: RequestErrorHandler? = null,
    success: (suspend CoroutineScope.() -> Unit)? = null,
    fail: RequestErrorHandler? = null,
    onError: RequestErrorHandler? = null,
    errorTransfer: RequestErrorHandler? = null,
    errorBlock: RequestErrorHandler? = null,
    unit: Unit = Unit
): Job = viewModelScope.guardedXLaunch(EmptyCoroutineContext, block ?: success, error ?: fail ?: onError ?: errorTransfer ?: errorBlock, LaunchErrorMode.REQUEST)

// b: short name of a safe launch on a scope, (block) or (block, error).
fun CoroutineScope.b(block: suspend CoroutineScope.() -> Unit): Job =
    this.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.SAFE)
@JvmName("b_h") fun CoroutineScope.b(block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    this.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.SAFE)

// launchRequest given the scope first: launchRequest(lifecycleScope = scope, { ... }).
@JvmName("launchRequest_scope") fun launchRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.guardedXLaunch(EmptyCoroutineContext, block, null, LaunchErrorMode.REQUEST)
@JvmName("launchRequest_scope_h") fun launchRequest(lifecycleScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, error: RequestErrorHandler): Job =
    lifecycleScope.guardedXLaunch(EmptyCoroutineContext, block, error, LaunchErrorMode.REQUEST)
