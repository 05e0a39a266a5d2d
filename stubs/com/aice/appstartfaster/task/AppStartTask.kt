// Stand-in for com.aice.appstartfaster (AppStartFaster start-up task library, not served): a small
// working replacement written from its callers. The app's tasks override the library's members under
// their shrunk names, kept here: b = depends-on task list, c = executor, f = run on main thread, g = run.
package com.aice.appstartfaster.task

import com.aice.appstartfaster.executor.TaskExecutorManager
import java.util.concurrent.Executor

abstract class AppStartTask {

    /** The tasks that must finish before this one starts (getDependsTaskList). */
    open fun b(): List<Class<out AppStartTask>>? = null

    /** Where a background task runs (runOnExecutor). */
    open fun c(): Executor = TaskExecutorManager.getInstance().ioThreadPoolExecutor

    /** Whether the task runs on the thread that starts the dispatcher (isRunOnMainThread). */
    abstract fun f(): Boolean

    /** The task's work (run). */
    abstract fun g()
}
