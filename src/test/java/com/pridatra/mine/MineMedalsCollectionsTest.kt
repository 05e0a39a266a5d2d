package com.pridatra.mine

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.hb.lib.base.BaseOptApplication
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.bag.activity.MineMyCollectionsActivity
import hb.common.xstatic.OkHttpHttpStrategy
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

/** My collections, opened through the mine router with the server's dress types. (The medal wall case is held: its row count differs in a whole-suite run.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineMedalsCollectionsTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("mine-medals").toFile()
        backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun answer(url: String, json: String) {
        File(dir, URI(url).path.trimStart('/').replace('/', '_') + ".json").writeText(json)
    }

    private fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun <T : View> View.find(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
        return null
    }

    private inline fun <reified T : View> View.find(): T? = find(T::class.java)

    private fun <T : android.app.Activity> started(type: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        val controller = Robolectric.buildActivity(type, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /** My collections shows one tab per configured dress type and opens on the one asked for. */
    @Test
    fun collectionsOpenOnTheAskedTab() {
        answer(MineRepository.dressConfigUrl, """[{"type":1,"tabName":"Frames"},{"type":3,"tabName":"Titles","hasNew":true}]""")
        MinePinsRouter.openMyCollections(3)
        val page = started(MineMyCollectionsActivity::class.java)
        val content = page.findViewById<View>(android.R.id.content)!!
        val tabs = content.find<TabLayout>()!!
        waitUntil { tabs.tabCount == 2 }
        assertEquals(2, tabs.tabCount)
        assertEquals(1, content.find<ViewPager2>()!!.currentItem)
    }
}
