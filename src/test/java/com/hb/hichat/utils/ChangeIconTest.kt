/*
 * Logs in, saves an app config whose androidAppIconInfoV2 has openAnnualCelebration false,
 * switches the celebration launcher alias on by hand, then creates MainActivity and checks the
 * aliases. The default alias must end enabled and the celebration alias disabled. The test passes
 * only if creating the home page switches the celebration alias back off.
 */
package com.hb.hichat.utils

import android.content.ComponentName
import android.content.pm.PackageManager
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.config.AppConfigHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home page picks the launcher icon: without the celebration config the default alias stays the only one on. */
@RunWith(RobolectricTestRunner::class)
class ChangeIconTest {

    @Test
    fun homePageKeepsTheDefaultLauncherIcon() {
        StartTestSupport.logIn()
        AppConfigHelper.saveConfigJson("""{"initViews":"1","androidAppIconInfoV2":{"openAnnualCelebration":false,"openVersion":1}}""")
        val context = RuntimeEnvironment.getApplication()
        val pm = context.packageManager
        // This sets up the wrong state first. If the page left the aliases alone, the second
        // assert would read ENABLED for this alias and fail.
        pm.setComponentEnabledSetting(ComponentName(context, "com.hb.hichat.LauncherAliasCelebration"),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        try {
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(ComponentName(context, "com.hb.hichat.LauncherAliasDefault")))
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(ComponentName(context, "com.hb.hichat.LauncherAliasCelebration")))
        } finally {
            // Destroying in finally ends the activity even when an assert fails.
            controller.destroy()
        }
    }
}
