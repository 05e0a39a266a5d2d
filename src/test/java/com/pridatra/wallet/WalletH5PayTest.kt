package com.pridatra.wallet

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.mine.ui.vip.activity.VipPaymentMethodActivity
import com.pridatra.wallet.ui.orderconfirm.MaliPayActivity
import com.pridatra.wallet.ui.wallet.WalletRechargeActivity
import hb.common.xstatic.OkHttpHttpStrategy
import hb.utils.Utils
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import hb.hwsj.module_str.R as StrR

/**
 * The H5 pay page (MaliPayActivity): a VIP offer without a Play product goes to the payment-method
 * page, whose quick payment opens the pay page with the router's url and Coda flag; the page loads
 * the url, hands a wallet app's link to that app, tries to save what it downloads to the album, and
 * the pay-result link closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WalletH5PayTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("h5pay").toFile()
        // the wallet page the payment starts from loads its coin offers: none (a failed load would show its error)
        File(dir, "common_v1_rechargeConfig_issueRechargeConfig.json").writeText("[]")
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

    private fun texts(v: View): List<TextView> = (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
        ?: listOfNotNull(v as? TextView)

    /** The VIP offer's payment the way the web page asks for it, then the quick payment's row. */
    private fun openPayPage(quickPay: String): MaliPayActivity {
        File(dir, "trade_v1_subscription_onQuickPayment.json").writeText(quickPay)
        val wallet = Robolectric.buildActivity(WalletRechargeActivity::class.java).setup().get()
        ARouterManager.walletService().payForVip(wallet, """{"vipDuration":"30","price":"9.99","configUuid":"c-7"}""", "cb2")
        var methods: Intent? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (methods == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            methods = shadowOf(wallet).nextStartedActivity
            Thread.sleep(20)
        }
        val page = Robolectric.buildActivity(VipPaymentMethodActivity::class.java, methods).setup().get()
        texts(page.window.decorView).first { it.text == page.getString(StrR.string.mine_vip_quick_pay) }.tapAsUser()
        val pay = shadowOf(page).nextStartedActivity
        assertEquals(MaliPayActivity::class.java.name, pay.component?.className)
        return Robolectric.buildActivity(MaliPayActivity::class.java, pay).setup().get()
    }

    @Test
    fun quickPayLoadsInThePayPageWhichThePayResultLinkCloses() {
        val pay = openPayPage("""{"requestUrl":"https://pay.example/vip-7","isCodaPayment":true}""")
        val web = pay.webView!!
        assertEquals("https://pay.example/vip-7", shadowOf(web).lastLoadedUrl)
        // A Coda payment's page keeps its own width (no wide view port).
        assertFalse(web.settings.useWideViewPort)
        // (the link then opens the Me module's transparent page: only the pay page's closing is this test's)
        runCatching { RouterLaunch.route(pay, "m=personal&a=transparentActivity&isFromRechargeH5=1&status=1&orderId=o-1&channel=PayerMax") }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pay.isFinishing)
    }

    @Test
    fun aWalletAppsLinkOpensThatAppAndClosesThePage() {
        val pay = openPayPage("""{"requestUrl":"upi://pay?pa=shop@bank"}""")
        val out = shadowOf(pay).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, out.action)
        assertEquals("upi://pay?pa=shop@bank", out.dataString)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun aDownloadThatIsNoPictureEndsInTheSaveFailedTip() {
        val pay = openPayPage("""{"requestUrl":"https://pay.example/qr"}""")
        // The page's downloads go to the album; what can't be read as a picture is not saved.
        shadowOf(pay.webView!!).downloadListener.onDownloadStart("data:text/plain;base64,bm90IGEgcGljdHVyZQ==", "", "", "text/plain", 13)
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(pay.getString(StrR.string.Ct), ShadowToast.getTextOfLatestToast())
    }
}
