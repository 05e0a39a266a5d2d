/*
 * Tests the Me tab's data page against sets of dynamic files registered with DynamicScanManager.
 * Each set here is one DynamicScanState holding a single DynamicFileSolder: its zip lives on the
 * stub backend, and the MD5 it expects is that of the text "right". Tests register states, open
 * the page through the recorded router intent, wait for its rows, and tap them with the pauses the
 * page's click guards need. The page asks in a dialog before downloading, while a set whose file
 * is already in place succeeds without asking. Registered states are shared across the process and
 * cleared after each test.
 */
package hb.dynamic

import com.hb.hichat.app.tapAsUser
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.databinding.MineItemDownloadDataBinding
import com.pridatra.mine.ui.setting.activity.MineDownloadDataActivity
import dynamic.DynamicScanManager
import hb.dynamic.code.DynamicCodeProvider
import hb.dynamic.code.DynamicFileSolder
import hb.dynamic.code.downloadStrategy.DynamicDownloadStrategy
import hb.dynamic.code.task.DynamicFileDownloadProcessor
import hb.dynamic.download.DynamicDownloadConsumer
import hb.dynamic.scan.DynamicScanState
import hb.utils.kvcache.KVCacheUtils
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The Me tab's data page (MinePinsRouter.toDataReset): it lists the downloadable sets and downloads one. */
class DynamicDownloadTest : StubBackendTest("dynamic") {

    /**
     * Built on first use inside a test, from the test folder dir; every state of one test shares
     * this provider.
     */
    private val provider by lazy { DynamicCodeProvider(File(dir, "dynamic")) }

    /** A set of one file, on this device with [content] (null: not there), whose right MD5 is that of "right". */
    private fun state(name: String, content: String?): DynamicScanState {
        val file = File(dir, "dynamic/$name.bin")
        // The file is written only when content is given, so a set can be present and right
        // ("right"), present and wrong (any other text) or missing (null).
        if (content != null) { file.parentFile!!.mkdirs(); file.writeText(content) }
        // Hex MD5 of "right", two lowercase digits per byte, which every set's file is checked
        // against.
        val md5 = MessageDigest.getInstance("MD5").digest("right".toByteArray()).joinToString("") { "%02x".format(it) }
        val solder = DynamicFileSolder(name, "${backend.httpBase()}files/$name.zip", md5, 5, file.parent!!, file.path)
        return DynamicScanState(name, listOf(solder), provider, DynamicDownloadStrategy(null), DynamicFileDownloadProcessor())
    }

    @After
    fun clearSets() = DynamicScanManager.getInstance().scanStates.clear()

    private fun openPage(): MineDownloadDataActivity {
        MinePinsRouter.toDataReset()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineDownloadDataActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MineDownloadDataActivity::class.java, intent)
        // The theme is set before setup, that is before onCreate inflates the layout, so AppCompat
        // widgets find an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /** The page's rows in list order, once [count] of them are listed. */
    private fun rows(page: MineDownloadDataActivity, count: Int = 2): List<MineItemDownloadDataBinding> {
        val container = page.findViewById<View>(com.pridatra.mine.R.id.mine_download_data_list_container)!!
        // First waits until a recycler exists under the container and has bound the last wanted
        // row, then until every row below count has a holder, since the list can fill after the
        // page starts.
        idleUntil { container.findRecycler()?.findViewHolderForAdapterPosition(count - 1) != null }
        val list = container.findRecycler()!!
        idleUntil { (0 until count).all { list.findViewHolderForAdapterPosition(it) != null } }
        // Binding each holder's itemView gives typed access to its views; with the default count
        // of 2 this returns rows 0 and 1.
        return (0 until count).map { MineItemDownloadDataBinding.bind(list.findViewHolderForAdapterPosition(it)!!.itemView) }
    }

    /**
     * A user's pause, then a tap on the row's download button: the page takes no tap within 500 ms of its last one
     * (ViewUtils.isFastClick), nor a second on one button within 1 s of the app's clock (the click debounce).
     */
    private fun MineItemDownloadDataBinding.tapDownload() {
        // Thread.sleep covers the guard measured in real time and idleFor advances the looper
        // clock for the other; under Robolectric the two clocks run apart, so both are needed.
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        downloadButton.tapAsUser()
    }

