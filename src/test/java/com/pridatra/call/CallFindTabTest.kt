package com.pridatra.call

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.dialog.AccountFemaleRegisterRewardDialog
import com.hb.lib.base.event.EventAccost
import com.hb.lib.base.event.FemaleRegisterRewardAtCallTabEvent
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.call.api.bean.CallRecommendCountryBean
import com.pridatra.call.api.dialog.ChooseCountryBottomDialog
import com.pridatra.call.api.event.CallShowSignDialogEvent
import com.pridatra.call.dialog.NewbieMaleGuideDialog
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.ui.main.adapter.CallMainFindHomePagerAdapter
import com.pridatra.call.ui.main.dialog.CallSignRewardDialog
import com.pridatra.call.ui.main.dialog.CallSignRewardSuccessDialog
import org.robolectric.shadows.ShadowDialog
import com.pridatra.call.ui.main.fragment.CallMainFindHomeFragment
import com.pridatra.call.ui.main.fragment.CallMainFindSubNearbyFragment
import com.pridatra.call.ui.main.fragment.CallMainFindSubOtherFragment
import com.pridatra.call.utils.CallKvUtil
import com.pridatra.call.ui.main.fragment.getRealList
import hb.xstatic.tools.XEventBus
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import android.os.Looper
import android.view.MotionEvent
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.hichat.app.tapAsUser
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI
import java.time.Duration
import java.nio.file.Files

/** The main page's find-people tab (CallService.getMainListFragment) lists the people the backend recommends, nearby for a man, narrowed by the country picked. */
@RunWith(RobolectricTestRunner::class)
class CallFindTabTest {

