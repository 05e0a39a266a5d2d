/*
 * Checks the report page opened through MinePinsRouter.toCallReport for call "call-9" and user
 * "user-7". The reasons come from a StubBackend answer written in setUp. The looper is paused and
 * waitUntil both idles it and sleeps for the network. Each test checks what the page drew or
 * started, and what the confirm button posted to the add-report path.
 */
package com.pridatra.mine

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.api.UrlBase
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.feedback.activity.MineReportActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.URI
import java.nio.file.Files

/** The report page, opened as a call's report does (MinePinsRouter.toCallReport). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineReportTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend
    /**
     * The paths are used both to name the answer file and to read back what the page posted.
     */
    private val reasonsPath = URI(UrlBase.commonApi + "/report/getReportReasons").path
    private val addPath = URI(UrlBase.commonApi + "/report/addComonReport").path

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("mine-report").toFile()
        // The reason keys are "2" and "5"; choosing position 1 picks "Abuse", whose key "5" is
        // posted as code.
        File(dir, reasonsPath.trimStart('/').replace('/', '_') + ".json")
            .writeText("""[{"key":"2","value":"Spam"},{"key":"5","value":"Abuse"}]""")
        backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun open(): MineReportActivity {
        // The posted reportedType comes out "3" for this call, as checked in
        // reasonAndTextAreReported.
        MinePinsRouter.toCallReport("call-9", "user-7", 1)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineReportActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MineReportActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /** The alpha at the centre of reason [position]'s tick, as drawn. */
    private fun tickAlpha(page: MineReportActivity, position: Int): Int {
        // Draws the tick view with id H into a bitmap and reads the alpha at its centre: 0 when
        // nothing is drawn there, 255 when fully filled.
        val tick = page.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(com.hb.base.R.id.H)!!
        val bitmap = Bitmap.createBitmap(tick.width, tick.height, Bitmap.Config.ARGB_8888)
        tick.draw(Canvas(bitmap))
        return Color.alpha(bitmap.getPixel(tick.width / 2, tick.height / 2))
    }

    /** The call's reasons show; a chosen reason (its tick filled, the other's not) with a text is reported and the page closes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun reasonAndTextAreReported() {
        val page = open()
        waitUntil { page.reasonAdapter.itemCount == 2 }
        assertEquals(2, page.reasonAdapter.itemCount)
        waitUntil { page.binding.recyclerView.findViewHolderForAdapterPosition(1) != null }
        page.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.tapAsUser()
        // The test waits for the redraw, because the tick fills only after the tap has gone
        // through the looper.
        waitUntil { tickAlpha(page, 1) == 255 }
        // Only the chosen reason is filled: position 0 reads 0 and position 1 reads 255.
        assertEquals(listOf(0, 255), listOf(0, 1).map { tickAlpha(page, it) })
        page.binding.editContainer.editText.typeAsUser("shouted at me")
        // the counter under the text counts it (the page sets no maximum)
        val counter = page.binding.editContainer.getChildAt(1) as android.widget.TextView
        assertEquals("13", counter.text.toString())
        assertTrue(counter.isShown)
        page.binding.tvConfirm.tapAsUser()
        waitUntil { page.isFinishing }
        assertTrue(page.isFinishing)
        // single() fails if the report was posted more than once or not at all.
        val sent = backend.http().posts(addPath).single()
        assertEquals("5", sent.get("code").asString)
        assertEquals("user-7", sent.get("reportedUuid").asString)
        assertEquals("3", sent.get("reportedType").asString)
        assertEquals("call-9", sent.get("callUuid").asString)
        assertEquals("shouted at me", sent.get("reportDesc").asString)
    }

    /** The photo grid's add tile is drawn filled for the most part (not a dot in an empty tile) with its word, and a tap on it opens the picker. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAddTileShowsAndOpensThePicker() {
        val page = open()
        waitUntil { page.binding.photoSelectView.findViewHolderForAdapterPosition(0) != null }
        val tile = page.binding.photoSelectView.findViewHolderForAdapterPosition(0)!!.itemView
        val bitmap = Bitmap.createBitmap(tile.width, tile.height, Bitmap.Config.ARGB_8888)
        tile.draw(Canvas(bitmap))
        // Every pixel of the tile is read. Over half must have non-zero alpha; a 100x100 tile
        // needs more than 5000.
        val pixels = IntArray(tile.width * tile.height).also { bitmap.getPixels(it, 0, tile.width, 0, 0, tile.width, tile.height) }
        assertTrue("${pixels.count { Color.alpha(it) > 0 }} of ${pixels.size} px drawn", pixels.count { Color.alpha(it) > 0 } > pixels.size / 2)
        val words = ArrayList<View>().also { tile.findViewsWithText(it, "Add photo", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(words.single().isShown)
        tile.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is a GET_CONTENT intent that the page starts for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(page).nextStartedActivityForResult.intent.action)
    }

    /** Without a chosen reason nothing is sent and the page stays. */
    @Test
    fun noReasonSendsNothing() {
        val page = open()
        waitUntil { page.reasonAdapter.itemCount == 2 }
        page.binding.editContainer.editText.typeAsUser("shouted at me")
        page.binding.tvConfirm.tapAsUser()
        // One idle is enough here, because no request should start at all.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        assertTrue(backend.http().posts(addPath).isEmpty())
    }
}