    /**
     * Depth-first search for the first RecyclerView under this view; null when none is attached
     * yet.
     */
    private fun View.findRecycler(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecycler() }
        else -> null
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun dataResetListsTheSetsAndWhichAreDownloaded() {
        // Row 0 is the set whose file matches and row 1 the missing one; the checks below rely on
        // this order.
        DynamicScanManager.getInstance().scanStates += listOf(state("ready", "right"), state("missing", null))
        val page = openPage()
        val rows = rows(page)
        // each row names its set
        rows.forEach { assertTrue(it.tvTitle.isShown && it.tvTitle.text.isNotEmpty()) }
        assertEquals(View.VISIBLE, rows[0].downloadedView.visibility)
        assertEquals(View.GONE, rows[0].downloadButton.visibility)
        assertEquals(View.GONE, rows[1].downloadedView.visibility)
        assertEquals(View.VISIBLE, rows[1].downloadButton.visibility)
        // the title ends before the status text, and before the download icon
        assertTrue("${rows[0].tvTitle.right} > ${rows[0].downloadedView.left}", rows[0].tvTitle.right <= rows[0].downloadedView.left)
        assertTrue("${rows[1].tvTitle.right} > ${rows[1].downloadButton.left}", rows[1].tvTitle.right <= rows[1].downloadButton.left)
        // the download icon, as the page draws it, is dark enough to be seen on the light page
        val screen = page.window.decorView
        // Native graphics mode makes the decor view draw real pixels into the bitmap.
        val drawn = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
        val icon = Rect().also { rows[1].downloadButton.getGlobalVisibleRect(it) }
        // Copies only the icon's on-screen rectangle out of the full-screen bitmap, using a row
        // stride equal to the icon's width.
        val pixels = IntArray(icon.width() * icon.height()).also { drawn.getPixels(it, 0, icon.width(), icon.left, icon.top, icon.width(), icon.height()) }
        // Passes if at least one pixel has all three channels below 0xA0.
        assertTrue(pixels.any { Color.red(it) < 0xA0 && Color.green(it) < 0xA0 && Color.blue(it) < 0xA0 })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDownloadWhoseFileFailsItsCheckIsReportedAndTheButtonComesBack() {
        DynamicScanManager.getInstance().scanStates += listOf(state("ready", "right"), state("broken", "wrong"))
        // Set to true first, so its turning false marks the end of the failed download, which the
        // test then waits for.
        KVCacheUtils.putBoolean("CHAT_BEAUTIFY_BYTE_V3", true)
        val page = openPage()
        val row = rows(page)[1]
        row.tapDownload()
        assertEquals(View.VISIBLE, row.loadingView.visibility)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // the dialog's Cancel and OK read whole, each on one line
        listOf(R.id.btn_cancel, R.id.btn_download).map { ShadowDialog.getLatestDialog().findViewById<Button>(it)!! }.forEach {
            assertTrue("${it.text}: ${it.lineCount} lines", it.lineCount == 1 && it.layout.getEllipsisCount(0) == 0)
        }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_download)!!.tapAsUser()
        idleUntil { !KVCacheUtils.getBoolean("CHAT_BEAUTIFY_BYTE_V3", true) }
        // The rows are fetched again because the list may have rebound new holders after the
        // failure.
        val after = rows(page)[1]
        assertEquals(View.VISIBLE, after.downloadButton.visibility)
        assertEquals(View.INVISIBLE, after.loadingView.visibility)
        assertFalse(KVCacheUtils.getBoolean("CHAT_BEAUTIFY_BYTE_V3", true))
    }

    /** Sets not on this device download one after the other: each zip comes, unpacks, passes its check and shows done. */
    @Test
    fun missingSetsDownloadOneAfterTheOther() {
        val names = listOf("first", "second")
        // Each zip holds <name>.bin containing "right", so the unpacked file passes its MD5 check.
        for (name in names) ZipOutputStream(File(dir, "files/$name.zip").apply { parentFile!!.mkdirs() }.outputStream()).use {
            it.putNextEntry(ZipEntry("$name.bin"))
            it.write("right".toByteArray())
        }
        // state(name, null) writes no file, so both sets start out missing.
        DynamicScanManager.getInstance().scanStates += names.map { state(it, null) }
        // as the system does at the app's start (Robolectric does not), the manifest's okdownload provider is created
        val provider = RuntimeEnvironment.getApplication().packageManager.resolveContentProvider("com.hb.hichat.com.liulishuo.okdownload", 0)!!
        // The provider class is loaded by its manifest name and created with the manifest's
        // ProviderInfo.
        Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        val page = openPage()
        var asked: android.app.Dialog? = null
        names.forEachIndexed { i, name ->
            rows(page)[i].tapDownload()
            // Waits for a dialog other than the one already answered, so the second pass cannot
            // accept the first set's old dialog.
            idleUntil { ShadowDialog.getLatestDialog().let { it !== asked && it?.isShowing == true } }
            asked = ShadowDialog.getLatestDialog()
            asked!!.findViewById<Button>(R.id.btn_download)!!.tapAsUser()
            // The next set is tapped only after this one shows done, so the downloads run strictly
            // one after another.
            idleUntil { rows(page)[i].downloadedView.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, rows(page)[i].downloadedView.visibility)
            assertEquals("right", File(dir, "dynamic/$name.bin").readText())
        }
    }

    @Test
    fun aSetWhoseFilesAreInPlaceSucceedsWithoutAsking() {
        val answers = mutableListOf<String>()
        // Calls the state directly, with no page involved; the consumer records each outcome as
        // text.
        state("ready", "right").attemptDownload(activity(), object : DynamicDownloadConsumer {
            override fun onSuccess() { answers += "success" }
            override fun onProgress(progress: Int) {}
            override fun onFailure(code: Int) { answers += "failure $code" }
        })
        idleUntil { answers.isNotEmpty() }
        // Exactly one answer, and it is success, with no failure code.
        assertEquals(listOf("success"), answers)
        // No dialog with a download button appeared, so the user was never asked.
        assertEquals(null, ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.btn_download))
    }
}
