package com.hb.lib.base.task

import com.facebook.FacebookSdk
import hb.common.widget.webview.offline.XWebOfflineManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The url-tools start-up task's background block starts the Facebook SDK first, then goes on to HttpDns,
 * the dev tools, ShuMei and, last, the offline web client.
 */
@RunWith(RobolectricTestRunner::class)
class AppAsyncUrlToolsTaskTest {

    @Test
    fun startRunsTheBackgroundBlockToTheOfflineWebClient() {
        RuntimeEnvironment.getApplication()
        val offline = XWebOfflineManager.getInstance()
        val deadline = System.currentTimeMillis() + 10_000
        while (!offline.isInited() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val errors = ShadowLog.getLogsForTag("CoroutineExt").map { it.msg }
        assertTrue("the offline web client was not initialised: $errors", offline.isInited())
        assertTrue(FacebookSdk.isInitialized())
    }
}
