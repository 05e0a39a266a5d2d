/*
 * Checks that an ACTION_PACKAGE_ADDED broadcast for the package of a started download task leads
 * to a MineFinishDownloadTaskEvent for that task, while an unrelated package adds none. The test
 * runs against the stub backend named package-install.
 */
package com.hb.hichat.receivers

import android.content.Intent
import android.net.Uri
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.pridatra.mine.event.MineFinishDownloadTaskEvent
import com.pridatra.mine.helper.MineDownloadAppHelper
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** MainActivity listens for installs: installing the app of a download task finishes that task (once the server took its report). */
@RunWith(RobolectricTestRunner::class)
class PackageInstallTest : StubBackendTest("package-install") {

    /**
     * Subscriber registered with XEventBus. It collects each finished task's uuid in arrival
     * order.
     */
    class Tasks {
        val done = ArrayList<String>()
        fun onEventMainThread(event: MineFinishDownloadTaskEvent) {
            done.add(event.taskUuid)
        }
    }

    @Test
    fun installingTheTaskAppFinishesTheTask() {
        StartTestSupport.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tasks = Tasks()
        XEventBus.register(tasks)
        try {
            MineDownloadAppHelper.startDownloadTask(main.get(), "market://details?id=com.other", "task9")
            main.get().sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.unrelated")))
            // The unrelated install goes first, so an event it wrongly produced would already be
            // in done when the wait returns.
            main.get().sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")))
            assertEquals(listOf("task9"), StartTestSupport.idleUntil { tasks.done.takeIf { it.isNotEmpty() } })
        } finally {
            // Unregistering in finally keeps the subscriber from outliving the test, even when the
            // assertion fails.
            XEventBus.unregister(tasks)
            main.destroy()
        }
    }
}
