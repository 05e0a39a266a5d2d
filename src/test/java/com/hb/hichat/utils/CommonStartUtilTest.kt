package com.hb.hichat.utils

import android.content.Context
import com.hb.lib.base.router.RouterLaunch
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Links ("m=module&a=action&…") go through RouterLaunch to CommonStartUtil, which picks the module
 * by m (the game module's links: GameLinksTest).
 */
@RunWith(RobolectricTestRunner::class)
class CommonStartUtilTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun linksWithoutOrWithAnUnknownModuleGoNowhere() {
        CommonStartUtil.dealJumpData(context, "a=h5game&id=7")
        CommonStartUtil.dealJumpData(context, "m=nothing&a=h5game&id=7")
        RouterLaunch.route(context, "")
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
