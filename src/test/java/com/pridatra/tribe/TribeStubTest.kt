package com.pridatra.tribe

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hb.lib.base.BaseOptApplication
import hb.common.xstatic.OkHttpHttpStrategy
import hb.utils.Utils
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files

/** The setup the tribe screens' tests share: the backend stand-in on a fresh data folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class TribeStubTest {

    protected lateinit var dir: File
    protected lateinit var backend: StubBackend
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        dir = Files.createTempDirectory("tribe").toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.init(app)
        Utils.init(app)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        // no talent recommendation or quit damage waits for the user: the hall opens without their tip dialogs
        answer("family/v1/tribeTalent/getTalentRecommendInfo", "null")
        answer("family/v1/tribeTalentQuit/getDamageInfo", "null")
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** The data the stand-in answers path with ("/a/b/c" → a_b_c.json). */
    protected fun answer(path: String, json: String) = File(dir, path.trim('/').replace('/', '_') + ".json").writeText(json)

    /** The texts shown under view. */
    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && !check()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
