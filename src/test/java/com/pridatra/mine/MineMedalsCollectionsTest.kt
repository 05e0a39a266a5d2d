/*
 * Opens the medal wall and my collections through MinePinsRouter and drives them against
 * StubBackend answers. The looper is paused, so main-thread work runs only when waitUntil or an
 * explicit idle() drains it. Requests run on OkHttp threads, so waitUntil both idles and sleeps.
 * Answers are written with answer() before the request that reads them. Pages are built from the
 * intent the router started, with an AppCompat theme. Bodies a tap posted are read back from
 * backend.http().posts to check what was sent.
 */
package com.pridatra.mine

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.taqu.lib.okhttp.OkHttpUtils
import com.google.android.material.tabs.TabLayout
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.helper.ChatAdpaterStrategy
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.bag.activity.MineMyCollectionsActivity
import com.pridatra.mine.ui.bag.dialog.MineCollectionDetailPopup
import com.pridatra.mine.ui.bag.fragment.NewMineCollectionsFragment
import com.pridatra.mine.ui.bag.holder.NewMineCollectionsItemViewHolder
import com.pridatra.mine.ui.medal.activity.MineMedalActivity
import com.pridatra.mine.ui.medal.dialog.MineMedalDetailPopup
import hb.common.xstatic.OkHttpHttpStrategy
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import hb.download.proxy.mulitypeView.HbMultiTypeView
import hb.xadapter.XAdapter
import hb.xadapter.XBaseAdapter
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import java.io.File
import java.net.URI
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** Medals and my collections, opened through the mine router with the server's lists. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineMedalsCollectionsTest {

    /**
     * Each test gets a fresh temp directory and backend from setUp, so answers never leak between
     * tests.
     */
    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("mine-medals").toFile()
        backend = StubBackend.start(dir)
        // XStatic's HTTP strategy is a static setting; it is set to the OkHttp strategy at the
        // start of every test.
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        // A test that has already stopped the backend goes through here again as well.
        backend.stop()
    }

    /**
     * Maps a URL to the stub's file name: a path /a/b/c becomes a_b_c.json.
     */
    private fun answer(url: String, json: String) {
        File(dir, URI(url).path.trimStart('/').replace('/', '_') + ".json").writeText(json)
    }

    /**
     * Polls for up to 20 s. Each round drains the main looper, then sleeps 20 ms so background
     * calls can move on. On timeout it returns silently, so the assertion that follows reports the
     * failure.
     */
    private fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * A depth-first search: the view itself is tried first, then its children in index order. It
     * returns the first match, or null if none is found.
     */
    private fun <T : View> View.find(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
        return null
    }

    private inline fun <reified T : View> View.find(): T? = find(T::class.java)

    /**
     * Takes the next started intent, checks it targets the expected class, and builds that
     * activity with the same intent so its extras arrive. The theme is set on the instance before
     * setup() runs onCreate.
     */
    private fun <T : android.app.Activity> started(type: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        val controller = Robolectric.buildActivity(type, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /** The medal wall lists the user's medals; tapping one shows its detail, and its wear button wears it. */
    @Test
    fun medalsListAndDetail() {
        // Two medals are answered, and the second is already marked in use.
        answer(
            MineRepository.medalAchievementUrl,
            """[{"medalUuid":1,"medalName":"First","category":false,"isUsed":false,"acquireTime":0,"expireTime":0},
                {"medalUuid":2,"medalName":"Second","category":false,"isUsed":true,"acquireTime":0,"expireTime":0}]"""
        )
        MinePinsRouter.openMedal()
        val page = started(MineMedalActivity::class.java)
        val content = page.findViewById<View>(android.R.id.content)!!
        // Waits for the adapter's data, not its item count, because a footer row may add to the
        // count.
        waitUntil { (content.find<RecyclerView>()?.adapter as? XBaseAdapter)?.getData()?.size == 2 }
        val list = content.find<RecyclerView>()!!
        // medal rows only: the app's XAdapter strategy (set by the start task AppMainTask2, static, so
        // already set when another test started the app first) adds a load-more footer row
        assertEquals(2, (list.adapter as XBaseAdapter).getData().size)
        // A view holder exists only after the list has laid out, which takes more looper rounds.
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        first.findViewById<View>(R.id.iv_medal_icon)!!.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        // The detail popup is looked for among the activity's own fragments.
        val detail = page.supportFragmentManager.fragments.firstOrNull { it is MineMedalDetailPopup } as MineMedalDetailPopup?
        assertNotNull(detail)
        // The popup is dismissed and the looper drained before the same row's wear button is
        // tapped.
        detail!!.dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()
        first.findViewById<View>(R.id.tv_medal_wear)!!.tapAsUser()
        // A lambda, so each call reads the posts made so far.
        val worn = { backend.http().posts(URI(MineRepository.useMedalUrl).path) }
        waitUntil { worn().isNotEmpty() }
        // A pair checks both fields at once: medal 1 with isUsed "true".
        assertEquals("1" to "true", worn().single().get("medalUuid").asString to worn().single().get("isUsed").asString)
    }

    /** My medals on one medal, as the app shows it (its load-more row; the pages after the first are empty): its list. */
    private fun wallOfOneMedal(): RecyclerView {
        // This strategy adds the load-more footer, so the wall here has a row besides its medals.
        XAdapter.setStrategy(ChatAdpaterStrategy())
        answer(MineRepository.medalAchievementUrl, """[{"medalUuid":1,"medalName":"First","category":false,"isUsed":false,"acquireTime":0,"expireTime":0}]""")
        MinePinsRouter.openMedal()
        // The activity is built step by step rather than through started(), so the request can
        // finish between create() and the rest of the lifecycle.
        val page = Robolectric.buildActivity(MineMedalActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        page.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // the first page is answered before the page shows, and the next ones are empty
        page.create()
        // Waits until OkHttp has no running or queued calls, which means the first page has been
        // answered. The answer is then swapped to "[]" so later pages come back empty.
        val http = OkHttpUtils.getInstance().getOkHttpClient().dispatcher
        val deadline = System.currentTimeMillis() + 20_000
        while (http.runningCallsCount() + http.queuedCallsCount() > 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        answer(MineRepository.medalAchievementUrl, "[]")
        // The remaining lifecycle steps bring the page to the front, and only then is its list
        // found.
        val list = page.start().postCreate(null).resume().visible().get().findViewById<View>(android.R.id.content)!!.find<RecyclerView>()!!
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    /** A wear tap that gets no answer (no network) leaves the medal on the wall. */
    @Test
    fun aMedalStaysWhenWearingItFindsNoNetwork() {
        val list = wallOfOneMedal()
        // With the backend stopped, the wear request can get no answer.
        backend.stop()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_medal_wear)!!.tapAsUser()
        // The test waits until the failed call is done, then drains the looper so its callback has
        // run before the check.
        waitUntil { OkHttpUtils.getInstance().getOkHttpClient().dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        // The medal is still in the adapter's data after the failed wear.
        assertEquals(1, (list.adapter as XBaseAdapter).getData().size)
    }

    /** A medal the server refuses to wear leaves the wall, the last one too. */
    @Test
    fun aMedalTheServerRefusesLeavesTheWall() {
        // The wear answer is written before the wall loads, so the later wear tap gets this
        // refusal.
        answer(MineRepository.useMedalUrl, """{"response_status":"B01074","response_msg":"Expired","data":{}}""")
        val list = wallOfOneMedal()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_medal_wear)!!.tapAsUser()
        // The data must empty out even though this is the last medal on the wall.
        waitUntil { (list.adapter as XBaseAdapter).getData().isEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        // itemCount, not only the data, must be 0: not even the footer row remains.
        assertEquals(0, list.adapter!!.itemCount)
    }

    /** My collections shows one tab per configured dress type and opens on the one asked for, whose items show their detail. */
    @Test
    fun collectionsOpenOnTheAskedTab() {
        // The tabs are types 1 and 3. Asking for type 3 below must select the second tab, so
        // currentItem is 1.
        answer(MineRepository.dressConfigUrl, """[{"type":1,"tabName":"Frames"},{"type":3,"tabName":"Titles","hasNew":true}]""")
        answer(MineRepository.dressListUrl, """[{"dressUuid":4,"dressName":"King","dressIcon":"king.png","category":1}]""")
        MinePinsRouter.openMyCollections(3)
        val page = started(MineMyCollectionsActivity::class.java)
        val content = page.findViewById<View>(android.R.id.content)!!
        val tabs = content.find<TabLayout>()!!
        waitUntil { tabs.tabCount == 2 }
        assertEquals(2, tabs.tabCount)
        assertEquals(1, content.find<ViewPager2>()!!.currentItem)
        // the asked tab lists my titles; a title's icon shows its detail
        val titles = { page.supportFragmentManager.findFragmentByTag("f1") as? NewMineCollectionsFragment }
        // Collects the view holders of the list's laid-out children and picks the first item
        // holder.
        val title = {
            titles()?.view?.find<RecyclerView>()?.let { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
                ?.filterIsInstance<NewMineCollectionsItemViewHolder>()?.firstOrNull()
        }
        waitUntil { title() != null }
        // The first dress-list request the tab posted must ask for type "3", the asked tab.
        assertEquals("3", backend.http().posts(URI(MineRepository.dressListUrl).path).first().get("type").asString)
        title()!!.itemView.findViewById<View>(R.id.iv_icon)!!.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        // The detail popup is shown in the tab fragment's child manager, not the activity's.
        assertNotNull(titles()!!.childFragmentManager.fragments.firstOrNull { it is MineCollectionDetailPopup })
    }

    /** An avatar frame's detail over my collections plays the frame's effect only while the page is in front. */
    @Test
    fun anAvatarFramesDetailPlaysItsEffectOnlyWhileInFront() {
        // the frame's effect is on the device
        ResourcePathConstant.getBeanCache()["fx-1"] = ResourceItemBean().apply { downloadUrl = "http://127.0.0.1/fx-1"; md5 = "md5-fx-1"; effectType = 3 }
        // The file is named by the bean's md5 inside the pag directory, so the effect counts as
        // already on the device.
        File(ResourcePathConstant.getPagDir().apply { mkdirs() }, "md5-fx-1").writeText("pag")
        answer(MineRepository.dressConfigUrl, """[{"type":1,"tabName":"Frames"}]""")
        MinePinsRouter.openMyCollections(1)
        val page = Robolectric.buildActivity(MineMyCollectionsActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        page.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        page.setup()
        // The popup is shown directly with the frame image, the effect key "fx-1" and the user's
        // picture.
        MineCollectionDetailPopup.newAvatarPopup("frame.png", "fx-1", "me.png").show(page.get().supportFragmentManager)
        // The effect view is looked for inside the dialog's own window, not the activity's.
        val effect = {
            page.get().supportFragmentManager.fragments.filterIsInstance<MineCollectionDetailPopup>().firstOrNull()
                ?.dialog?.window?.decorView?.find<HbMultiTypeView>()
        }
        waitUntil { effect()?.isPlaying() == true }
        assertTrue(effect()!!.isPlaying())
        // pause() must stop the effect and resume() must start it again, both without waiting.
        page.pause()
        assertFalse(effect()!!.isPlaying())
        page.resume()
        assertTrue(effect()!!.isPlaying())
    }
}
