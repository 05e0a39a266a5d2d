// Stand-in for com.aice.appstartfaster (AppStartFaster start-up task library, not served): a small
// working replacement written from its callers.
package com.aice.appstartfaster.task

import com.aice.appstartfaster.executor.TaskExecutorManager
import java.util.concurrent.Executor

abstract class AppStartTask {

    /** The tasks that must finish before this one starts. */
    open fun getDependsTaskList(): List<Class<out AppStartTask>>? = null

    /** Where a background task runs. */
    open fun runOnExecutor(): Executor = TaskExecutorManager.getInstance().ioThreadPoolExecutor

    /** Whether the task runs on the thread that starts the dispatcher. */
    abstract fun isRunOnMainThread(): Boolean

    /** The task's work. */
    abstract fun run()
}
