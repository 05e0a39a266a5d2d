package hb.common.widget.webview.offline

import com.hb.hichat.app.tapAsUser
import android.app.Activity
import hb.common.widget.webview.offline.debug.XWebOfflineDebugActivity
import hb.common.widget.webview.offline.debug.XWebOfflineDebugManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The offline-package debug panel: opened by its start(), its switch turns module matching off. */
@RunWith(RobolectricTestRunner::class)
class XWebOfflineDebugPanelTest {

    @After
    fun tearDown() = XWebOfflineDebugManager.setModuleEnabled(true)

    @Test
    fun moduleSwitchTurnsModuleMatchingOff() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        XWebOfflineDebugActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(XWebOfflineDebugActivity::class.java.name, intent.component?.className)

        val panel = Robolectric.buildActivity(XWebOfflineDebugActivity::class.java, intent).setup().get()
        val switch = panel.findViewById<android.widget.Switch>(hb.common.R.id.module_switch)
        switch!!.tapAsUser()
        assertFalse(XWebOfflineDebugManager.isModuleEnabled())
    }
}
