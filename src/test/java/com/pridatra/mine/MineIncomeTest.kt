/*
 * Tests the income activity under Robolectric with a paused main looper, so posted work runs only
 * when a test idles it. setUp writes stub responses for the task list, lock groups, growth info
 * and location, starts StubBackend on them, sets the XStatic HTTP strategy and saves a female,
 * active account. Each test opens the page through the router and builds it with opened, then
 * polls waitUntil until text appears before tapping and checking the recorded POST or dialog.
 * tearDown destroys every activity built and stops the backend.
 */
package com.pridatra.mine

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.dialog.ChatTipDialog
import com.pridatra.mine.api.repository.MinePinsRepository
import com.pridatra.mine.api.router.MinePinsRouter
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.main.activity.MineIncomeActivity
import com.pridatra.mine.ui.main.dialog.TimoGrowthResultDialog
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.common.xstatic.OkHttpHttpStrategy
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.URI
import java.nio.file.Files

/**
 * A woman's income page: opened through the mine router (the Me tab's income entry and the
 * girlServicePage link call it), its task lists from the server, and a finished task's reward
 * claimed from its row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineIncomeTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend
    /**
     * Every controller built by opened, kept so that tearDown can take each one down.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("mine-income").toFile()
        // Record 7 has status 1 and record 8 has status 0. The first test's claim is expected to
        // post record 7.
        answer(MineRepository.taskTypeListUrl,
            """[{"recordId":7,"taskName":"Chat with 3 people","rewardDesc":"50","status":1},
                {"recordId":8,"taskName":"Answer a call","rewardDesc":"80","status":0,"jumpAddress":"m=mine&a=profilePage"}]""")
        // endTime is 65 500 past the server time at setup, about 65 s, so the countdown reads
        // 01:05. Matching only the prefix "01:0" tolerates the clock ticking down to 01:00 while
        // the test waits.
        answer(MineRepository.taskLockGroupsUrl, """[{"desc":"12.5","endTime":${ServerTime.currentTime() + 65_500}}]""")
        // Growth task record 9 with status 1 is the one the real-name test expects to be claimed.
        answer(MinePinsRepository.growthTaskAllInfoUrl, """{"isOpen":true,"taskList":[{"recordId":9,"taskName":"Grow","status":1}]}""")
        answer(MineRepository.userLocationUrl, """{"cityName":"Cairo"}""")
        // The backend starts after every response file is written.
        backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        val account = AppAccountBean()
        account.accountUuid = "girl"
        account.ticketId = "t"
        account.isActive = true
        account.sexType = AccountHelper.SEX_FEMALE
        AccountHelper.saveAccount(account)
    }

    @After
    fun tearDown() {
        // Each activity is taken through pause, stop and destroy in order, so none outlives the
        // test.
        controllers.forEach { it.pause().stop().destroy() }
        backend.stop()
    }

    /**
     * Uses the same file-naming rule as the stub: the URL path without its leading slash, the
     * remaining slashes turned into underscores, plus ".json".
     */
    private fun answer(url: String, json: String) {
        File(dir, URI(url).path.trimStart('/').replace('/', '_') + ".json").writeText(json)
    }

    /**
     * Polls for up to 20 s. The looper is idled each round because, in paused mode, nothing posted
     * to it runs otherwise.
     */
    private fun waitUntil(page: MineIncomeActivity, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Only shown views match. With prefix true, a text that starts with the argument matches; for
     * example, "Limited time: 12.5, 01:05" matches "Limited time: 12.5, 01:0".
     */
    private fun View.findText(text: String, prefix: Boolean = false): TextView? {
        val shown = (this as? TextView)?.text?.toString()
        if (shown != null && isShown && (shown == text || prefix && shown.startsWith(text))) return this as TextView
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text, prefix)?.let { return it }
        return null
    }

    /**
     * Depth-first search that returns the first ViewPager2 found, or null.
     */
    private fun View.findPager(): ViewPager2? {
        if (this is ViewPager2) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findPager()?.let { return it }
        return null
    }

    /** Opens the page the router started (intent extras as the router put them). */
    private fun opened(): MineIncomeActivity {
        // Fails early, naming both classes, if the router started a different activity.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineIncomeActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(MineIncomeActivity::class.java, intent)
        // The controller is registered before setup, so tearDown still cleans it up if setup
        // throws.
        controllers.add(controller)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * The girlServicePage link's tab (1005 fun chat) opens on the fun-chat tasks under the city;
     * claiming the finished task sends its record id and shows the reward it gave.
     */
    @Test
    fun incomePageOpensOnTheAskedTabAndClaimsAReward() {
        answer(MineRepository.taskReceiveUrl, """{"rewardDesc":"+50 diamonds"}""")
        // Tab id 1005 is expected to select pager index 2.
        MinePinsRouter.openIncomeTask(1005)
        val page = opened()
        val root = page.findViewById<View>(android.R.id.content)!!
        assertEquals(2, root.findPager()!!.currentItem)
        val claim = page.getString(hb.hwsj.module_str.R.string.mine_income_task_receive)
        // Waits for the location, a claim button and the countdown all to be shown.
        waitUntil(page) {
            root.findText("Cairo") != null && root.findText(claim) != null &&
                root.findText("Limited time: 12.5, 01:0", prefix = true) != null
        }
        assertNotNull(root.findText("Cairo"))
        // The time-limited tasks sit over the tabs with their amount and the time left.
        // (65 s left when the page opened)
        assertNotNull(root.findText("Limited time: 12.5, 01:0", prefix = true))

        // The first shown claim button belongs to record 7.
        root.findText(claim)!!.tapAsUser()
        waitUntil(page) { page.supportFragmentManager.fragments.any { it is TimoGrowthResultDialog } }
        // single() asserts that exactly one claim POST was sent.
        assertEquals("7", backend.http().posts(URI(MineRepository.taskReceiveUrl).path).single().get("recordId").asString)
        assertNotNull(page.supportFragmentManager.fragments.firstOrNull { it is TimoGrowthResultDialog })
    }

    /** A reward that waits for the real-name check asks for it instead of showing the reward. */
    @Test
    fun claimWithoutRealNameCheckAsksForItAndShowsNoReward() {
        // Same reward, but with realCertValid false, which should produce a ChatTipDialog instead
        // of the result dialog.
        answer(MineRepository.taskReceiveUrl, """{"rewardDesc":"+50 diamonds","realCertValid":false}""")
        MinePinsRouter.openIncomeTask(1003)
        val page = opened()
        val root = page.findViewById<View>(android.R.id.content)!!
        // Tab id 1003 is expected to select pager index 1.
        assertEquals(1, root.findPager()!!.currentItem)
        val claim = page.getString(hb.hwsj.module_str.R.string.mine_income_task_receive)
        waitUntil(page) { root.findText(claim) != null }
        root.findText(claim)!!.tapAsUser()
        waitUntil(page) { page.supportFragmentManager.fragments.any { it is ChatTipDialog } }
        assertEquals("9", backend.http().posts(URI(MineRepository.taskReceiveUrl).path).single().get("recordId").asString)
        assertNotNull(page.supportFragmentManager.fragments.firstOrNull { it is ChatTipDialog })
        // The reward result dialog must not be shown alongside the prompt.
        assertNull(page.supportFragmentManager.fragments.firstOrNull { it is TimoGrowthResultDialog })
    }

    /** With the income page on top, the girlServicePage link switches its tab instead of opening another page. */
    @Test
    fun linkSwitchesTheTabOfTheOpenPage() {
        // Without a tab, the page opens on index 0.
        MinePinsRouter.openIncomePage()
        val page = opened()
        val pager = page.findViewById<View>(android.R.id.content)!!.findPager()!!
        assertEquals(0, pager.currentItem)
        // The link is launched while this page is the current activity.
        RouterLaunch.launch(page, "m=personal&a=girlServicePage&tabId=1003")
        // Idles so that the posted tab switch runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // Null means no further activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(1, pager.currentItem)
    }

    /** The Newbie tab lists the server's tasks. */
    @Test
    fun newbieTabListsTheTasks() {
        MinePinsRouter.openIncomeTask(1001)
        val page = opened()
        val root = page.findViewById<View>(android.R.id.content)!!
        // Waits both for the adapter to hold 2 items and for a row to be bound on screen.
        waitUntil(page) {
            page.findViewById<RecyclerView>(R.id.mine_income_newbie_list)?.adapter?.itemCount == 2 &&
                root.findText("Answer a call") != null
        }
        assertNotNull(root.findText("Answer a call"))
        assertEquals(2, page.findViewById<RecyclerView>(R.id.mine_income_newbie_list)!!.adapter!!.itemCount)
    }
}
