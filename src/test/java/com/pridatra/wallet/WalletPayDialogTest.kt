/*
 * Checks the wallet's pay dialog and recharge results from the outside. A popUpRecharge route and
 * a chat room's failed apply check both show WalletPayDialog once it lists the 1250 coin balance
 * and the "600 + 60" offer. Tapping the offer without billing closes the dialog and shows
 * RechargeCancelByUserDialog, and the web interface's pay and recharge-success calls open
 * WalletRechargeActivity and WalletRechargeSuccessDialog. Set-up writes the wallet-info and offer
 * replies every test can use; each test hosts the flows in a bare AppCompat activity and polls the
 * paused looper with idleUntil.
 */
package com.pridatra.wallet

import android.graphics.PixelFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.chatroom.api.bean.ChatRoomRelationApplyBean
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel
import com.pridatra.wallet.api.dialog.RechargeCancelByUserDialog
import com.pridatra.wallet.api.dialog.WalletPayDialog
import com.pridatra.wallet.api.dialog.WalletRechargeSuccessDialog
import com.pridatra.wallet.ui.wallet.WalletRechargeActivity
import hb.common.widget.webview.ChatJSInterface
import hb.common.xstatic.OkHttpHttpStrategy
import hb.utils.Utils
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * The pay dialog the modules ask for (ARouterManager.getBalanceService, BalanceServiceImpl): a link
 * opens it with the wallet's balance and the coin offers; a room's no-balance answer opens it, and
 * an offer bought without Google Play ends unpaid, which the room hears; the web pay button opens
 * the recharge page, and a web page's recharge result shows the success dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WalletPayDialogTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("wallet-pay").toFile()
        // Shared replies: a 1250 coin balance, and one offer of 600 coins plus 60 whose label is
        // "600 + 60".
        File(dir, "trade_v1_wallet_getUserWalletInfo.json").writeText("""{"balance":12.5,"currencySymbol":"$","coinBalance":1250}""")
        File(dir, "common_v1_rechargeConfig_issueRechargeConfig.json").writeText(
            """[{"configUuid":7,"amountGold":600,"handselGold":60,"goodsId":"coins_600"}]""")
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
     * Idles the main looper, checks done and sleeps 20 ms, returning the first non-null result;
     * after 20 s it returns one last check, which may be null.
     */
    private fun <T> idleUntil(done: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        return done()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun page(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is set before setup runs onCreate, since AppCompat views need a
        // Theme.AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    /**
     * The first fragment of type T in the activity's own fragment manager, or null; dialogs shown
     * in child managers are not found.
     */
    private inline fun <reified T : Fragment> AppCompatActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** The dialog once it shows the balance and its offer. */
    private fun AppCompatActivity.payDialogWithOffer(): WalletPayDialog? = shown<WalletPayDialog>()?.takeIf {
        // Only both texts together show that the balance and offer replies have both been applied;
        // until then the dialog counts as not ready.
        val shown = it.view?.let(::texts).orEmpty()
        "1250" in shown && "600 + 60" in shown
    }

    @Test
    fun rechargeLinkOpensThePayDialogWithTheBalanceAndOffers() {
        val activity = page()
        RouterLaunch.route(activity, "m=common&a=popUpRecharge&sceneType=5")
        assertNotNull(idleUntil { activity.payDialogWithOffer() })
    }

    @Test
    fun roomNoBalanceOpensThePayDialogAndAnUnpaidOfferEndsInTheCancelTip() {
        // The apply check answers with an error status and empty data instead of a result, and the
        // test expects that answer to lead to the pay dialog.
        File(dir, "chat-party_v1_chatPartyRelation_checkApply.json")
            .writeText("""{"response_status":"B00003","response_msg":"","data":{}}""")
        val activity = page()
        // Scoped to the host activity, so the test can read its applyData after the flow.
        val viewModel = ViewModelProvider(activity)[ChatRoomRelationViewModel::class.java]
        viewModel.requestRelationApplyCheck("u9", 1, 520, ChatRoomRelationApplyBean(null, 1, null, null))
        val dialog = idleUntil { activity.payDialogWithOffer() }!!
        // The dialog's root background must be fully opaque, as must the cancel tip's below.
        assertEquals(PixelFormat.OPAQUE, dialog.requireView().background.opacity)
        offerIn(dialog.requireView())!!.tapAsUser()
        // No Google Play here: the purchase ends unpaid, the dialog closes and the room shows its tip, on its background.
        assertEquals(PixelFormat.OPAQUE, idleUntil { activity.shown<RechargeCancelByUserDialog>()?.view }!!.background.opacity)
        assertTrue(activity.shown<WalletPayDialog>() == null)
        assertEquals(null, viewModel.applyData.value)
    }

    /**
     * The same depth-first search for the "600 + 60" label, here inside the dialog's own view.
     */
    private fun offerIn(v: View): View? = when {
        v is TextView && v.text.toString() == "600 + 60" -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { offerIn(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun webPayButtonOpensTheRechargePage() {
        val activity = page()
        // A new ChatJSInterface with no web view behind it; the recharge page is expected to start
        // from the activity on top.
        ChatJSInterface().XGPay("{}", "cb")
        // nextStartedActivity consumes the recorded start, so idleUntil returns the first one
        // seen.
        val started = idleUntil { shadowOf(activity).nextStartedActivity }
        assertEquals(WalletRechargeActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun webRechargeResultShowsTheSuccessDialogWithTheCoins() {
        val activity = page()
        ChatJSInterface().showRechargeSuccessDialog("""{"amountGold":600,"handselGold":60}""", "cb")
        val dialog = idleUntil { activity.shown<WalletRechargeSuccessDialog>()?.view }
        // Coins 600 and bonus 60 are expected as the separate texts "600" and "+60".
        assertTrue(texts(dialog!!).containsAll(listOf("600", "+60")))
    }
}
