package com.pridatra.tribe

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.hb.lib.base.BaseOptApplication
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.ui.hall.TribeHallActivity
import com.pridatra.tribe.ui.search.TribeSearchActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.utils.Utils
import hb.xstatic.XStatic
import hb.xstatic.core.view.XToolbarLayout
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
import java.io.File
import java.nio.file.Files

/** The tribe hall (TribePinsRouter.openTribeHall) and its search, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TribeHallTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("tribe").toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.init(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun toolbar(view: View): XToolbarLayout? = when (view) {
        is XToolbarLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { toolbar(view.getChildAt(it)) }
        else -> null
    }

    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && !check()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun openHall(): TribeHallActivity {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        TribePinsRouter.openTribeHall()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TribeHallActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(TribeHallActivity::class.java, intent).setup().get()
    }

    private fun pager(hall: TribeHallActivity) = hall.findViewById<ViewPager2>(R.id.mViewPager)!!

    @Test
    fun hallOfAMemberOfAGuildShowsTheGuildPage() {
        File(dir, "guild_v1_guildTribeRelation_getRelationTribeGuildInfo.json").writeText("""{"guildId":7,"guildName":"g","appointmentLimit":0}""")
        val hall = openHall()
        waitFor { pager(hall).adapter?.itemCount == 2 }
        assertEquals(2, pager(hall).adapter?.itemCount)
        assertEquals(View.VISIBLE, hall.findViewById<View>(R.id.mTvMyGuild)!!.visibility)
    }

    @Test
    fun hallWithoutGuildShowsOnlyTheRecommendPage() {
        File(dir, "guild_v1_guildTribeRelation_getRelationTribeGuildInfo.json").writeText(
            """{"response_status":"B23001","response_msg":"no guild","data":{}}"""
        )
        val hall = openHall()
        waitFor { pager(hall).adapter != null }
        assertEquals(1, pager(hall).adapter?.itemCount)
    }

    @Test
    fun hallSearchButtonOpensTheSearchPage() {
        val hall = openHall()
        toolbar(hall.window.decorView)!!.rightBtn.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TribeSearchActivity::class.java.name, intent.component?.className)
        val search = Robolectric.buildActivity(TribeSearchActivity::class.java, intent).setup().get()
        // The result list is in place; nothing is asked for before a keyword is typed.
        assertTrue(!search.isFinishing)
    }
}
