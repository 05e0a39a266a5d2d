/*
 * Tests the effect preview without a backend. The router's intent is checked for its activity and
 * for the "data" extra carrying the effect name. The activity is then built and the paused looper
 * idled once. For a name the resource list lacks, the page must still hold its preview fragment
 * and must be finishing.
 */
package com.pridatra.mine

import android.os.Looper
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.effect.activity.MineCommonEffectPreviewActivity
import com.pridatra.mine.ui.effect.fragment.CommonEffectPreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The effect preview page, opened as MinePinsRouter.openCommonEffectPreview does (the H5 pages' showEffectPreview). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineEffectPreviewTest {

    /** The page plays the effect in its preview fragment; an effect the resource list lacks closes it at once. */
    @Test
    fun previewOfAnUnknownEffectCloses() {
        MinePinsRouter.openCommonEffectPreview("no-such-effect")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineCommonEffectPreviewActivity::class.java.name, intent.component?.className)
        // The effect name reaches the page through the "data" extra.
        assertEquals("no-such-effect", intent.getStringExtra("data"))
        val controller = Robolectric.buildActivity(MineCommonEffectPreviewActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val page = controller.setup().get()
        // One idle runs the posted work, and with it the check that finds the effect missing.
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment is looked up by its tag, so it exists even though the page is closing.
        assertNotNull(page.supportFragmentManager.findFragmentByTag("CommonEffectPreviewFragment") as? CommonEffectPreviewFragment)
        assertTrue(page.isFinishing)
    }
}
