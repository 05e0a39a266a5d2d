/*
 * Puts two effect entries into the shared bean cache, one marked to load in advance and one not.
 * It then opens the tribe hall through its router and waits until the marked entry counts as
 * downloaded. The ids carry System.nanoTime, so each run uses names that no earlier entry or file
 * has. The finally block removes both entries because the cache outlives the test.
 */
package hb.download

import com.pridatra.tribe.TribeStubTest
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.ui.hall.TribeHallActivity
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Resource preload: opening the tribe hall (ChatResAdvanceDownloadHelper.preload) fetches the cached
 * effects marked to load in advance into their kind's folder (HbPreDownloadProxy); the others wait
 * until something plays them.
 */
class ResourcePreloadTest : TribeStubTest() {

    private fun effect(id: String, advance: Boolean) = ResourceItemBean().apply {
        this.id = id
        effectType = 3
        downloadUrl = backend.httpBase() + "effects/$id.pag"
        isLoadingAdvance = advance
    }

    @Test
    fun tribeHallPreloadsTheEffectsMarkedInAdvance() {
        val cache = ResourcePathConstant.getBeanCache()
        val early = effect("pre-${System.nanoTime()}", true)
        val late = effect("late-${System.nanoTime()}", false)
        cache[early.id] = early
        cache[late.id] = late
        try {
            val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
            TribePinsRouter.openTribeHall()
            // The hall is started from the intent that the router recorded on the host activity.
            Robolectric.buildActivity(TribeHallActivity::class.java, shadowOf(host).nextStartedActivity).setup()
            // The late entry is checked only after the early one has finished, once the preload
            // has had its chance to run.
            waitFor { ResourcePathConstant.isDownloaded(early) }

            assertNotNull(ResourceDownload.findLocalFile(early, ResourcePathConstant.getPagDir().absolutePath))
            assertFalse(ResourcePathConstant.isDownloaded(late))
        } finally {
            cache.remove(early.id)
            cache.remove(late.id)
        }
    }
}
