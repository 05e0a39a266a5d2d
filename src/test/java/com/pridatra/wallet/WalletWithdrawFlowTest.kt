/*
 * Exercises the wallet service reached through ARouterManager.walletService() and the
 * personal-module links, from a bare WalletRechargeActivity against the stub backend. Recharge
 * calls either start WalletRechargeActivity with a rechargeCode or only show a toast. The VIP
 * payment waits for the quick-payment reply before opening the payment-method page, and the
 * coin-merchant transfer link picks its next page from the withdrawal-info reply. The password
 * dialog and the e-mail, code and password pages are driven by typing and tapping. Their answer to
 * the web page is caught by the WebPage listener, registered on XEventBus for that test only.
 */
package com.pridatra.wallet

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.EventWithdrawBean
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.wallet.api.dialog.VipCreaterDialog
import com.pridatra.wallet.ui.customerbig.activity.WalletContactSearchActivity
import com.pridatra.wallet.ui.wallet.WalletRechargeActivity
import com.pridatra.wallet.ui.withdrawal.withdraw.activity.WalletWithdrawLinkEmailActivity
import com.pridatra.wallet.ui.withdrawal.withdraw.activity.WalletWithdrawPasswordActivity
import com.pridatra.wallet.ui.withdrawal.withdraw.activity.WalletWithdrawVerificationCodeActivity
import com.pridatra.wallet.ui.withdrawal.withdraw.dialog.WalletAuthenticationTipsDialog
import com.pridatra.wallet.ui.withdrawal.withdraw.dialog.WithdrawalInstructionsDialog
import hb.common.widget.webview.ChatXWeb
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

