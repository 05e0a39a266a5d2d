// Stand-in for com.aice.appstartfaster (AppStartFaster start-up task library, not served): the
// default thread pools for background tasks.
package com.aice.appstartfaster.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class TaskExecutorManager private constructor() {

    private val count = AtomicInteger()
    private val factory = ThreadFactory { r ->
        Thread(r, "AppStartTask-" + count.incrementAndGet()).apply { isDaemon = true }
    }

    val ioThreadPoolExecutor: ExecutorService = Executors.newCachedThreadPool(factory)

    val cpuThreadPoolExecutor: ExecutorService =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceIn(2, 4), factory)

    companion object {
        private val sInstance by lazy { TaskExecutorManager() }

        @JvmStatic
        fun getInstance(): TaskExecutorManager = sInstance
    }
}
