/*
 * Sets up URL configuration, several third-party libraries and offline web packages as a startup
 * task that runs off the main thread. run initialises UrlTools synchronously. It then hands SDK,
 * HTTP DNS, dev-tool, anti-fraud and offline-web setup to a background coroutine and returns
 * without waiting for it. Offline web setup gives XWebOfflineClient three collaborators: a lazily
 * created single-thread executor, a downloader lambda that forwards to the companion download
 * function, and a listener.
 */
package com.hb.lib.base.task

import android.app.Application
import android.content.Context
import android.util.Log
import com.aice.appstartfaster.task.AppStartTask
import com.facebook.FacebookSdk
import com.hb.lib.base.CommonInit
import com.hb.lib.base.api.UrlTools
import com.hb.lib.base.extension.launchInBackground
import com.hb.lib.base.helper.shumei.ShuMeiAntiFraudHelper
import com.hb.lib.base.utils.isDebugBuild
import com.hb.lib.base.utils.isTestEnvironment
import hb.common.data.AppEnvironment
import hb.common.helper.HttpHelper
import hb.common.widget.webview.offline.XWebOfflineClient
import hb.common.widget.webview.offline.XWebOfflineParams
import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean
import hb.common.widget.webview.offline.download.IWebOfflineDownLoader
import hb.common.widget.webview.offline.threadpool.IWebOfflineExecutorProvider
import hb.filedownloader.XDownloader
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope

class AppAsyncUrlToolsTask(private val context: Application, private val commonInit: CommonInit) : AppStartTask() {

    override fun runOnExecutor(): Executor {
        // The executor is looked up by this task's name, so the startup framework runs this task
        // on that pool rather than on the main thread.
        return TaskUtils.executorFor("AppAsyncUrlToolsTask")
    }

    override fun isRunOnMainThread(): Boolean {
        return false
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        UrlTools.init(context)
        // Everything in this block runs after run has returned, so later startup tasks cannot
        // assume these libraries are ready. Inside the block the steps run in order, and the
        // Facebook SDK is initialised before its automatic event logging is switched off.
        GlobalScope.launchInBackground({
            FacebookSdk.sdkInitialize(context)
            HttpHelper.getInstance().lazyInitHttpDns(context, AppEnvironment.isDebug, true)
            FacebookSdk.setAutoLogAppEventsEnabled(false)
            commonInit.initDevTools(context)
            ShuMeiAntiFraudHelper.init()
            initWebOffline(context)
        })
        // Measures only UrlTools.init and the coroutine launch, not the background work.
        val timeCost = System.currentTimeMillis() - startTime
        Log.e("Plugin-new", "Class:com/hb/lib/base/task/AppAsyncUrlToolsTask ## Method: run, timecost: $timeCost")
    }

    private fun initWebOffline(context: Context) {
        val offlineCacheDir = context.filesDir
        // Stays empty when filesDir is null or does not exist, and the client is then initialised
        // without a usable cache path.
        var cacheDir = ""
        if (offlineCacheDir != null && offlineCacheDir.exists()) {
            cacheDir = offlineCacheDir.absolutePath
        }
        // Caching is on when any of the debug-build, debug-environment or test-environment flags
        // is set. In a release build on a production environment it is off, while debugFlag
        // follows only the build type.
        val builder = XWebOfflineParams.Builder.newBuilder()
                .executorProvider(XWebOfflineExecutorProvider())
                .debugFlag(if (isDebugBuild()) "1" else "0")
                .cacheDir(cacheDir)
                .enableCache(isDebugBuild() || AppEnvironment.isDebug || isTestEnvironment())
                .downloader { bean, path, filename, downloadCallback ->
                    downloadWebOfflinePackage(bean, path, filename, downloadCallback)
                }
                .listener(WebOfflineListener())
        XWebOfflineClient.init(context, builder.build())
    }


    // Lazily creates a single-thread executor for offline web package work
    inner class XWebOfflineExecutorProvider : IWebOfflineExecutorProvider {
        /**
         * Null until the first get call; each provider instance creates and owns its own executor.
         */
        private var executor: ExecutorService? = null
        private val lock = Any()

        override fun get(): ExecutorService? {
            // The outer check skips the lock once the executor exists, and the inner check stops
            // two racing threads from each creating a pool.
            if (executor == null) {
                synchronized(lock) {
                    if (executor == null) {
                        // One core thread, one maximum thread and an unbounded queue, so submitted
                        // offline tasks run one at a time in submission order and are not rejected
                        // for lack of capacity.
                        executor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                    }
                }
            }
            return executor
        }
    }

    companion object {

        private fun downloadWebOfflinePackage(bean: XWebOfflinePackageBean?, path: String?, filename: String?, downloadCallback: IWebOfflineDownLoader.IDownloadCallback?) {
            // Requires a non-null bean, whose resUrl is the download source. The download listener
            // wraps both the callback and the bean, and the downloader is told not to post
            // callbacks to the UI thread.
            XDownloader.create(bean!!.resUrl)
                    .setAutoCallbackToUIThread(false)
                    .setPath(path)
                    .setFilename(filename)
                    .setListener(WebOfflineDownloadListener(downloadCallback, bean))
                    .build()
                    .start()
        }
    }

}
