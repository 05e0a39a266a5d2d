/*
 * Robolectric tests that serve a prepared recommend list from a temp directory through StubBackend
 * and check what CallMainFindViewModel and its adapter make of it. setUp writes the JSON file,
 * starts the backend, sets the xenv.host property to its address and installs the OkHttp strategy,
 * all before any view model asks for data. Each test then starts a load and polls pagingResult
 * with waitFor, which drains the paused main looper between looks. A test may rewrite the served
 * file partway through to make the next request fail or succeed.
 */
package com.pridatra.call

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.ui.main.adapter.CallMainFindHomePagerAdapter
import com.pridatra.call.ui.main.holder.CallMainItemOtherViewHolder
import com.pridatra.call.ui.main.vm.CallMainFindViewModel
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
import com.hb.lib.base.BaseOptApplication
import java.io.File
import java.nio.file.Files

/** A find-people list loads its people from the backend and shows a row for each. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = BaseOptApplication::class)
class CallFindPeopleListTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File

    @Before
    fun setUp() {
        // A fresh temp directory for each test means a file that one test rewrites cannot reach
        // the next test.
        dir = Files.createTempDirectory("call-find").toFile()
        // The first person carries the age and country that make up its row's description. The
        // second carries a chatPartyId, which the first test expects to read back as inChatRoom
        // being true.
        File(dir, "recommend_v1_forYou_list.json").writeText(
            """[{"userUuid":"u1","nickName":"Ann","age":22,"countryName":"Chile","imStatus":1},
               {"userUuid":"u2","nickName":"Bea","chatPartyId":7,"isAccosted":true}]"""
        )
        // The backend serves files from dir, so a later write to the same file changes what the
        // next request gets, which the second test relies on.
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Polls check for up to 20 s and runs queued main-looper work before each look, because in
     * PAUSED mode posted LiveData values arrive only when the looper is idled. It returns the
     * first non-null result, or null on timeout, so a caller that casts the result or uses !!
     * fails instead of hanging.
     */
    private fun <T> waitFor(check: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun onlineListShowsThePeopleTheBackendRecommends() {
        val viewModel = CallMainFindViewModel(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
        val adapter = CallMainFindHomePagerAdapter(1, viewModel)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // Observing with the activity as owner passes each result into the adapter, so the rows
        // laid out later show the loaded page.
        viewModel.pagingResult.observe(activity) { adapter.submitResult(it) }

        viewModel.loadRecommendList(handleRefresh = true, type = 1, countryIso = "")
        // The awaited value is cast straight to Success, so a failed first load ends the test at
        // this point.
        val page = waitFor { viewModel.pagingResult.value } as PagingLoadResult.Success
        assertEquals(listOf("u1", "u2"), page.data.map { (it as CallRecommendListBean).userUuid })
        // bindPage 1 marks the rows as coming from the first page; the second test expects 2 for
        // the page after it.
        assertEquals(1, (page.data[0] as CallRecommendListBean).bindPage)

        // Measuring and laying out by hand at 1080×1920 makes the RecyclerView bind its first rows
        // now, so a holder exists at position 0.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val holder = list.findViewHolderForAdapterPosition(0) as CallMainItemOtherViewHolder
        assertEquals("Ann", holder.itemView.findViewById<TextView>(com.pridatra.call.R.id.tv_nick_name)!!.text.toString())
        // The description joins age and country name with " · ", so 22 and Chile give "22 ·
        // Chile".
        assertEquals("22 · Chile", holder.itemView.findViewById<TextView>(com.pridatra.call.R.id.tv_desc_layout)!!.text.toString())
        assertTrue((page.data[1] as CallRecommendListBean).inChatRoom())
    }

    /** A next page that failed to load is the one asked for again, not skipped. */
    @Test
    fun aNextPageThatFailedIsAskedForAgain() {
        val viewModel = CallMainFindViewModel(RuntimeEnvironment.getApplication())
        viewModel.loadRecommendList(handleRefresh = true, type = 1, countryIso = "")
        // The test waits for the first page to succeed so that the coming failure hits a next
        // page, not the refresh.
        waitFor { viewModel.pagingResult.value as? PagingLoadResult.Success }
        val file = File(dir, "recommend_v1_forYou_list.json")
        val people = file.readText()
        // Swapping the file for an error response makes the next-page request fail.
        file.writeText("""{"response_status":"B00001","response_msg":"busy","data":{}}""")
        viewModel.loadRecommendList(handleRefresh = false, type = 1, countryIso = "")
        waitFor { viewModel.pagingResult.value as? PagingLoadResult.Failed }

        file.writeText(people)
        viewModel.loadRecommendList(handleRefresh = false, type = 1, countryIso = "")
        // Only a non-refresh Success counts here, so the earlier first page cannot satisfy the
        // wait. bindPage 2 shows that the retried page is the second one, not a third, which would
        // mean the failed attempt had been counted as loaded.
        val page = waitFor { (viewModel.pagingResult.value as? PagingLoadResult.Success)?.takeIf { !it.isRefresh } }
        assertEquals(2, (page!!.data[0] as CallRecommendListBean).bindPage)
    }
}
