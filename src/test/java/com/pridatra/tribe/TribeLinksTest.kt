package com.pridatra.tribe

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.tribe.ui.hall.TribeHallActivity
import com.pridatra.tribe.ui.home.dialog.TribeTaskDialog
import com.pridatra.tribe.ui.setting.TribeSettingEditNoticeActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.utils.Utils
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The tribe links ("m=tribe&a=…") that TribeRelationServiceImpl answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TribeLinksTest {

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
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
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
    fun hallLinkOpensTheHall() {
        RouterLaunch.route(app, "m=tribe&a=tribeHall")
        assertEquals(TribeHallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun editNoticeLinkNeedsATribe() {
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=tribe&a=tribeEditNotice")
        assertNull(shadowOf(host).nextStartedActivity)
        RouterLaunch.route(app, "m=tribe&a=tribeEditNotice&id=9")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TribeSettingEditNoticeActivity::class.java.name, intent.component?.className)
        assertEquals(9L, intent.getLongExtra(TribeSettingEditNoticeActivity.KEY_TRIBE_ID, 0))
    }

    @Test
    fun taskDialogLinkShowsTheTaskDialog() {
        File(dir, "family_v1_tribeWeeklyTask_getList.json").writeText("""{"taskList":[{"taskCode":"w1","taskName":"Chat a week","points":"30","status":0}]}""")
        File(dir, "family_v1_tribeTask_getTaskProgress.json").writeText("""{"taskList":[{"taskCode":"d1","taskName":"Say hi","points":"5","status":1}]}""")
        val host = Robolectric.buildActivity(TribeHallActivity::class.java).setup().get()
        RouterLaunch.route(app, "m=tribe&a=showTribeTaskDialog&id=9")
        waitFor { host.supportFragmentManager.fragments.any { it is TribeTaskDialog } }
        val dialog = host.supportFragmentManager.fragments.first { it is TribeTaskDialog } as TribeTaskDialog
        assertTrue(dialog.isAdded)
    }
}
