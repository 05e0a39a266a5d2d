package com.hb.lib.base.task

import com.aice.appstartfaster.executor.TaskExecutorManager
import java.util.concurrent.Executor

/**
 * The executor a background start-up task runs on: the dispatcher's IO pool, with the thread
 * named after the task while it runs (so logs and traces show which task is working).
 */
object TaskUtils {

    @JvmStatic
    fun getExecutor(taskName: String): Executor = Executor { runnable ->
        TaskExecutorManager.getInstance().ioThreadPoolExecutor.execute {
            val thread = Thread.currentThread()
            val oldName = thread.name
            thread.name = taskName
            try {
                runnable.run()
            } finally {
                thread.name = oldName
            }
        }
    }

    @JvmStatic
    fun executorFor(taskName: String): Executor = getExecutor(taskName)

    @JvmStatic
    fun createExecutor(taskName: String): Executor = getExecutor(taskName)
}
