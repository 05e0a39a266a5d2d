/*
 * Checks offline H5 packages against a controlled client: the url-to-file mapping, the version
 * check of an update, and serving a package that has been unpacked. Before each test, setUp
 * re-initialises the client with its root in a fresh temporary folder, an executor that runs tasks
 * on the calling thread, and a downloader that writes a one-entry zip and records the path it
 * wrote. Because tasks run inline, each XWebOfflineCheckUpdateTask.run() has finished downloading
 * and unpacking when it returns, so the assertions can follow at once. resourceFlows belongs to
 * the manager singleton and is emptied after each test.
 */
package hb.common.widget.webview.offline

import android.app.Application
import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean
import hb.common.widget.webview.offline.constants.XWebOfflineDownloadSource
import hb.common.widget.webview.offline.flow.XWebOfflineResourceFlow
import hb.common.widget.webview.offline.task.XWebOfflineCheckUpdateTask
import hb.common.widget.webview.offline.utils.XWebOfflinePackageUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * H5 offline packages: which url maps to which local file, the version check of an update, and a
 * package downloaded, unpacked and then served for its pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain app: the app's start-up tasks init the offline client too
class XWebOfflinePackageTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val downloads = mutableListOf<String>()

    /**
     * AbstractExecutorService builds submit and invokeAll on execute, so running the command
     * inline makes every task finish before the call returns; the lifecycle methods describe an
     * executor that never stops.
     */
    private object Direct : AbstractExecutorService() {
        override fun execute(command: Runnable) = command.run()
        override fun shutdown() {}
        override fun shutdownNow(): MutableList<Runnable> = mutableListOf()
        override fun isShutdown() = false
        override fun isTerminated() = false
        override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
    }

    @Before
    fun setUp() {
        XWebOfflineClient.init(
            RuntimeEnvironment.getApplication(), XWebOfflineParams.Builder.newBuilder()
                .setExecutorProvider { Direct as ExecutorService }
                .setRootDir(tmp.root.absolutePath)
                .setDownloader { bean, dir, name, callback ->
                    downloads += "$dir/$name"
                    // The zip goes into the folder and under the name the client passes in, so the
                    // unpack step finds it where it looks.
                    ZipOutputStream(FileOutputStream(File(dir, name))).use { zip ->
                        zip.putNextEntry(ZipEntry("index.html"))
                        // The page body carries the version, so a served file shows which version
                        // it came from: bean(3) gives "<html>3</html>".
                        zip.write("<html>${bean.versionCode}</html>".toByteArray())
                    }
                    // Success is reported synchronously with the same path string that was added
                    // to downloads.
                    callback.onSuccess("$dir/$name")
                }
                .build()
        )
    }

    @After
    fun tearDown() = XWebOfflineManager.getInstance().resourceFlows.clear()

    /**
     * Every bean has id "rank" and the same page prefix and differs only in version and zip url,
     * so the tests compare versions of one package.
     */
    private fun bean(version: Int) = XWebOfflinePackageBean().apply {
        id = "rank"
        moduleId = "activity"
        versionCode = version
        resUrl = "https://cdn.example/rank-$version.zip"
        url = "https://h5.example/activity/rank/"
    }

    @Test
    fun urlMapsToAPathInsideThePackageOnly() {
        val prefix = "https://h5.example/activity/rank/"
        // Scheme, query and fragment do not count: an http url under the https prefix, with
        // ?uid=1#top, maps to the package root, which is served as index.html.
        assertEquals("index.html", XWebOfflinePackageUtil.relativePath(prefix, "http://h5.example/activity/rank/?uid=1#top"))
        assertEquals("js/app.js", XWebOfflinePackageUtil.relativePath(prefix, "https://h5.example/activity/rank/js/app.js?v=3"))
        // A prefix without a trailing slash still matches the identical url and gives index.html.
        assertEquals("index.html", XWebOfflinePackageUtil.relativePath("https://h5.example/activity/rank", "https://h5.example/activity/rank"))
        // Matching goes by path segment rather than string prefix: "rank" is a prefix of
        // "ranking", yet ranking/a.js gives null.
        assertNull(XWebOfflinePackageUtil.relativePath("https://h5.example/activity/rank", "https://h5.example/activity/ranking/a.js"))
        // A path that climbs out with ".." gives null, so no file outside the package folder can
        // be mapped.
        assertNull(XWebOfflinePackageUtil.relativePath(prefix, "https://h5.example/activity/rank/../secret"))
    }

    @Test
    fun downloadedPackageIsServedForItsPages() {
        XWebOfflineCheckUpdateTask(bean(3), XWebOfflineDownloadSource.FETCH).run()

        val file = XWebOfflineClient.getLocalFile("https://h5.example/activity/rank/index.html?lg=en")
        // Unpacked files land in xweb_offline/<id>/<version> under the root, here rank/3.
        assertEquals(File(tmp.root, "xweb_offline/rank/3/index.html"), file)
        assertEquals("<html>3</html>", file!!.readText())
        assertNull(XWebOfflineClient.getLocalFile("https://h5.example/activity/other/index.html"))
        // An unpacked version is not fetched again.
        XWebOfflineCheckUpdateTask(bean(3), XWebOfflineDownloadSource.FETCH).run()
        // A single recorded download means the second run found version 3 already unpacked and did
        // not call the downloader.
        assertEquals(1, downloads.size)
    }

    @Test
    fun updateWaitsWhenTheSameOrNewerVersionIsRunning() {
        // A flow for version 5 of the same package is registered as already running.
        XWebOfflineManager.getInstance().resourceFlows.add(XWebOfflineResourceFlow(bean(5)))
        XWebOfflineCheckUpdateTask(bean(4), XWebOfflineDownloadSource.CHANGE).run()
        assertTrue(downloads.isEmpty())
        // A newer version than the running one starts its own download.
        XWebOfflineCheckUpdateTask(bean(6), XWebOfflineDownloadSource.CHANGE).run()
        // The zip is named after its version inside the package folder: version 6 becomes
        // xweb_offline/rank/6.zip.
        assertEquals(listOf(File(tmp.root, "xweb_offline/rank").path + "/6.zip"), downloads)
    }
}
