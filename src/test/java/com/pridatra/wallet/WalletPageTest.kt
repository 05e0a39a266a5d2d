/*
 * Drives the wallet page, WalletRechargeActivity, against the stub backend. The wallet entry route
 * opens it, and it shows the balance from the wallet-info reply; a DouRefreshEvent makes it fetch
 * and show the new balance. Tapping a coin offer ends in RechargeCancelByUserDialog because no
 * billing answers a payment, and the toolbar's records button opens the web view on the coin bill.
 * Every wait idles the paused main looper and sleeps 20 ms until the expected view or text appears
 * or 20 seconds pass.
 */
package com.pridatra.wallet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.BaseOptApplication
import com.pridatra.wallet.api.router.WalletPinsRouter
import com.pridatra.wallet.api.dialog.RechargeCancelByUserDialog
import com.pridatra.wallet.event.DouRefreshEvent
import com.pridatra.wallet.ui.douinfo.WalletDouInfoFragment
import com.pridatra.wallet.ui.wallet.WalletRechargeActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.utils.Utils
import hb.xstatic.XStatic
import hb.xstatic.tools.XEventBus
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
import java.nio.file.Files

/** The Me tab's wallet entry opens the wallet page, which shows the balance the server gives; its coin offers are bought through Google Play, which is missing here: unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WalletPageTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("wallet").toFile()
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

    /**
     * Depth-first list of every TextView's text under the view; an EditText counts too, being a
     * TextView.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun walletEntryOpensTheWalletWithItsBalance() {
        // A balance of 12.5 with symbol "$" is expected as "$12.50" (symbol first, two decimals),
        // and coinBalance 1250 as "1250".
        File(dir, "trade_v1_wallet_getUserWalletInfo.json").writeText("""{"balance":12.5,"currencySymbol":"$","coinBalance":1250}""")
        // The Me tab's host screen is the top one when its wallet entry is tapped.
        val home = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        WalletPinsRouter.toWalletPage(1)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(WalletRechargeActivity::class.java.name, intent.component?.className)
        // The page is built from the started intent, so it receives whatever extras the route put
        // in.
        val page = Robolectric.buildActivity(WalletRechargeActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && "$12.50" !in texts(page.window.decorView)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val shown = texts(page.window.decorView)
        assertEquals(true, "$12.50" in shown)
        assertEquals(true, "1250" in shown)
    }

    @Test
    fun aPaidOfferHasTheWalletPageReadTheBalanceAgain() {
        val info = File(dir, "trade_v1_wallet_getUserWalletInfo.json")
        info.writeText("""{"balance":12.5,"currencySymbol":"$","coinBalance":1250}""")
        val page = Robolectric.buildActivity(WalletRechargeActivity::class.java).setup().get()
        // Polls until the text shows or 20 s pass, then reports whether it shows; each call gets
        // its own deadline.
        fun shows(text: String): Boolean {
            val deadline = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < deadline && text !in texts(page.window.decorView)) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return text in texts(page.window.decorView)
        }
        // The first load must be seen before the reply is rewritten; otherwise that load could
        // already read 1850 and the test would pass without the refresh.
        assertEquals(true, shows("1250"))
        info.writeText("""{"balance":18.5,"currencySymbol":"$","coinBalance":1850}""")
        // what the coins page posts once Google Play answers an offer paid (never here: billing answers unpaid)
        XEventBus.post(DouRefreshEvent())
        // Only a fresh wallet-info request can bring 1850 onto the page, so this proves the event
        // made the page read the balance again.
        assertEquals(true, shows("1850"))
    }

    @Test
    fun aCoinOfferBoughtWithoutGooglePlayEndsUnpaid() {
        // amountGold 600 and handselGold 60 make the offer's label "600 + 60", which offer()
        // searches for.
        File(dir, "common_v1_rechargeConfig_issueRechargeConfig.json").writeText(
            """[{"configUuid":7,"amountGold":600,"handselGold":60,"goodsId":"coins_600"}]""")
        val page = Robolectric.buildActivity(WalletRechargeActivity::class.java).setup().get()
        // One deadline bounds both waits below, so together they take at most 20 seconds.
        val deadline = System.currentTimeMillis() + 20_000
        // Returns the first TextView labelled "600 + 60" in depth-first order, or null while the
        // offers are not yet shown.
        fun offer(view: View): View? = when {
            view is TextView && view.text.toString() == "600 + 60" -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { offer(view.getChildAt(it)) }
            else -> null
        }
        while (System.currentTimeMillis() < deadline && offer(page.window.decorView) == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        offer(page.window.decorView)!!.tapAsUser()
        // The cancel dialog is expected in the coins fragment's child fragment manager, not the
        // activity's, so that fragment is found first; first throws if it is not attached.
        val coins = page.supportFragmentManager.fragments.first { it is WalletDouInfoFragment }
        while (System.currentTimeMillis() < deadline && coins.childFragmentManager.fragments.none { it is RechargeCancelByUserDialog }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(true, coins.childFragmentManager.fragments.any { it is RechargeCancelByUserDialog })
    }

    @Test
    fun billRecordsButtonOpensTheCoinBillPage() {
        val page = Robolectric.buildActivity(WalletRechargeActivity::class.java).setup().get()
        // Finds the first XToolbarLayout, depth first, checking the view itself before its
        // children.
        fun bar(v: View): hb.xstatic.core.view.XToolbarLayout? = v as? hb.xstatic.core.view.XToolbarLayout
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { bar(g.getChildAt(it)) } }
        // The toolbar's records button goes through the records link (m=personal&a=coinRechargeRecord).
        bar(page.window.decorView)!!.rightBtn2.tapAsUser()
        // Runs the work the tap posted to the main looper, so the start is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(hb.common.widget.webview.ChatWebViewActivity::class.java.name, started.component?.className)
        // The extras are matched in their string form, so any extra mentioning goldCoinBill
        // passes.
        assertEquals(true, started.extras.toString().contains("goldCoinBill"))
    }
}
