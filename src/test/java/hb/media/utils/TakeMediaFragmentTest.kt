/*
 * Checks XMediaUtils.takeVideo under Robolectric. The helper starts the camera's video capture for
 * a result, passing the 30-second limit as EXTRA_DURATION_LIMIT. The test then feeds back a chosen
 * result code and records which callback fires.
 */
package hb.media.utils

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TakeMediaFragmentTest {

    /**
     * Returns what the success callback and the error callback received; the main looper is idled
     * after the call and after the result so that any posted work runs.
     */
    private fun record(minSeconds: Int, resultCode: Int): Pair<String?, Int?> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var path: String? = null
        var error: Int? = null
        val file = activity.filesDir.resolve("video/take.mp4").path
        XMediaUtils.takeVideo(activity, file, minSeconds, 30, { path = it }, { code, _ -> error = code })
        ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started.intent.action)
        assertEquals(30, started.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0))
        shadowOf(activity).receiveResult(started.intent, resultCode, Intent())
        ShadowLooper.idleMainLooper()
        return path to error
    }

    @Test
    fun cameraRecordingEndsInThePathOrAnError() {
        // A cancel gives error 0, an OK with a 3-second minimum gives -3, and an OK with no
        // minimum gives the requested path and no error.
        assertEquals(0, record(0, Activity.RESULT_CANCELED).second)
        assertEquals(-3, record(3, Activity.RESULT_OK).second)
        val (path, error) = record(0, Activity.RESULT_OK)
        assertEquals(null, error)
        assertEquals(true, path!!.endsWith("video/take.mp4"))
    }
}
