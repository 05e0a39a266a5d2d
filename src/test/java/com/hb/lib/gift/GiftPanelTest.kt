/*
 * Each test starts a StubBackend in a new temporary directory, points the xenv.host system
 * property at it, and sets up XStatic and Utils with an OkHttp strategy. The panel's requests are
 * then answered from JSON files written into that directory before the panel opens. openPanel
 * writes the panel and wallet answers and ties a GiftListHelper for receiver u2 to a
 * GiftListPopup. It records every gift the helper reports, shows the popup and waits for its tabs
 * and coins. The main looper is paused, so nothing posted to it runs unless waitFor idles it.
 */
package com.hb.lib.gift

import com.hb.hichat.app.tapAsUser
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.gift.dialog.GiftListPopup
import com.hb.lib.gift.dialog.GiftNamingInstructionsDialog
import com.hb.lib.gift.ui.giftbag.GiftBagListFragment
import com.hb.lib.gift.ui.giftlist.GiftListFragment
import com.hb.lib.gift.intf.OnGiftSendListener
import com.hb.lib.gift.utils.GiftListHelper
import com.pridatra.api.bean.GiftBean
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

/**
 * The gift panel as a profile page opens it (GiftListPopup.newInstance(8) with a GiftListHelper
 * for the profile's user): it shows the server's tabs and gifts, and its send button sends the
 * selected gift through the repository, which the page hears of (its OnGiftSendListener).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GiftPanelTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("gift").toFile()
        backend = StubBackend.start(dir)
        // The stub's base address is set before XStatic and Utils are initialised in the lines
        // below.
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.init(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Idles the main looper and sleeps 20 ms per round, for up to 20 s. It neither returns a value
     * nor throws on timeout, so the assertion after a wait is what reports a failure.
     */
    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && !check()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Holds the gifts reported through the listener. JUnit makes a new test instance for each
     * test, so the list starts empty every time.
     */
    private val sent = ArrayList<GiftBean>()
    /**
     * Kept so the recreation test can recreate the screen that opened the panel.
     */
    private var screen: org.robolectric.android.controller.ActivityController<FragmentActivity>? = null

    /** The panel as a profile page opens it, for the user u2, once its tabs and coins came in. */
    private fun openPanel(): GiftListPopup {
        // One tab, Hot, with g1 (10) and g2 (500). g1 comes first on the page, so it is what Send
        // sends when nothing has been tapped.
        File(dir, "goods_v1_gift_getGiftPanel.json").writeText(
            """{"tabMenus":[{"tabUuid":"t1","tabName":"Hot","giftInfos":[{"uuid":"g1","name":"Rose","price":"10"},{"uuid":"g2","name":"Car","price":"500"}]}]}"""
        )
        File(dir, "trade_v1_wallet_getUserWalletInfo.json").writeText("""{"coinSum":1250}""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { screen = it }.get()
        val helper = GiftListHelper(
            contextProvider = activity, lifecycleOwnerProvider = activity, receiverUuid = "u2",
            pageType = 8, pageCode = 302, fromSource = "1", giftPanelType = 18,
        )
        val popup = GiftListPopup.newInstance(8)
        // The helper is attached and its listener set before the popup is shown.
        popup.attachGiftHelper(helper)
        helper.setOnGiftSendListener(object : OnGiftSendListener {
            override fun onGiftSend(gift: GiftBean, excerptConfigJson: String?) {
                sent.add(gift)
            }
        })
        popup.show(activity.supportFragmentManager, "gift")
        // ?: 0 keeps the wait going while the view or the pager's adapter is not there yet; a tab
        // and the wallet must both have arrived.
        waitFor { (popup.view?.findViewById<ViewPager>(R.id.gift_tab_view_pager)?.adapter?.count ?: 0) > 0 && popup.giftViewModel.walletInfo.value != null }
        return popup
    }

    @Test
    fun profilePanelShowsTheGiftsAndSendsTheSelectedOne() {
        // Only this test answers the wealth progress request; the level strip checked below is
        // shown with this answer in place.
        File(dir, "goods_v1_gift_getWealthProgressInfo.json").writeText("""{"wealthLevel":3,"currentExp":20,"nextLevelExp":100}""")
        val popup = openPanel()
        assertEquals(1, popup.view!!.findViewById<ViewPager>(R.id.gift_tab_view_pager)!!.adapter!!.count)
        assertEquals(1250L, popup.giftViewModel.walletInfo.value?.coinSum)
        // the tab strip lies on the panel's background: what is behind the panel shows neither under the tab names nor the bag
        val tabs = popup.view!!.findViewById<View>(R.id.gift_tab_layout)!!
        assertTrue(tabs.background != null && (tabs.parent as View).background != null)
        // so does the level strip above the tabs
        val level = popup.view!!.findViewById<View>(R.id.gift_wealth_info_view)!!
        waitFor { level.isShown }
        assertTrue(level.isShown && level.background != null)
        // before any tap, the gift that Send sends (the page's first) shows selected, the others not
        val page = popup.childFragmentManager.fragments.filterIsInstance<GiftListFragment>().first().view as RecyclerView
        // Waiting for position 1 means both gift cells are bound before their backgrounds are
        // compared.
        waitFor { page.findViewHolderForAdapterPosition(1) != null }
        val cell = { i: Int -> page.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.gift_layout_gift)!! }
        assertTrue(cell(0).background != null && cell(0).height > 0 && cell(1).background == null)

        popup.view!!.findViewById<View>(R.id.gift_tv_send)!!.tapAsUser()
        waitFor { sent.isNotEmpty() }
        assertEquals("g1", sent.single().uuid)
        assertEquals("u2", sent.single().giftReceiverUuid)
        // With no count picked, the gift goes with a count of 1.
        assertEquals(1, sent.single().num)
    }

    @Test
    fun bagTabSendsItsFirstUsableGift() {
        File(dir, "goods_v1_gift_getBagGiftList.json").writeText(
            """[{"packUuid":31,"userUuid":"me","propUuid":41,"expiredTime":0,"propNum":2,"category":1,"propType":1,"giftName":"Bag rose","giftUrl":"","isCanUse":1}]"""
        )
        val popup = openPanel()
        // The bag list must be loaded before the bag tab is tapped. The next wait lasts until that
        // page has a selection to send.
        waitFor { popup.giftViewModel.bagGiftListFlow().value?.isNotEmpty() == true }
        popup.view!!.findViewById<View>(R.id.gift_tv_bag)!!.tapAsUser()
        waitFor { popup.childFragmentManager.fragments.filterIsInstance<GiftBagListFragment>().firstOrNull()?.copySelectedGift() != null }
        popup.view!!.findViewById<View>(R.id.gift_tv_send)!!.tapAsUser()
        waitFor { backend.http().posts("goods/v1/gift/sendBagGift").isNotEmpty() }
        val post = backend.http().posts("goods/v1/gift/sendBagGift").single()
        // packUuid 31 comes from the bag answer, whose isCanUse is 1; both fields are read as
        // strings.
        assertEquals("31", post.get("packUuid").asString)
        assertEquals("u2", post.get("receiverUuid").asString)
    }

    @Test
    fun theCountPickedAboveTheCountButtonGoesWithTheGift() {
        val popup = openPanel()
        popup.view!!.findViewById<View>(R.id.gift_ll_select_count)!!.tapAsUser()
        // The count choices come up in a popup window. The application's shadow gives the latest
        // one, and its content is searched for the single option that reads 7.
        val counts = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView as ViewGroup
        val seven = (0 until counts.childCount).map { counts.getChildAt(it) as TextView }.single { it.text.toString() == "7" }
        // The option is tapped only once it has a width.
        waitFor { seven.width > 0 }
        seven.tapAsUser()

        popup.view!!.findViewById<View>(R.id.gift_tv_send)!!.tapAsUser()
        waitFor { sent.isNotEmpty() }
        assertEquals("g1", sent.single().uuid)
        assertEquals(7, sent.single().num)
    }

    /** Turned with the panel open (the system recreates the screen), the panel's page shows its gifts again, the first selected. */
    @Test
    fun theRecreatedPanelShowsItsGiftsAgain() {
        openPanel()
        val again = screen!!.recreate().get()
        // Looked up afresh on each call, because the recreated screen's fragments can only be
        // found once they are restored.
        val popup = { again.supportFragmentManager.findFragmentByTag("gift") as? GiftListPopup }
        val page = { popup()?.childFragmentManager?.fragments?.filterIsInstance<GiftListFragment>()?.firstOrNull()?.view as? RecyclerView }
        waitFor { page()?.findViewHolderForAdapterPosition(1)?.itemView?.isShown == true }
        // Two items, g1 and g2, as in the panel answer.
        assertEquals(2, page()?.adapter?.itemCount)
        assertEquals("g1", (popup()!!.findFragment() as? GiftListFragment)?.getGiftList()?.uuid)
    }

    /** The naming-gift link ("m=chatroom&a=namingDescDialog") explains naming gifts over the top page. */
    @Test
    fun namingLinkShowsTheNamingInstructions() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RouterLaunch.route(activity, "m=chatroom&a=namingDescDialog")
        // The dialog must be resumed before it is read back; single fails if the link shows it
        // twice.
        waitFor { activity.supportFragmentManager.fragments.any { it is GiftNamingInstructionsDialog && it.isResumed } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<GiftNamingInstructionsDialog>().single()
        assertTrue(dialog.dialog!!.isShowing)
    }
}
