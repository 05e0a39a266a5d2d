/*
 * Drives the task centre page against StubBackend. The pop-up endpoint answers with one carousel
 * item whose link is the reward action. The test taps the AppPushDialog picture, and the
 * clickCollect answer decides which reward dialog appears: isDisposable 1 gives the once dialog, 0
 * the by-days dialog. Both cases then check the reward list's names and layout, and check that the
 * dialog's close control removes it. All waiting idles the paused main looper through waitFor.
 */
package com.hb.lib.base.dialog

import com.hb.hichat.app.tapAsUser
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.api.UrlBase
import com.hb.lib.base.dialog.reward.AppPushRewardDaysDialog
import com.hb.lib.base.dialog.reward.AppPushRewardOnceDialog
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

/**
 * A page's operation push (the task centre's AppPushDialog, from the server's pop-up of its
 * place): its picture links to the reward action ("m=activity&a=appReceiveRewards", answered by
 * the tribe module's ActivityService), which collects the reward and shows it, once or by days.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppPushRewardTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        // No request left in flight by an earlier test's task centre (its picture download may never end
        // there, which would hold the page's pop-up request); the picture's own address joins no such download.
        (com.hb.lib.base.helper.AppPushDialogHelper::class.java.getDeclaredField("requestStates")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        dir = Files.createTempDirectory("app-push").toFile()
        backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        // ${'$'} writes a literal ${STUB_HTTP} into the JSON instead of a Kotlin template. The
        // nanoTime query gives each run its own picture address.
        answer("${UrlBase.activityApi}/operateActivityApi/appPopWindowsIssued",
            """{"operateActivityCarouselVOList":[{"id":3,"bannerPic":"${'$'}{STUB_HTTP}/pic/push.webp?t=${System.nanoTime()}",
               "bannerAddress":"m=activity&a=appReceiveRewards&operateActivityUuid=op1","operateActivityUuid":"op1"}]}""")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun answer(url: String, json: String) {
        // Builds the answer file name from a URL: the path without its leading slash, slashes
        // turned into underscores, plus .json. For example, the path
        // /activity/v1/operateActivityApi/clickCollect becomes
        // activity_v1_operateActivityApi_clickCollect.json.
        File(dir, URI(url).path.trimStart('/').replace('/', '_') + ".json").writeText(json)
    }

    /**
     * Idles the main looper and polls done every 20 ms until it returns non-null or 20 s pass. It
     * then tries once more, so a timeout yields null instead of throwing.
     */
    private fun <T> waitFor(done: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * Only resumed fragments count, so a dialog that has been added but is not yet on screen is
     * not picked.
     */
    private fun FragmentActivity.shown(type: Class<out Fragment>) =
        supportFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isResumed }

    /** Opens the task centre, taps its push picture, and gives the reward dialog shown. */
    private fun tapPushOnTaskCentre(): Fragment? {
        val controller = Robolectric.buildActivity(MineTaskCenterActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MineTaskCenterActivity::class.java))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val page = controller.setup().get()
        val push = waitFor { page.shown(AppPushDialog::class.java) } as AppPushDialog?
        push!!.requireView().findViewById<View>(com.hb.base.R.id.image_view)!!.tapAsUser()
        // Either dialog type is accepted here; each test then asserts which one came.
        return waitFor { page.shown(AppPushRewardOnceDialog::class.java) ?: page.shown(AppPushRewardDaysDialog::class.java) }
    }

    @Test
    fun pushPictureCollectsAOnceReward() {
        answer("${UrlBase.activityApi}/operateActivityApi/clickCollect",
            """{"operateActivityUuid":"op1","isDisposable":1,"bannerAddress":"m=mine&a=editProfile",
               "rewards":[{"rewardName":"Rose","count":"3"},{"rewardName":"Car","count":"1"}]}""")
        val dialog = tapPushOnTaskCentre()
        assertTrue(dialog is AppPushRewardOnceDialog)
        // Exactly one clickCollect post must reach the backend, and it must carry the push's uuid.
        assertEquals("op1", backend.http().posts("activity/v1/operateActivityApi/clickCollect").single().get("operateActivityUuid").asString)
        readsRewardsApartAndCloses(dialog!!, com.hb.base.R.id.cl_button)
    }

    @Test
    fun aRewardByDaysShowsTheDaysDialog() {
        answer("${UrlBase.activityApi}/operateActivityApi/clickCollect",
            """{"operateActivityUuid":"op1","isDisposable":0,"rewards":[{"day":1,"rewardName":"Rose"},{"day":2,"isLock":1,"rewardName":"Car"}]}""")
        val dialog = tapPushOnTaskCentre()
        assertTrue(dialog is AppPushRewardDaysDialog)
        readsRewardsApartAndCloses(dialog!!, com.hb.base.R.id.iv_close)
    }

    /** The two rewards' names lie apart (and apart from the first one's amount); the dialog's [button] closes it. */
    private fun readsRewardsApartAndCloses(dialog: Fragment, button: Int) {
        val list = dialog.requireView().findViewById<RecyclerView>(com.hb.base.R.id.rv_reward)!!
        // Finds a TextView by id in the row at adapter position i; the !! makes the test fail at
        // once if either the row or the view is missing.
        val text = { i: Int, id: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id)!! }
        // Also asserts that the view is at least partly visible on screen.
        val rect = { v: View -> Rect().also { assertTrue(v.getGlobalVisibleRect(it)) } }
        // Waiting for position 1 makes sure both rows are bound before they are read.
        waitFor { list.findViewHolderForAdapterPosition(1) }
        assertEquals(listOf("Rose", "Car"), (0..1).map { text(it, com.hb.base.R.id.tv_title).text.toString() })
        val names = (0..1).map { rect(text(it, com.hb.base.R.id.tv_title)) }
        // Rectangles that do not intersect mean the two names are not drawn over each other.
        assertFalse(Rect.intersects(names[0], names[1]))
        assertFalse(Rect.intersects(names[0], rect(text(0, com.hb.base.R.id.tv_num))))
        dialog.requireView().findViewById<View>(button)!!.tapAsUser()
        // takeIf gives a non-null result only once the dialog is no longer added, which ends the
        // wait.
        waitFor { dialog.takeIf { !it.isAdded } }
        assertFalse(dialog.isAdded)
    }
}
