package com.hb.hichat

import hb.common.helper.HttpHelper
import hb.xnotification.XNotification
import com.hb.hichat.utils.HbStartupTimeProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The start: the manifest's Application runs its start-up tasks, each after the ones it depends on. The
 * tasks report their runs under "Plugin-new"; the main-thread ones wait for their background
 * dependencies, so all of them have run when onCreate returns.
 */
@RunWith(RobolectricTestRunner::class)
class HiChatApplicationTest {

    @Test
    fun startRunsTheTasksInDependencyOrder() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is HiChatApplication)
        val runs = ShadowLog.getLogsForTag("Plugin-new").map { it.msg.substringAfter("task/").substringBefore(" ##") }
        fun at(task: String) = runs.indexOf(task).also { assertTrue("$task did not run: $runs", it >= 0) }

        assertTrue(at("AppAsyncLogInitTask") < at("AppMainTask1"))
        assertTrue(at("AppAsyncUrlToolsTask") < at("AppMainTask1"))
        assertTrue(at("AppMainTask1") < at("AppMainTask2"))
        assertTrue(at("AppMainTask1") < at("AppAsyncAppConfigTask2"))
        assertTrue(at("AppAsyncAppConfigTask2") < at("AppMainUpdateHttpTask"))
        assertTrue(at("AppMainUpdateHttpTask") < at("AppMainUpdateQimTask"))
        // The IM address is resolved (and a stored session connected) once the IM client is set up.
        assertTrue(at("AppAsyncQimTask") < at("AppMainUpdateQimTask"))
        assertTrue(at("AppMainUpdateHttpTask") < at("AppAsyncInitLowTask"))

        // What they set up: the API client, the notification defaults, the app's own instance.
        assertTrue(HttpHelper.getInstance().isHttpInit())
        assertNotNull(XNotification.sDefaultConfig)
        assertSame(app, com.hb.lib.base.BaseOptApplication.getInstance())
    }

    /** Robolectric creates no manifest provider itself: the one the manifest names is created here as the system would. */
    @Test
    fun theManifestsStartupProviderAsksFirebaseToStart() {
        val info = RuntimeEnvironment.getApplication().packageManager.resolveContentProvider("com.hb.hichat.startupTimeProvider", 0)
        assertEquals(HbStartupTimeProvider::class.java.name, info?.name)
        Robolectric.buildContentProvider(HbStartupTimeProvider::class.java).create(info)
        assertTrue(ShadowLog.getLogsForTag("HbStartupTimeProvider").any { it.msg.startsWith("FirebaseApp initialization") })
    }
}
