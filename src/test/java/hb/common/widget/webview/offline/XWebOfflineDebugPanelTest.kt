/*
 * Drives the offline-package debug panel the way a user would. A host activity calls
 * XWebOfflineDebugActivity.start, the test checks the intent it recorded, builds the panel from
 * that intent and then taps its views. Module matching is switched on XWebOfflineDebugManager, not
 * on the panel, so the state outlives each test; tearDown turns matching back on afterwards.
 */
package hb.common.widget.webview.offline

import com.hb.hichat.app.tapAsUser
import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import hb.common.widget.webview.offline.debug.XWebOfflineDebugActivity
import hb.common.widget.webview.offline.debug.XWebOfflineDebugMatchBean
import hb.common.widget.webview.offline.debug.XWebOfflineDebugManager
import hb.xadapter.XBaseAdapter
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
        // The assertion expects the switch to start on, so one tap leaves module matching off.
        switch!!.tapAsUser()
        assertFalse(XWebOfflineDebugManager.isModuleEnabled())
    }

    /** The base package tab still lists the base package's matches after the panel is recreated (e.g. rotated). */
    @Test
    fun baseTabKeepsItsListWhenThePanelIsRecreated() {
        // The first match is added with false and the second with true; the base tab must list the
        // true one, base.js, first.
        val matches = XWebOfflineManager.getInstance().getDebugManager()
        matches.addMatch(false, "https://h5.example/module.js", "/module.js")
        matches.addMatch(true, "https://h5.example/base.js", "/base.js")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        XWebOfflineDebugActivity.start(host)
        val panel = Robolectric.buildActivity(XWebOfflineDebugActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // Tab 1 is the base package tab; idling lets the tab switch finish before recreation.
        panel.get().findViewById<TabLayout>(hb.common.R.id.tab_layout)!!.getTabAt(1)!!.view.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys and rebuilds the activity and its fragments as a configuration change
        // does; idling lets the restored page fill its list.
        panel.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment is looked up again by its tag "f1" in the recreated activity, since
        // references taken before recreate point at destroyed instances.
        val list = panel.get().supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(hb.common.R.id.recycler_view)!!
        assertEquals("https://h5.example/base.js", ((list.adapter as XBaseAdapter).getData().first() as XWebOfflineDebugMatchBean).url)
    }
}
