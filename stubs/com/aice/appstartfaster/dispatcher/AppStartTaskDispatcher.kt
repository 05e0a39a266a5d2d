// Stand-in for com.aice.appstartfaster (AppStartFaster start-up task library, not served): runs the
// added tasks in dependency order, main-thread tasks on the calling thread, the others on their
// executors, each one after the tasks it depends on (dependencies that were not added are skipped).
package com.aice.appstartfaster.dispatcher

import android.content.Context
import android.util.Log
import com.aice.appstartfaster.task.AppStartTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class AppStartTaskDispatcher {

    private var context: Context? = null
    private var showLog = false
    private var allTaskWaitTimeOut = 10_000L
    private val tasks = LinkedHashMap<Class<out AppStartTask>, AppStartTask>()
    private val latches = HashMap<Class<out AppStartTask>, CountDownLatch>()

    fun setContext(context: Context): AppStartTaskDispatcher = apply { this.context = context }

    fun setShowLog(showLog: Boolean): AppStartTaskDispatcher = apply { this.showLog = showLog }

    fun setAllTaskWaitTimeOut(timeOut: Long): AppStartTaskDispatcher = apply { allTaskWaitTimeOut = timeOut }

    fun addAppStartTask(task: AppStartTask): AppStartTaskDispatcher = apply {
        tasks[task.javaClass] = task
        latches[task.javaClass] = CountDownLatch(1)
    }

    /** Background tasks go to their executors first, then the main-thread ones run here, all in dependency order. */
    fun start(): AppStartTaskDispatcher = apply {
        val sorted = sort()
        sorted.filter { !it.isRunOnMainThread() }.forEach { task -> task.runOnExecutor().execute { runTask(task) } }
        sorted.filter { it.isRunOnMainThread() }.forEach { runTask(it) }
    }

    /** Waits until every task has finished, at most the time set by setAllTaskWaitTimeOut. */
    fun await() {
        val end = System.currentTimeMillis() + allTaskWaitTimeOut
        for ((clazz, latch) in latches) {
            if (!latch.await(maxOf(0L, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) {
                Log.w(TAG, "timed out waiting for ${clazz.simpleName}")
            }
        }
    }

    fun isFinished(clazz: Class<out AppStartTask>): Boolean = latches[clazz]?.count == 0L

    private fun runTask(task: AppStartTask) {
        try {
            for (dep in task.getDependsTaskList().orEmpty()) latches[dep]?.await()
            val start = System.currentTimeMillis()
            task.run()
            if (showLog) Log.i(TAG, "${task.javaClass.simpleName} took ${System.currentTimeMillis() - start} ms on ${Thread.currentThread().name}")
        } catch (e: Throwable) {
            Log.e(TAG, "${task.javaClass.simpleName} failed", e)
        } finally {
            latches[task.javaClass]?.countDown()
        }
    }

    private fun sort(): List<AppStartTask> {
        val result = ArrayList<AppStartTask>()
        val state = HashMap<Class<out AppStartTask>, Int>()
        fun visit(clazz: Class<out AppStartTask>) {
            val task = tasks[clazz] ?: return
            when (state[clazz]) {
                2 -> return
                1 -> throw IllegalStateException("start-up tasks depend on each other in a cycle: ${clazz.simpleName}")
            }
            state[clazz] = 1
            task.getDependsTaskList().orEmpty().forEach { visit(it) }
            state[clazz] = 2
            result.add(task)
        }
        tasks.keys.forEach { visit(it) }
        return result
    }

    companion object {
        private const val TAG = "AppStartTaskDispatcher"
    }
}
