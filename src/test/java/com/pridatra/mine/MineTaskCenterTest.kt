/*
 * Drives the task centre against a stub backend that answers each request path from a JSON file in
 * a temporary directory. Each test writes its answers with answer, signIn or tasks before opening
 * the page, because the page requests them itself once it is built. open builds the activity from
 * an intent directly, since the router call under Robolectric only records a start intent. The
 * main looper is paused, so waitUntil has to idle it before responses can reach the views; the
 * page's own requests are then read back from backend.http().
 */
package com.pridatra.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.helper.MineDownloadAppHelper
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.main.activity.MineTaskCenterActivity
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
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.URI
import java.nio.file.Files

/** Task centre: opened through the mine router; sign-in card and task lists from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineTaskCenterTest {

    /**
     * A new directory is made for each test in setUp, and it holds the answer files the backend
     * reads.
     */
    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("mine-task").toFile()
        // Started on dir, so the files written into it are what the page's requests receive.
        backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        // Stopped after each test, so every test starts its own backend on a fresh directory.
        backend.stop()
    }

    /**
     * Maps a URL to its answer file: the path's leading slash is dropped and its other slashes
     * become underscores, so a path /a/v1/b is answered from a_v1_b.json in dir.
     */
    private fun answer(url: String, json: String) {
        File(dir, URI(url).path.trimStart('/').replace('/', '_') + ".json").writeText(json)
    }

    private fun signIn(json: String) = answer(BaseRepository.getSignInInfoUrl(), json)

    /**
     * One newbie task and two daily tasks, which give the expected counts 1 and 2; only t1 carries
     * a jump address.
     */
    private fun tasks() = answer(
        MineRepository.selectAppTaskInfoUrl,
        """{"taskInfoNoviceVos":[{"taskUuid":"t1","taskLabel":"n","taskName":"Avatar","jumpAddress":"m=mine&a=editProfile"}],
           "taskInfoDailyVos":[{"taskUuid":"t2","taskLabel":"d"},{"taskUuid":"t3","taskLabel":"d"}]}"""
    )

    private fun open(): MineTaskCenterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MineTaskCenterActivity::class.java)
        val controller = Robolectric.buildActivity(MineTaskCenterActivity::class.java, intent)
        // Set on the created but not yet set-up activity, so the theme is in place when setup runs
        // onCreate and inflates the layout.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * Throws a NullPointerException when the page has no view with this id.
     */
    private fun <T : View> MineTaskCenterActivity.view(id: Int): T = findViewById<T>(id)!!

    /**
     * Polls for up to 20 seconds and idles the paused main looper between 20 ms sleeps. It returns
     * quietly on timeout, so the assertions after it are what report a failure.
     */
    private fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The task centre lists the server's newbie and daily tasks; a task's button does the task. */
    @Test
    fun taskCentreOpensThroughTheRouterWithItsTasks() {
        // Seven awardConfig entries give the seven reward cells awaited below, and hasSignIn false
        // is what leaves the sign button enabled.
        signIn("""{"hasSignIn":false,"todayReceive":2,"tomorrowReceive":3,"awardConfig":[{},{},{},{},{},{},{}]}""")
        tasks()
        MinePinsRouter.openIncomeTask()
        // The router only queues the start intent; open then builds the page under test
        // separately.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineTaskCenterActivity::class.java.name, started.component?.className)

        val page = open()
        val newbie = page.view<RecyclerView>(R.id.newbie_task_list)
        val daily = page.view<RecyclerView>(R.id.daily_task_list)
        // Waits only on the daily list, then checks both lists' counts.
        waitUntil { daily.adapter!!.itemCount == 2 }
        assertEquals(1, newbie.adapter!!.itemCount)
        assertEquals(2, daily.adapter!!.itemCount)
        waitUntil { page.view<RecyclerView>(R.id.rv_sign_in_reward).adapter!!.itemCount == 7 }
        // Not signed today: the sign button is enabled.
        assertTrue(page.view<TextView>(R.id.tv_sign).isEnabled)
        waitUntil { newbie.findViewHolderForAdapterPosition(0) != null }
        // The row's last child is taken as its task button. Tapping it should post t1 as taskUuid
        // to the path of taskJumpUrl.
        val row = newbie.findViewHolderForAdapterPosition(0)!!.itemView as android.view.ViewGroup
        row.getChildAt(row.childCount - 1).tapAsUser()
        val done = { backend.http().posts(URI(MineRepository.taskJumpUrl).path) }
        waitUntil { done().isNotEmpty() }
        assertEquals("t1", done().single().get("taskUuid").asString)
    }

    /** Signed today: the button stays disabled; a server without the check-in hides the card. */
    @Test
    fun signedDayDisablesTheButtonAndHiddenCheckInHidesTheCard() {
        signIn("""{"hasSignIn":true,"todayReceive":2,"tomorrowReceive":3,"showCheckInFunction":false,"awardConfig":[{},{},{},{},{},{},{}]}""")
        tasks()
        val page = open()
        waitUntil { page.view<RecyclerView>(R.id.rv_sign_in_reward).adapter!!.itemCount == 7 }
        assertFalse(page.view<TextView>(R.id.tv_sign).isEnabled)
        assertEquals(View.GONE, page.view<View>(R.id.task_group).visibility)
    }

    /** The app of a download task installed while the task centre is open (MineFinishDownloadTaskEvent): the lists reload. */
    @Test
    fun anInstalledTaskAppReloadsTheOpenTaskCentre() {
        // No sign-in answer is written here; only the task lists matter.
        tasks()
        val page = open()
        val daily = page.view<RecyclerView>(R.id.daily_task_list)
        waitUntil { daily.adapter!!.itemCount == 2 }
        // Swapped before the download is reported finished, so the reload it triggers reads one
        // daily task instead of two.
        answer(MineRepository.selectAppTaskInfoUrl, """{"taskInfoDailyVos":[{"taskUuid":"t2","taskLabel":"d"}]}""")
        // Links task t2 to the app's package; reporting that package as installed should reload
        // the open lists.
        MineDownloadAppHelper.startDownloadTask(page, "market://details?id=com.example.game", "t2")
        MinePinsRouter.getDownloadService().checkDownLoadTaskFinish("package:com.example.game")
        waitUntil { daily.adapter!!.itemCount == 1 }
        assertEquals(1, daily.adapter!!.itemCount)
    }
}
