/*
 * A startup task that configures XWebOfflineClient on a background executor without depending on
 * other tasks. It supplies a root directory under filesDir, dev and debug flags from the build
 * type, a downloader built on XDownloader, a result callback and a single-thread executor
 * provider.
 */
package com.hb.lib.base.task

import android.app.Application
import android.content.Context
import android.util.Log
import com.aice.appstartfaster.task.AppStartTask
import com.hb.lib.base.utils.isDevBuild
import com.hb.lib.base.utils.isTestBuild
import hb.common.data.AppEnvironment
import hb.common.widget.webview.offline.XWebOfflineClient
import hb.common.widget.webview.offline.XWebOfflineParams
import hb.common.widget.webview.offline.threadpool.IWebOfflineExecutorProvider
import hb.filedownloader.XDownloader
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AppAsyncOfflineWebViewTask(val context: Application) : AppStartTask() {

    override fun getDependsTaskList(): List<Class<out AppStartTask>> {
        // An empty list declares no dependencies on other startup tasks.
        return mutableListOf()
    }

    override fun runOnExecutor(): Executor {
        return TaskUtils.getExecutor("AppAsyncOfflineWebViewTask")
    }

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        initWebOffline(context)
        Log.e(
            "Plugin-new",
            "Class:com/hb/lib/base/task/AppAsyncOfflineWebViewTask ## Method: run, timecost: "
                    + (System.currentTimeMillis() - startTime)
        )
    }

    private fun initWebOffline(context: Context) {
        //离线资源dir
        context.filesDir?.absolutePath?.takeIf {
            // takeIf gives null when filesDir does not exist. Because .let is used rather than
            // ?.let, init still runs in that case, and the root dir falls back to "".
            context.filesDir?.exists() ?: false
        }.let {
            // The dev flag is the string "1" or "0", and debug is on for dev builds, test builds
            // or when AppEnvironment.debug is set. Each download request makes a new XDownloader
            // for bean.resUrl that writes dir/name. Its listener is not switched to the UI thread.
            XWebOfflineClient.init(
                context, XWebOfflineParams.Builder.newBuilder()
                    .setExecutorProvider(XWebOfflineExecutorProvider())
                    .setDevFlag(if(isDevBuild()) "1" else "0")
                    .setRootDir(it ?: "")//dir
                    .setDebug(isDevBuild() || AppEnvironment.debug || isTestBuild())
                    .setDownloader { bean, dir, name, callback ->
                        XDownloader.create(bean.resUrl)
                            .setAutoCallbackToUIThread(false)
                            .setPath(dir)
                            .setFilename(name)
                            .setListener(WebOfflineDownloadListener(callback, bean))
                            .build()
                            .start()
                    }
                    .setCallback(WebOfflineCallback())
                    .build()
            )
        }
    }

    /**
     * Lazily creates one ThreadPoolExecutor with core and max size 1 and an unbounded
     * LinkedBlockingQueue. Offline tasks therefore run one at a time in submission order and are
     * not rejected for lack of queue space. Nothing here shuts the pool down.
     */
    class XWebOfflineExecutorProvider : IWebOfflineExecutorProvider {
        private var executor: ExecutorService? = null
        private val lock = Any()

        private fun obtainExecutor(): ExecutorService? {
            // The outer check skips locking once the pool exists. The inner check under lock stops
            // two threads that both saw null from each creating a pool.
            if (executor == null) {
                synchronized(lock) {
                    if (executor == null) {
                        executor = ThreadPoolExecutor(
                            1,
                            1,
                            0L,
                            TimeUnit.MILLISECONDS,
                            LinkedBlockingQueue<Runnable>()
                        )
                    }
                }
            }
            return executor
        }

        /**
         * Returns the same pool on every call for this provider instance. A new provider instance
         * gets its own pool.
         */
        override fun get(): ExecutorService? {
            return obtainExecutor()
        }
    }
}
