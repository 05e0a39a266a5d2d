package hichat.backend

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files

/**
 * The setup the app's screen tests share: the backend stand-in on a fresh data folder (named
 * after [folder]), the app pointed at it, a main looper that the test idles, and a plain host activity.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class StubBackendTest(private val folder: String) {

    protected lateinit var backend: StubBackend
    protected lateinit var dir: File

    @Before
    fun startBackend() {
        dir = Files.createTempDirectory(folder).toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    /**
     * The requests the test started settle before the server goes (until none came for 100 ms, 5 s at most): a
     * request cut off by the stop failed after the test, and its error toast came in the next test's setup.
     */
    @After
    fun stopBackend() {
        var seen = -1
        val deadline = System.currentTimeMillis() + 5_000
        while (backend.http().log().size != seen && System.currentTimeMillis() < deadline) {
            seen = backend.http().log().size
            Thread.sleep(100)
        }
        backend.stop()
    }

    /** Runs the main looper until done() holds (20 s at most). */
    protected fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A started AppCompat activity to host fragments and dialogs. */
    protected fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }
}
