/*
 * Walks the dev-kit screens, starting from the settings page, on StubBackendTest's setup. devBuild
 * and productBuild each set the env value and rerun initXCoffee, bracketing every test. Each
 * screen is built with open from the intent the previous tap recorded, and open also remembers the
 * controller. closeFinished tears down the remembered activities that have finished, mimicking the
 * system removing them.
 */
package com.pridatra.mine

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.CommonInit
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.kit.activity.MineKitActivity
import com.pridatra.mine.ui.kit.activity.MineKitAppConfigActivity
import com.pridatra.mine.ui.kit.activity.MineKitApmActivity
import com.pridatra.mine.ui.kit.activity.MineKitAppSkinActivity
import com.pridatra.mine.ui.kit.activity.MineKitBeautyLicenseActivity
import com.pridatra.mine.ui.kit.activity.MineKitLocalLottieCheckActivity
import com.pridatra.mine.ui.kit.activity.MineKitRouterActivity
import com.pridatra.mine.ui.effect.activity.MineEffectResourceManagerActivity
import hb.tools.env.XEnv
import org.junit.After
import org.junit.Assert.assertFalse
import com.pridatra.mine.ui.setting.activity.MineSetupActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The dev kit, from the settings hub's kit row to its pages. */
class MineKitTest : StubBackendTest("mine-kit") {

    /** The settings show the kit in a development build (the dev environment). */
    @Before
    fun devBuild() {
        // initXCoffee is rerun after each env change; productBuild repeats the same pair with
        // null.
        XEnv.set("env", "3")
        CommonInit().initXCoffee(false)
    }

    @After
    fun productBuild() {
        // null clears the value, so later tests do not inherit the dev setting.
        XEnv.set("env", null)
        CommonInit().initXCoffee(false)
    }

    /**
     * Controllers built by open, in the order they were opened.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    /**
     * Asserts the intent targets cls before building it, so a wrong route fails showing both class
     * names.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: android.content.Intent): T {
        assertEquals(cls.name, intent.component?.className)
        val controller = Robolectric.buildActivity(cls, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        opened += controller
        return controller.setup().get()
    }

    /** The pages that finished go, as the system takes them off the screen. */
    private fun closeFinished() {
        // filter makes a new list, so removing from opened inside forEach does not disturb the
        // iteration.
        opened.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy(); opened.remove(it) }
    }

    /**
     * Depth-first search that returns the first RecyclerView, or null.
     */
    private fun View.findRecycler(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecycler() }
        else -> null
    }

    @Test
    fun theKitRowLeadsToTheAppConfigList() {
        MinePinsRouter.openSetup()
        val setup = open(MineSetupActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // The tap records the kit's intent on the setup page's shadow, where the next line reads
        // it.
        setup.findViewById<View>(R.id.view_kit)!!.tapAsUser()
        val kit = open(MineKitActivity::class.java, shadowOf(setup).nextStartedActivity)
        kit.findViewById<View>(R.id.mine_kit_app_config)!!.tapAsUser()
        val config = open(MineKitAppConfigActivity::class.java, shadowOf(kit).nextStartedActivity)
        val container = config.findViewById<View>(R.id.mine_kit_app_config_list)!!
        // Waits until the list exists and has at least one row.
        idleUntil { (container.findRecycler()?.adapter?.itemCount ?: 0) > 0 }
        assertTrue(container.findRecycler()!!.adapter!!.itemCount > 0)
    }

    /** Each other row of the kit opens its page. */
    @Test
    fun theOtherKitRowsOpenTheirPages() {
        MinePinsRouter.openSetup()
        val setup = open(MineSetupActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        setup.findViewById<View>(R.id.view_kit)!!.tapAsUser()
        val kit = open(MineKitActivity::class.java, shadowOf(setup).nextStartedActivity)
        // Each binding row is paired with the activity it should open.
        val rows = mapOf(
            kit.binding.effectResourceManager to MineEffectResourceManagerActivity::class.java,
            kit.binding.router to MineKitRouterActivity::class.java,
            kit.binding.beautyLicense to MineKitBeautyLicenseActivity::class.java,
            kit.binding.appSkin to MineKitAppSkinActivity::class.java,
            kit.binding.apm to MineKitApmActivity::class.java,
        )
        for ((row, page) in rows) {
            row.tapAsUser()
            val opened = open(page, shadowOf(kit).nextStartedActivity)
            // The page name is the assertion message, so a failure shows which row was at fault.
            assertFalse(page.name, opened.isFinishing)
            // the back key returns to the kit
            opened.onBackPressed()
            closeFinished()
        }
        // The last row is checked separately and left open.
        kit.binding.localLottieCheck.tapAsUser()
        // the local Lottie page lists the app's assets/lottie, which this build ships none of
        assertFalse(open(MineKitLocalLottieCheckActivity::class.java, shadowOf(kit).nextStartedActivity).isFinishing)
    }
}