/**
 * The wallet's service for the web pages and links (WalletBaseServiceImpl through ARouterManager):
 * a web recharge opens the recharge page (WalletPinsRouter), a VIP offer without a Play product the
 * payment-method page (MinePinsRouter), the coin-merchant transfer link goes
 * through the withdraw set-up, the password pop-up checks the password.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WalletWithdrawFlowTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        // A fresh temp directory per test holds the JSON replies the stub backend gives; tests
        // rewrite these files between steps to change later answers.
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
     * The wallet page built through its full lifecycle, used only as the host that starts pages
     * and shows dialogs.
     */
    private fun walletPage() = Robolectric.buildActivity(WalletRechargeActivity::class.java).setup().get()

    /**
     * Idles the paused main looper and sleeps 20 ms until done holds or 20 s pass. It returns
     * either way, so callers assert afterwards to get a clear failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun webRechargeOpensTheRechargePage() {
        val page = walletPage()
        ARouterManager.walletService().coinRechargeFromCommon(page, """{"configUuid":7,"amountGold":600,"handselGold":60}""", "cb1")
        // Read straight after the call: the start is expected to be recorded without idling.
        val started = shadowOf(page).nextStartedActivity
        assertEquals(WalletRechargeActivity::class.java.name, started.component?.className)
        // A common recharge marks the page with rechargeCode "2"; the merchant recharge below uses
        // "3".
        assertEquals("2", started.getStringExtra("rechargeCode"))
    }

    /** A web offer that only Google Play sells goes to Play, which is missing here: the user is told, nothing is paid. */
    @Test
    fun webRechargeOnlyOnGooglePlayEndsWithPlayMissing() {
        val page = walletPage()
        ARouterManager.walletService().coinRechargeFromCommon(page, """{"configUuid":7,"amountGold":600,"goodsId":"coins_600","isOnlyGoogle":true}""", "cb6")
        val missing = page.getString(hb.hwsj.module_str.R.string.google_play_not_available)
        // The Play failure arrives as a toast, possibly only after idling, so the test waits for
        // that exact text.
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == missing }
        assertEquals(missing, org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }

    /** A coin merchant's offer opens the recharge page as a merchant recharge; one without its config can't be bought. */
    @Test
    fun merchantRechargeOpensTheRechargePageOnlyWithItsConfig() {
        val page = walletPage()
        // Without configUuid the call refuses at once, with no start and the
        // recharge_not_available toast, checked without idling.
        ARouterManager.walletService().coinRechargeFromMerchant(page, """{"price":600}""", "cb4")
        assertEquals(null, shadowOf(page).nextStartedActivity)
        assertEquals(page.getString(hb.hwsj.module_str.R.string.recharge_not_available), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // configUuid 9 makes the same offer acceptable, and the service also keeps cb4 as its
        // payMaxCallbackId.
        ARouterManager.walletService().coinRechargeFromMerchant(page, """{"configUuid":9,"price":600}""", "cb4")
        val started = shadowOf(page).nextStartedActivity
        assertEquals(WalletRechargeActivity::class.java.name, started.component?.className)
        assertEquals("3", started.getStringExtra("rechargeCode"))
        assertEquals("cb4", ARouterManager.walletService().payMaxCallbackId)
    }

    @Test
    fun vipPayWithoutAPlayProductOpensThePaymentMethodPageWithTheQuickPayUrl() {
        // The quick-payment reply's requestUrl is what the payment-method page gets as
        // keyQuickPay.
        File(dir, "trade_v1_subscription_onQuickPayment.json").writeText("""{"requestUrl":"https://pay.example/vip-7"}""")
        val page = walletPage()
        ARouterManager.walletService().payForVip(page, """{"vipDuration":"30","price":"9.99","configUuid":"c-7"}""", "cb2")
        var next: Intent? = null
        // Each poll takes one recorded start and stops on the first; the payment-method page
        // starts only after the quick-payment reply arrives.
        waitFor { next = shadowOf(page).nextStartedActivity; next != null }
        // Compared by name; the payment-method page lives in the Me module's VIP package.
        assertEquals("com.pridatra.mine.ui.vip.activity.VipPaymentMethodActivity", next?.component?.className)
        // configUuid "c-7" comes from the VIP offer passed to payForVip.
        assertEquals("c-7", next!!.getStringExtra("configUuid"))
        assertEquals("https://pay.example/vip-7", next!!.getStringExtra("keyQuickPay"))
    }

    /** The join-membership link (e.g. from a chat) shows the membership pop-up, whose button opens the VIP page. */
    @Test
    fun joinMembershipLinkShowsThePopUpWhichOpensTheVipPage() {
        val page = walletPage()
        RouterLaunch.launch(page, "m=personal&a=joinMembership")
        var popUp: VipCreaterDialog? = null
        // Waits for the VipCreaterDialog fragment to have a view, since the button is searched for
        // inside that view.
        waitFor { popUp = page.supportFragmentManager.fragments.filterIsInstance<VipCreaterDialog>().firstOrNull()?.takeIf { it.view != null }; popUp != null }
        findText(popUp!!.requireView(), page.getString(hb.hwsj.module_str.R.string.mine_vip_member))!!.tapAsUser()
        var next: Intent? = null
        // The VIP page's start is read from the application's shadow, not the wallet page's.
        waitFor { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        assertEquals("com.pridatra.mine.ui.vip.activity.VipPageActivity", next?.component?.className)
    }

    /**
     * The first TextView whose text equals text, depth first, or null.
     */
    private fun findText(view: android.view.View, text: String): android.view.View? = when {
        view is android.widget.TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun transferLinkAsksForTheEmailThenThePasswordThenOpensTheSearch() {
        val page = walletPage()
        // Sends the transfer link again and returns the first page it starts, or null after 20 s;
        // each call needs the info reply it should act on to be written already.
        fun nextAfterLink(): Intent? {
            RouterLaunch.launch(page, "m=personal&a=coinMerchantTransfer")
            var next: Intent? = null
            waitFor { next = shadowOf(page).nextStartedActivity; next != null }
            return next
        }
        // Each launch is expected to read the withdrawal info again, so rewriting this file
        // selects the branch: no real person, then an empty e-mail, then no password, then all
        // set.
        val info = File(dir, "trade_v1_withdraw_getUserWithdrawalInfo.json")
        // not verified as a real person: the tip to verify, nothing opens
        info.writeText("""{"isRealPerson":false}""")
        RouterLaunch.launch(page, "m=personal&a=coinMerchantTransfer")
        // The tip is a dialog rather than a started page, so ShadowDialog is what sees it.
        waitFor { ShadowDialog.getLatestDialog() is WalletAuthenticationTipsDialog }
        assertEquals(true, ShadowDialog.getLatestDialog().let { it is WalletAuthenticationTipsDialog && it.isShowing })
        assertEquals(null, shadowOf(page).nextStartedActivity)
        info.writeText("""{"isRealPerson":true,"email":""}""")
        assertEquals(WalletWithdrawLinkEmailActivity::class.java.name, nextAfterLink()?.component?.className)
        info.writeText("""{"isRealPerson":true,"email":"a@b.co","isSetPassword":false}""")
        val password = nextAfterLink()!!
        assertEquals(WalletWithdrawPasswordActivity::class.java.name, password.component?.className)
        // The e-mail from the reply is passed on to the password page.
        assertEquals("a@b.co", password.getStringExtra("email"))
        info.writeText("""{"isRealPerson":true,"email":"a@b.co","isSetPassword":true}""")
        // With a real person, an e-mail and a password all set, the link reaches the contact
        // search.
        assertEquals(WalletContactSearchActivity::class.java.name, nextAfterLink()?.component?.className)
    }

    @Test
    fun wrongPasswordIsClearedAndARightOneAnswersTheWebPage() {
        // The start's web config registers the pages' prototype ChatJSInterface (no web view) on the bus;
        // its failure on the answer is logged and the answer still reaches the page listening here.
        ChatXWeb.initConfig()
        // Registered before any step so it sees the dialog's answer; the finally block unregisters
        // it so it does not outlive this test.
        val webPage = WebPage()
        val answers = webPage.answers
        XEventBus.register(webPage)
        try {
            val page = walletPage()
            val verify = File(dir, "trade_v1_withdraw_verifyWithdrawPassword.json")
            // The first verification gets an error status with empty data; the test expects the
            // dialog to clear the input and send no answer.
            verify.writeText("""{"response_status":"B01044","response_msg":"","data":{}}""")
            ARouterManager.walletService().showWithdrawPasswordDialog(page, "{}", "a@b.co", "cb2")
            val dialog = ShadowDialog.getLatestDialog()
            // The first EditText in the dialog's window is the password field the test types into.
            val input = findEdit(dialog.window!!.decorView)!!
            // Waits for layout so the input has a size before it is typed into.
            waitFor { input.width > 0 }
            input.typeAsUser("123456")
            waitFor { input.text.isEmpty() }
            assertEquals("", input.text.toString())
            assertEquals(emptyList<Any>(), answers)
            // With the failing reply removed, the test expects the next verification to pass.
            verify.delete()
            input.typeAsUser("654321")
            waitFor { answers.isNotEmpty() }
            // The answer carries the callback id given to showWithdrawPasswordDialog and "true",
            // after which the dialog is closed.
            assertEquals(listOf(EventWithdrawBean("cb2", "true")), answers)
            assertEquals(false, dialog.isShowing)
        } finally {
            XEventBus.unregister(webPage)
        }
    }

    /** The web page's e-mail link: the code sent to the typed e-mail binds it, then the password set answers the page. */
    @Test
    fun webEmailLinkBindsTheEmailByItsCodeThenTheSetPasswordAnswersThePage() {
        File(dir, "trade_v1_withdraw_getUserWithdrawalInfo.json").writeText("""{"isRealPerson":true}""")
        val webPage = WebPage()
        XEventBus.register(webPage)
        try {
            val page = walletPage()
            // The e-mail page's start is read without idling, right after the call.
            ARouterManager.walletService().showWithdrawLinkEmailActivity(page, "{}", false, "cb5")
            val email = Robolectric.buildActivity(WalletWithdrawLinkEmailActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
            findEdit(email.window.decorView)!!.typeAsUser("a@b.co")
            // Each page's confirm button is found by the platform id android.R.id.button1.
            email.findViewById<android.view.View>(android.R.id.button1)!!.tapAsUser()
            var next: Intent? = null
            waitFor { next = shadowOf(email).nextStartedActivity; next != null }
            assertEquals(WalletWithdrawVerificationCodeActivity::class.java.name, next?.component?.className)
            val code = Robolectric.buildActivity(WalletWithdrawVerificationCodeActivity::class.java, next).setup().get()
            findEdit(code.window.decorView)!!.typeAsUser("4321")
            code.findViewById<android.view.View>(android.R.id.button1)!!.tapAsUser()
            next = null
            waitFor { next = shadowOf(code).nextStartedActivity; next != null }
            // The stub backend records posted bodies; exactly one bindEmail post is expected,
            // carrying the typed code.
            assertEquals("4321", backend.http().posts("/trade/v1/withdraw/bindEmail").single().get("code").asString)
            val password = Robolectric.buildActivity(WalletWithdrawPasswordActivity::class.java, next).setup().get()
            val inputs = edits(password.window.decorView)
            // Every input on the password page gets the same six digits, so any entry and its
            // repeat match.
            inputs.forEach { it.typeAsUser("123456") }
            password.findViewById<android.view.View>(android.R.id.button1)!!.tapAsUser()
            waitFor { webPage.answers.isNotEmpty() }
            assertEquals(listOf(EventWithdrawBean("cb5", "true")), webPage.answers)
            // The e-mail typed on the first page reaches the password request by way of the code
            // page.
            assertEquals("a@b.co", backend.http().posts("/trade/v1/withdraw/setWithdrawPassword").single().get("email").asString)
            assertEquals(true, password.isFinishing)
        } finally {
            XEventBus.unregister(webPage)
        }
    }

    /**
     * Every EditText under the view, depth first.
     */
    private fun edits(view: android.view.View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun withdrawDescriptionListsTheQuestionsTheServerGives() {
        File(dir, "trade_v1_withdraw_getCustomerServiceProblemTypeList.json")
            .writeText("""[{"id":1,"typeName":"Where is my money","sort":1,"isDefault":0}]""")
        val page = walletPage()
        ARouterManager.walletService().showWithdrawDescDialog(page, "cb3")
        waitFor { ShadowDialog.getLatestDialog() is WithdrawalInstructionsDialog }
        val dialog = ShadowDialog.getLatestDialog() as WithdrawalInstructionsDialog
        assertEquals(true, dialog.isShowing && "Where is my money" in texts(dialog.window!!.decorView))
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects every EventWithdrawBean delivered to onEventMainThread, in order, so tests can
     * compare what the web page would receive.
     */
    class WebPage {
        val answers = mutableListOf<Any>()
        fun onEventMainThread(bean: EventWithdrawBean) { answers += bean }
    }

    /**
     * The first EditText, depth first, or null.
     */
    private fun findEdit(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEdit(view.getChildAt(it)) }
        else -> null
    }
}
