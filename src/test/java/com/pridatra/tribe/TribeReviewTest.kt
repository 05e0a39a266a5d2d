package com.pridatra.tribe

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.tribe.ui.setting.TribeSettingReviewNewActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.utils.Utils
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
import java.io.File
import java.nio.file.Files

/** Reviewing join applications: the "tribeApply" link opens the list of applications. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TribeReviewTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("tribe").toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.init(app)
        Utils.init(app)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, id: Int): List<View> = when {
        view.id == id -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), id) }
        else -> emptyList()
    }

    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && !check()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun applyLinkOpensTheApplicationList() {
        File(dir, "family_v1_tribeMember_applyList.json").writeText("""[{"applyUuid":"a1","userUuid":"u1","nickName":"Mia","applyStatus":0}]""")
        RouterLaunch.route(app, "m=tribe&a=tribeApply&id=9")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TribeSettingReviewNewActivity::class.java.name, intent.component?.className)
        assertEquals(9L, intent.getLongExtra("TRIBE_ID", 0))
        val page = Robolectric.buildActivity(TribeSettingReviewNewActivity::class.java, intent).setup().get()
        assertTrue(!page.isFinishing)
    }
}
