package com.pridatra.mine

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.kit.activity.MineKitActivity
import com.pridatra.mine.ui.kit.activity.MineKitAppConfigActivity
import com.pridatra.mine.ui.setting.activity.MineSetupActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The dev kit, from the settings hub's kit row to its app-config page. */
class MineKitTest : StubBackendTest("mine-kit") {

    private fun <T : Activity> open(cls: Class<T>, intent: android.content.Intent): T {
        assertEquals(cls.name, intent.component?.className)
        val controller = Robolectric.buildActivity(cls, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    private fun View.findRecycler(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecycler() }
        else -> null
    }

    @Test
    fun theKitRowLeadsToTheAppConfigList() {
        MinePinsRouter.openSetup()
        val setup = open(MineSetupActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        setup.findViewById<View>(R.id.view_kit)!!.performClick()
        val kit = open(MineKitActivity::class.java, shadowOf(setup).nextStartedActivity)
        kit.findViewById<View>(R.id.mine_kit_app_config)!!.performClick()
        val config = open(MineKitAppConfigActivity::class.java, shadowOf(kit).nextStartedActivity)
        val container = config.findViewById<View>(R.id.mine_kit_app_config_list)!!
        idleUntil { (container.findRecycler()?.adapter?.itemCount ?: 0) > 0 }
        assertTrue(container.findRecycler()!!.adapter!!.itemCount > 0)
    }
}
