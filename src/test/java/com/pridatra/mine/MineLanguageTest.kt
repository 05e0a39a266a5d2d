/*
 * Opens the language settings through the router against a stub backend, with a paused looper.
 * Each test writes the whitelist answer before opening the page. A whitelisted device is expected
 * to see 6 rows and any other device 5. The first test also checks a row's size, its text inset
 * and that tapping a row shows a dialog.
 */
package com.pridatra.mine

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.api.UrlBase
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.setting.activity.MineLanguageActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URI
import java.nio.file.Files

/** The language settings, opened through the mine router: the offered languages, Chinese only for allowed devices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineLanguageTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("mine-language").toFile()
        backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Writes the whitelist response file under the user API base, using the stub's path-based file
     * naming.
     */
    private fun whiteList(exists: Boolean) {
        val url = UrlBase.userApi + "/whiteList/existsDeviceToken"
        File(dir, URI(url).path.trimStart('/').replace('/', '_') + ".json").writeText("""{"exists":$exists}""")
    }

    /**
     * Polls for up to 10 s, idling the paused looper and sleeping 20 ms each round.
     */
    private fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search that returns the first RecyclerView, or null.
     */
    private fun View.list(): RecyclerView? {
        if (this is RecyclerView) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).list()?.let { return it }
        return null
    }

    /**
     * Asserts the router targeted the language activity before building and setting it up.
     */
    private fun open(): MineLanguageActivity {
        MinePinsRouter.openLanguageSettings()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineLanguageActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MineLanguageActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun allowedDeviceAlsoGetsChinese() {
        whiteList(true)
        val list = open().findViewById<View>(android.R.id.content)!!.list()!!
        // With the whitelist answer true, 6 rows are expected.
        waitUntil { list.adapter?.itemCount == 6 }
        assertEquals(6, list.adapter!!.itemCount)
        // a row is a tap target (48dp) with its name off the screen's edge; a tap asks to switch
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        // density converts dp to pixels; at density 2.0, for example, 48dp is 96 px.
        val density = row.resources.displayMetrics.density
        assertTrue(row.height >= 48 * density)
        val name = row.findViewById<TextView>(R.id.tv_language)!!
        // getLocationOnScreen fills x then y, so at[0] is the name's distance from the left edge,
        // which must be at least 8dp.
        val at = IntArray(2).also { name.getLocationOnScreen(it) }
        assertTrue(name.text.isNotEmpty() && at[0] >= 8 * density)
        row.tapAsUser()
        // getLatestDialog returns the most recently created dialog, or null if there is none.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
    }

    @Test
    fun otherDevicesGetTheFiveLanguages() {
        whiteList(false)
        val list = open().findViewById<View>(android.R.id.content)!!.list()!!
        // Polls the backend's request log for the whitelist path rather than the row count, then
        // idles once more before the count is read.
        waitUntil { backend.http().log().any { it.get("path").asString.endsWith("existsDeviceToken") } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, list.adapter!!.itemCount)
    }
}
