/*
 * Checks the bag record page with its own Robolectric setup. A temporary directory holds canned
 * JSON for a stub backend, the paused main looper is driven by hand, and the page is reached
 * through the router's start intent. The test answers the dress-config and backpack-log URLs, then
 * lays out and idles the window until a list of bag-record beans appears. It compares the first
 * rows' desc values and checks that the first backpack-log post asked for the first tab's type and
 * page 1.
 */
package com.pridatra.mine

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.BaseOptApplication
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.bean.MineBagRecordBean
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.bag.activity.MineBagRecordActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xadapter.XBaseAdapter
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.URI
import java.nio.file.Files

/** The bag's record, opened through the mine router: one tab per bag item type, each with its record. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineBagRecordTest {

    /**
     * A fresh temporary directory for each test; answer() writes the canned replies into it.
     */
    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("mine-bag-record").toFile()
        backend = StubBackend.start(dir)
        // Set before any page is opened, so the page's requests go through the OkHttp strategy.
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        // Stops the backend after each test, so the next test starts its own on a new directory.
        backend.stop()
    }

    /**
     * Builds the answer file's name from the URL's path alone: a path /user/v1/x becomes
     * user_v1_x.json, so the query and host play no part.
     */
    private fun answer(url: String, json: String) {
        File(dir, URI(url).path.trimStart('/').replace('/', '_') + ".json").writeText(json)
    }

    /**
     * A depth-first search for the first RecyclerView whose XBaseAdapter holds a MineBagRecordBean
     * first. An empty list or another adapter gives no match, so the search stays null until the
     * records have loaded.
     */
    private fun View.records(): RecyclerView? {
        if (this is RecyclerView && (adapter as? XBaseAdapter)?.getData()?.firstOrNull() is MineBagRecordBean) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).records()?.let { return it }
        return null
    }

    /** The first tab lists the record of its item type, asked by that type, page by page. */
    @Test
    fun bagRecordListsTheRecordOfTheFirstType() {
        // The first tab has type 3, which is the type the backpack-log request must carry below.
        answer(MineRepository.dressConfigUrl, """[{"type":3,"tabName":"Frames"},{"type":5,"tabName":"Cards"}]""")
        answer(MineRepository.backpackLogUrl, """[{"name":"Rose frame","desc":"Got","num":"+1"},{"name":"Rose frame","desc":"Ran out","num":"-1"}]""")
        MinePinsRouter.openBagRecord()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineBagRecordActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MineBagRecordActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val page = controller.setup().get()
        val decor = page.window.decorView
        // Polls for up to 20 seconds. Each pass forces a 1080 by 1920 layout so that views created
        // only on layout can appear. It then runs the looper's due tasks and sleeps briefly while
        // the backend answers on its own thread.
        val deadline = System.currentTimeMillis() + 20_000
        while (decor.records() == null && System.currentTimeMillis() < deadline) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The stand-in answers every page alike, so a load-more at the list's end may append them again.
        val rows = (decor.records()!!.adapter as XBaseAdapter).getData().map { (it as MineBagRecordBean).desc }
        // Only the first two rows are compared, since more may follow them.
        assertEquals(listOf("Got", "Ran out"), rows.take(2))
        // Only the first post to the log path is checked, because it is the first page's request.
        val asked = backend.http().posts(URI(MineRepository.backpackLogUrl).path).first()
        assertEquals("3", asked.get("type").asString)
        assertEquals("1", asked.get("pageNum").asString)
        // Runs the rest of the activity lifecycle so the page is torn down within the test.
        controller.pause().stop().destroy()
    }
}
