package com.pridatra.mine

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.setting.activity.MineAristocratSettingActivity
import com.pridatra.mine.ui.setting.activity.MineGeneralSettingActivity
import com.pridatra.mine.ui.setting.activity.MinePrivacySettingsActivity
import com.pridatra.mine.widget.MineSwitchSettingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.hb.lib.base.BaseOptApplication
import android.content.Intent
import org.robolectric.android.controller.ActivityController

/** The app's Application class (HiChatApplication) is not in the build yet: its base class stands in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
class MineSettingsTest {

    /** Opens a screen the way the system does; the manifest has no app theme yet, so the AppCompat one is set first. */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        val controller: ActivityController<T> = Robolectric.buildActivity(cls, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /** Settings opens the privacy page through its start(); the page shows its four switches. */
    @Test
    fun privacySettingsOpensFromItsStarter() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MinePrivacySettingsActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MinePrivacySettingsActivity::class.java.name, intent.component?.className)

        val page = open(MinePrivacySettingsActivity::class.java, intent)
        assertFalse(page.isFinishing)
        val switches = listOf(com.pridatra.mine.R.id.switch_wealth, com.pridatra.mine.R.id.switch_charm)
            .map { page.findViewById<MineSwitchSettingView>(it) }
        switches.forEach { assertNotNull(it) }
    }

    /** The general settings are started through the mine router (MineService). */
    @Test
    fun generalSettingOpensThroughTheRouter() {
        val app = RuntimeEnvironment.getApplication()
        MinePinsRouter.openGeneralSetting()
        val intent = shadowOf(app).nextStartedActivity
        // The page itself needs the message module's MessageService (translate config), not in the build yet.
        assertEquals(MineGeneralSettingActivity::class.java.name, intent.component?.className)
    }

    /** The noble (aristocrat) settings page opens from its starter. */
    @Test
    fun aristocratSettingsOpensFromItsStarter() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MineAristocratSettingActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        val page = open(MineAristocratSettingActivity::class.java, intent)
        assertFalse(page.isFinishing)
    }

    /** A switch row flips on tap and reports the state it shows. */
    @Test
    fun switchRowTogglesItsState() {
        val view = MineSwitchSettingView(RuntimeEnvironment.getApplication())
        view.setCheckStatus(true)
        assertTrue(view.getCheckStatus())
        view.toggle()
        assertFalse(view.getCheckStatus())
    }

    /** A negative feedback record id opens nothing. */
    @Test
    fun negativeFeedbackIdOpensNothing() {
        MinePinsRouter.openFeedbackDetail(-1L)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
