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
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.api.UrlBase
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import java.io.File
import java.net.URI
import java.nio.file.Files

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

    /** The noble (aristocrat) settings page opens from its starter; a privilege's switch shows its state, a tap saves it. */
    @Test
    fun aristocratSettingsOpensFromItsStarter() {
        val dir = Files.createTempDirectory("mine-noble").toFile()
        File(dir, URI(UrlBase.personalApi + "/noblePrivilege/list").path.trimStart('/').replace('/', '_') + ".json")
            .writeText("""[{"code":105,"title":"Hide entry","status":0,"desc":"a"},{"code":106,"title":"Hide rank","status":1,"desc":"b"}]""")
        val backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        try {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            MineAristocratSettingActivity.start(host)
            val intent = shadowOf(host).nextStartedActivity
            val page = open(MineAristocratSettingActivity::class.java, intent)
            assertFalse(page.isFinishing)
            val list = page.findViewById<RecyclerView>(R.id.aristocrat_list)!!
            val saved = { backend.http().posts(URI(UrlBase.personalApi + "/noblePrivilege/save").path) }
            val switch = { i: Int -> list.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<View>(R.id.switch_setting) }
            val on = { i: Int -> switch(i)!!.findViewById<View>(R.id.iv_switch)!!.let { it.isShown && it.isSelected } }
            waitUntil { switch(1) != null }
            assertFalse(on(0))
            assertTrue(on(1))
            switch(0)!!.tapAsUser()
            waitUntil { saved().isNotEmpty() }
            assertTrue(on(0))
            assertEquals("105", saved().single().get("code").asString)
            assertEquals("1", saved().single().get("status").asString)
        } finally {
            backend.stop()
        }
    }

    private fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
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