    private lateinit var backend: StubBackend
    private lateinit var dir: File
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("call-tab").toFile()
        File(dir, "recommend_v1_forYou_list.json").writeText(
            """[{"userUuid":"u1","nickName":"Ann","age":22,"countryName":"Chile","imStatus":1},
               {"userUuid":"u2","nickName":"Bea","age":25,"countryName":"Peru"}]"""
        )
        backend = StubBackend.start(dir)
        StartTestSupport.logIn()
        AppConfigHelper.saveConfigJson("""{"initViews":"1"}""")
        StartTestSupport.clearHomeDialogs() // a home page another test class left open holds the sign-in as requested
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        StartTestSupport.clearHomeDialogs()
        backend.stop()
    }

    private fun nickNames(list: RecyclerView): List<String> {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_nick_name)?.text?.toString()
        }
    }

    @Test
    fun findTabListsTheRecommendedPeople() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller!!.get()
        val home = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<CallMainFindHomeFragment>().firstOrNull()
        }
        assertNotNull(home)
        val names = StartTestSupport.idleUntil {
            home!!.childFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recycler_view) }
                .map { nickNames(it) }.firstOrNull { it.isNotEmpty() }
        }
        assertEquals(listOf("Ann", "Bea"), names)
    }

    private fun openTab(): CallMainFindHomeFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller!!.get()
        return StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<CallMainFindHomeFragment>().firstOrNull()?.takeIf { it.isResumed }
        }!!
    }

    /** A greeting sent from a profile (EventAccost, as the profile's greet button posts it) marks that person greeted in the tab's list. */
    @Test
    fun aGreetingFromAProfileMarksThePersonGreetedInTheList() {
        val home = openTab()
        // The rows the tab's lists hold (the cards page keeps its adapter to itself).
        fun people() = home.childFragmentManager.fragments.filterIsInstance<CallMainFindSubOtherFragment>().flatMap { page ->
            val adapter = CallMainFindSubOtherFragment::class.java.getDeclaredField("pagerAdapter\$delegate")
                .apply { isAccessible = true }.get(page) as Lazy<*>
            (adapter.value as CallMainFindHomePagerAdapter).getRealList().filterIsInstance<CallRecommendListBean>()
        }
        val ann = StartTestSupport.idleUntil { people().firstOrNull { it.userUuid == "u1" } }!!
        assertFalse(ann.accosted)
        XEventBus.post(EventAccost("u1"))
        assertTrue(ann.accosted)
        assertFalse(people().single { it.userUuid == "u2" }.accosted)
    }

    /**
     * A new girl's registration reward (FemaleRegisterRewardAtCallTabEvent) waits in the main page's
     * dialog queue until the start's update check has answered and the sign-in reward was asked for
     * (the Me page's CallShowSignDialogEvent), then shows on the tab.
     */
    @Test
    fun aRegisterRewardShowsOnTheTabOnceTheUpdateCheckAndTheSignInAreDone() {
        ShareAppViewModel.getInstance().onlineStatus.value = null
        File(dir, URI(BaseRepository.getSignInInfoUrl()).path.trimStart('/').replace('/', '_') + ".json")
            .writeText("""{"hasSignIn":true}""")
        // No wealth upgrade to announce (its dialog would go first).
        File(dir, "user_v1_wealthLevel_newUpgrade.json").writeText("""{"response_status":"success","response_msg":"","data":null}""")
        val home = openTab()
        val main = home.requireActivity()
        fun reward() = main.supportFragmentManager.fragments.filterIsInstance<AccountFemaleRegisterRewardDialog>().firstOrNull()?.view

        XEventBus.post(FemaleRegisterRewardAtCallTabEvent(FemaleRegisterRewardAtCallTabEvent.RewardInfo("Welcome", "100 coins")))
        assertNotNull(later { ShareAppViewModel.getInstance().onlineStatus.value?.takeIf { it } })
        assertNull(reward())
        XEventBus.post(CallShowSignDialogEvent())
        val dialog = later { reward() }
        assertNotNull(dialog)
        assertEquals("Welcome", dialog!!.findViewById<TextView>(com.hb.base.R.id.tv_title)!!.text.toString())
        assertEquals("100 coins", dialog.findViewById<TextView>(com.hb.base.R.id.tv_content)!!.text.toString())
        // title and content lie apart; a tap on the content keeps the reward, its confirm closes it
        fun rect(id: Int) = android.graphics.Rect().also { dialog.findViewById<android.view.View>(id)!!.getGlobalVisibleRect(it) }
        assertFalse(android.graphics.Rect.intersects(rect(com.hb.base.R.id.tv_title), rect(com.hb.base.R.id.tv_content)))
        dialog.findViewById<TextView>(com.hb.base.R.id.tv_content)!!.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(reward())
        dialog.findViewById<TextView>(com.hb.base.R.id.tv_confirm)!!.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(reward())
    }

    /** Each look also lets 0.2 s of the page's delayed work pass (the start's checks run 1 s in). */
    private fun <T> later(check: () -> T?) = StartTestSupport.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); check() }

    /** The texts a dialog's window holds. */
    private fun texts(dialog: android.app.Dialog) = (dialog.window!!.decorView as android.view.ViewGroup).let { root ->
        generateSequence(listOf<android.view.View>(root)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<TextView>().toList()
    }

    /** The daily sign-in (asked for by the Me page's CallShowSignDialogEvent) lists the awards; signing confirms it on the server, then the award shows. */
    @Test
    fun theDailySignInListsTheAwardsAndSigningShowsTheAwardTheServerConfirmed() {
        File(dir, URI(BaseRepository.getSignInInfoUrl()).path.trimStart('/').replace('/', '_') + ".json").writeText(
            """{"hasSignIn":false,"todayReceive":2,"awardConfig":[{"awardName":"Coins","awardNum":10},{"awardName":"Gems","awardNum":1}]}""")
        File(dir, "user_v1_wealthLevel_newUpgrade.json").writeText("""{"response_status":"success","response_msg":"","data":null}""")
        val home = openTab()

        XEventBus.post(CallShowSignDialogEvent())
        val sign = later { (ShadowDialog.getLatestDialog() as? CallSignRewardDialog)?.takeIf { it.isShowing } }
        assertNotNull(sign)
        assertTrue(texts(sign!!).any { it.text.toString() == "> 2: Gems x1" })
        texts(sign).single { it.text.toString() == home.getString(hb.hwsj.module_str.R.string.ok) }.tapAsUser()

        val award = later { (ShadowDialog.getLatestDialog() as? CallSignRewardSuccessDialog)?.takeIf { it.isShowing } }
        assertNotNull(award)
        assertTrue(backend.http().log().any { it.get("path").asString.endsWith("signIn-plus/punchV2") })
    }

    /** A man with today's sign-in unclaimed goes to the Me tab and back: the run's first Me page asks for the sign-in, which shows on the home tab. */
    @Test
    fun aMansFirstVisitToTheMeTabBringsTheSignInToTheHomeTab() {
        File(dir, URI(BaseRepository.getSignInInfoUrl()).path.trimStart('/').replace('/', '_') + ".json").writeText(
            """{"hasSignIn":false,"todayReceive":1,"awardConfig":[{"awardName":"Coins","awardNum":10}]}""")
        File(dir, "user_v1_wealthLevel_newUpgrade.json").writeText("""{"response_status":"success","response_msg":"","data":null}""")
        hb.common.data.AccountHelper.getAccount().sexType = hb.common.data.AccountHelper.SEX_MALE
        ShareAppViewModel.getInstance().inviteSent = false // not invited (an invited man gets the newbie guide instead)
        AppConfigHelper.saveConfigJson("""{"initViews":"1,4"}""")
        // a new run's flag, as a new ShareAppViewModel starts it (an earlier test's Me page took this run's)
        ShareAppViewModel.getInstance().setShowSignDialog(ShareAppViewModel(org.robolectric.RuntimeEnvironment.getApplication()).isShowSignDialog())
        val main = openTab().requireActivity() as MainActivity
        (main.tabViews[1].parent as android.view.View).tapAsUser()
        // the Me page asks the man without an avatar for one: he closes the ask with its cancel
        val ask = later { main.supportFragmentManager.fragments.filterIsInstance<com.pridatra.mine.ui.main.dialog.MineUploadUserAvatarDialog>().firstOrNull()?.dialog?.takeIf { it.isShowing } }
        texts(ask!!).single { it.text.toString() == main.getString(hb.hwsj.module_str.R.string.cancel) }.tapAsUser()
        (main.tabViews[0].parent as android.view.View).tapAsUser()
        val sign = later { (ShadowDialog.getLatestDialog() as? CallSignRewardDialog)?.takeIf { it.isShowing } }
        assertNotNull(sign)
        assertTrue(texts(sign!!).any { it.text.toString() == "> 1: Coins x10" })
        texts(sign).single { it.text.toString() == main.getString(hb.hwsj.module_str.R.string.cancel) }.tapAsUser()
        assertFalse(sign.isShowing)
    }

    /**
     * A man with notifications off claims the sign-in while the notification prompt (not cancellable) waits behind it:
     * a tap on the dim beside the prompt leaves it open; its own cancel closes it and the claimed award shows.
     */
    @Test
    fun aTapBesideTheNotificationPromptKeepsItAndItsCancelLetsTheClaimedAwardShow() {
        File(dir, URI(BaseRepository.getSignInInfoUrl()).path.trimStart('/').replace('/', '_') + ".json").writeText(
            """{"hasSignIn":false,"todayReceive":1,"awardConfig":[{"awardName":"Coins","awardNum":20}]}""")
        File(dir, "user_v1_wealthLevel_newUpgrade.json").writeText("""{"response_status":"success","response_msg":"","data":null}""")
        hb.common.data.AccountHelper.getAccount().sexType = hb.common.data.AccountHelper.SEX_MALE
        ShareAppViewModel.getInstance().inviteSent = false
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = openTab().requireActivity()

        XEventBus.post(CallShowSignDialogEvent())
        val sign = later { (ShadowDialog.getLatestDialog() as? CallSignRewardDialog)?.takeIf { it.isShowing } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the prompt joins the queue 1 s after the sign-in's info
        texts(sign!!).single { it.text.toString() == main.getString(hb.hwsj.module_str.R.string.ok) }.tapAsUser()
        val prompt = later { main.supportFragmentManager.fragments.filterIsInstance<ChatTipDialog>().firstOrNull()?.dialog?.takeIf { it.isShowing } }
        assertNotNull(prompt)
        // a finger down and up on the dim below the prompt's window
        val decor = prompt!!.window!!.decorView
        val at = IntArray(2).also { decor.getLocationOnScreen(it) }
        val screen = decor.resources.displayMetrics
        assertTrue(at[1] + decor.height < screen.heightPixels)
        val y = (screen.heightPixels - at[1] - decor.height) / 2f + decor.height
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, screen.widthPixels / 2f - at[0], y, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prompt.isShowing)
        texts(prompt).single { it.text.toString() == main.getString(hb.hwsj.module_str.R.string.notification_tip_cancel) }.tapAsUser()
        val award = later { (ShadowDialog.getLatestDialog() as? CallSignRewardSuccessDialog)?.takeIf { it.isShowing } }
        assertNotNull(award)
        assertTrue(texts(award!!).any { it.text.toString() == "Coins x20" })
    }

    /** A man who came in through an invitation gets the newbie guide instead of the sign-in (once). */
    @Test
    fun anInvitedManGetsTheNewbieGuideInsteadOfTheSignIn() {
        hb.common.data.AccountHelper.getAccount().sexType = hb.common.data.AccountHelper.SEX_MALE
        ShareAppViewModel.getInstance().inviteSent = true
        try {
            val home = openTab()
            XEventBus.post(CallShowSignDialogEvent())
            val guide = StartTestSupport.idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                home.requireActivity().supportFragmentManager.fragments.filterIsInstance<NewbieMaleGuideDialog>().firstOrNull()?.takeIf { it.isResumed }
            }
            assertNotNull(guide)
            assertFalse(NewbieMaleGuideDialog.canShow())
            assertTrue(backend.http().log().none { it.get("path").asString.endsWith("getUserSignInInfoV2") })
            // the guide is a white box of a pop-up's width; its button's word reads dark on it, 48dp tall, and closes it
            val box = guide!!.requireView()
            val density = box.resources.displayMetrics.density
            assertEquals(android.graphics.Color.WHITE, (box.background as? android.graphics.drawable.ColorDrawable)?.color)
            assertTrue("${box.width} px", box.width >= 280 * density && box.width < box.resources.displayMetrics.widthPixels)
            val ok = texts(guide.dialog!!).single { it.text.toString() == box.context.getString(hb.hwsj.module_str.R.string.ok) }
            assertTrue(android.graphics.Color.alpha(ok.currentTextColor) == 255 && androidx.core.graphics.ColorUtils.calculateLuminance(ok.currentTextColor) < 0.2)
            assertTrue("${ok.height} px", ok.height >= 48 * density)
            ok.tapAsUser()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(guide.isAdded)
        } finally {
            ShareAppViewModel.getInstance().inviteSent = false
        }
    }

    /**
     * A man's tab opens on the people nearby (CallMainFindSubNearbyFragment): the page asks the
     * backend's first list itself and shows its people.
     */
    @Test
    fun aMansTabOpensOnThePeopleNearby() {
        hb.common.data.AccountHelper.getAccount().sexType = hb.common.data.AccountHelper.SEX_MALE
        val home = openTab()
        val page = StartTestSupport.idleUntil {
            home.childFragmentManager.fragments.filterIsInstance<CallMainFindSubNearbyFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        assertNotNull(page)
        val nearby = page!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(listOf("Ann", "Bea"), StartTestSupport.idleUntil { nickNames(nearby).takeIf { it.isNotEmpty() } })
        assertEquals("0", backend.http().posts("recommend/v1/forYou/list").last().get("type").asString)
    }

    /** The tab's country button opens the country sheet (ChooseCountryBottomDialog); the country picked there narrows the lists. */
    @Test
    fun aCountryPickedInTheCountrySheetNarrowsTheLists() {
        File(dir, "recommend_v1_forYou_countryList.json").writeText("""[{"iso2":"CL","name":"Chile"},{"iso2":"PE","name":"Peru"}]""")
        val lists = { backend.http().posts("recommend/v1/forYou/list") }
        try {
            val home = openTab()
            val button = home.requireView().findViewById<android.view.View>(R.id.country_layout)!!
            StartTestSupport.idleUntil { (button.visibility == android.view.View.VISIBLE && lists().isNotEmpty()).takeIf { it } }
            val asked = lists().size
            button.tapAsUser()
            fun list(v: android.view.View): RecyclerView? =
                if (v is RecyclerView) v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
            val sheet = { home.childFragmentManager.fragments.filterIsInstance<ChooseCountryBottomDialog>().firstOrNull()?.view }
            // the sheet lists "worldwide", then the server's countries
            val chile = StartTestSupport.idleUntil { sheet()?.let { list(it) }?.findViewHolderForAdapterPosition(1) }
            assertNotNull(chile)
            chile!!.itemView.tapAsUser()
            StartTestSupport.idleUntil { (lists().size > asked).takeIf { it } }
            assertEquals("CL", lists().last().get("country").asString)
            assertEquals("CL", CallKvUtil.getSelectedCountry()?.iso2)
        } finally {
            CallKvUtil.saveSelectedCountry(CallRecommendCountryBean())
        }
    }
}
