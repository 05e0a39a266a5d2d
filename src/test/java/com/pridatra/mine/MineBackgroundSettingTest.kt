/*
 * Checks the background-running settings page from the router's start to its buttons. A config
 * file in the backend's directory supplies a guide text and two image names. The router's start
 * intent is read from the application and built into the activity. The test then waits for the
 * loaded text, counts the guide list's rows, and taps the battery button to read the settings
 * action it starts.
 */
package com.pridatra.mine

import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.setting.activity.MineBackgroundSettingActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The background-running page as the mine router opens it: the maker's guide and the battery button. */
class MineBackgroundSettingTest : StubBackendTest("mine-background") {

    @Test
    fun showsTheMakersGuideAndAsksToSkipBatteryOptimization() {
        // The config lists two webp names, so the guide list below is expected to hold exactly 2
        // rows; docDesc is the text the doc view must show.
        File(dir, "common_v1_keepAlive_config.json").writeText("""{"docDesc":"Allow auto start","webpList":["a.webp","b.webp"]}""")
        MinePinsRouter.openBackgroundSetting()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val intent = app.nextStartedActivity
        assertEquals(MineBackgroundSettingActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MineBackgroundSettingActivity::class.java, intent)
        // The theme is set on the not-yet-created activity, before setup() runs onCreate, so the
        // AppCompat views of the page can inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val page = controller.setup().get()
        val doc = page.findViewById<TextView>(R.id.mine_bg_doc)!!
        // The text fills in after an asynchronous load, so the test waits for it before asserting.
        idleUntil { doc.text.toString() == "Allow auto start" }
        assertEquals("Allow auto start", doc.text.toString())
        assertEquals(2, page.findViewById<RecyclerView>(R.id.mine_bg_guide_list)!!.adapter!!.itemCount)

        page.findViewById<TextView>(R.id.mine_bg_battery)!!.tapAsUser()
        val asked = app.nextStartedActivity.action
        // Either battery settings action passes the check; the started action is the assertion
        // message, so a failure shows what was asked instead.
        assertTrue(asked, asked == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS || asked == Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
    }
}
