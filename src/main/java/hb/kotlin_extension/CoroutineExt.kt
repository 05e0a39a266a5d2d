package hb.kotlin_extension

import hb.utils.Loger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Launches [block] after [delayMillis]. */
fun CoroutineScope.delayLaunch(delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
    launch {
        delay(delayMillis)
        block()
    }

/** What [safeLaunch] runs: the work, and what to do when it throws. */
class SafeLaunchBuilder {
    internal var work: (suspend CoroutineScope.() -> Unit)? = null
    internal var error: ((Throwable) -> Unit)? = null

    fun execute(block: suspend CoroutineScope.() -> Unit) {
        work = block
    }

    fun onTry(block: suspend CoroutineScope.() -> Unit) = execute(block)

    fun onLaunch(block: suspend CoroutineScope.() -> Unit) = execute(block)

    fun onError(block: (Throwable) -> Unit) {
        error = block
    }

    fun onCatch(block: (Throwable) -> Unit) = onError(block)
}

/** Launches the builder's work; an exception other than cancellation goes to its error block. */
fun CoroutineScope.safeLaunch(builder: SafeLaunchBuilder.() -> Unit): Job {
    val spec = SafeLaunchBuilder().apply(builder)
    return launch {
        try {
            spec.work?.invoke(this)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Loger.e("safeLaunch", e.message ?: e.toString())
            spec.error?.invoke(e)
        }
    }
}

/**
 * Counts [total] steps of [intervalMillis] on the main thread: [onStart] first, then [onTick] with
 * the steps left (total - 1 … 0), then [onFinish].
 */
fun countDownCoroutines(
    total: Int,
    intervalMillis: Long = 1000L,
    scope: CoroutineScope,
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null,
    onTick: (Int) -> Unit
): Job = scope.launch(Dispatchers.Main) {
    onStart?.invoke()
    for (left in total - 1 downTo 0) {
        if (!isActive) break
        delay(intervalMillis)
        onTick(left)
    }
    onFinish?.invoke()
}

/** Counts up once a second: [onNext] gets 1 … [timeExtra], then [onComplete] runs. */
@JvmName("countUpCoroutines")
fun countDownCoroutines(
    timeExtra: Int,
    scope: CoroutineScope,
    onNext: (Int) -> Unit,
    onComplete: (() -> Unit)? = null
): Job = scope.launch(Dispatchers.Main) {
    for (second in 1..timeExtra) {
        delay(1000L)
        onNext(second)
    }
    onComplete?.invoke()
}

/** Counts down once a second: [onTickIn] gets the seconds left ([endTime] - 1 … 0), then [onCompletion]. */
fun countDownCoroutines(
    endTime: Int,
    coroutineScope: CoroutineScope,
    onTickIn: (Int) -> Unit,
    onCompletion: () -> Unit
): Job = coroutineScope.launch(Dispatchers.Main) {
    for (left in endTime - 1 downTo 0) {
        delay(1000L)
        onTickIn(left)
    }
    onCompletion()
}

/** Counts up once a second: [onTick] gets the seconds passed, 1 … [intervalSeconds]. */
fun countDown(
    intervalSeconds: Int,
    scope: CoroutineScope,
    onTick: (Int) -> Unit
): Job = scope.launch(Dispatchers.Main) {
    for (elapsed in 1..intervalSeconds) {
        delay(1000L)
        onTick(elapsed)
    }
}

/** Counts down once a second: [onProgress] gets the seconds left, [seconds] - 1 … 0. */
fun countDown(
    seconds: Number,
    lifecycleScope: CoroutineScope,
    onProgress: (Int) -> Unit
): Job = lifecycleScope.launch(Dispatchers.Main) {
    for (left in seconds.toInt() - 1 downTo 0) {
        delay(1000L)
        onProgress(left)
    }
}
