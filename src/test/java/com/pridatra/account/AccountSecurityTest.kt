/*
 * Drives the account-and-security screens through Robolectric against a stub backend that reads
 * its answers from JSON files in a temporary directory. Each test first reaches the security page
 * through the router, then waits until the Google name from getBindInfo is shown. After that it
 * taps through bind phone, country picking or account deletion. Pages that a page starts are not
 * launched for the test: it reads the started intent from the shadow, builds the next activity
 * itself and hands results back with receiveResult. What the pages sent is checked afterwards
 * against the stub's request log.
 */
package com.pridatra.account

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.hb.hichat.app.drawnColour
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.BaseOptApplication
import com.pridatra.account.api.router.AccountPinsRouter
import com.pridatra.account.ui.login.AccountLoginActivity
import com.pridatra.account.ui.setup.AccountSelectCountryActivity
import com.pridatra.account.ui.setup.AccountSetupAccountSecurityActivity
import com.pridatra.account.ui.setup.AccountSetupBindMobilePhoneActivity
import com.pridatra.account.ui.setup.dialog.AccountCancelReasonDialog
import hb.common.xstatic.OkHttpHttpStrategy
import hb.utils.Utils
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.URL
import java.nio.file.Files

/**
 * Account and security (the settings' row, AccountPinsRouter.start): the bindings the server gives,
 * an unbound phone opens bind phone, which sends the phone and code; deleting the account asks
 * for a reason, unregisters and goes back to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountSecurityTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("account-security").toFile()
        // An empty mobile leaves the phone unbound, which the bind-phone test relies on; the
        // Google name here is what securityPage waits to see drawn.
        answer("user/v1/info/getBindInfo", """{"mobile":"","googleUserName":"Ann G"}""")
        answer("user/v1/account/getUnregisterReason",
            """{"reasonList":[{"reasonId":"3","reason":"Too busy"}],"cancellationCalmTime":7,"cancellationAgreementReadTime":0}""")
        // One country, code 1 and ISO US, so the bind page can match the device's country and show
        // +1.
        answer("user/v1/country/getCountryList", """[{"countryCode":"1","countryIso2Code":"US","countryLogo":""}]""")
        backend = StubBackend.start(dir)
        // The app's HTTP layer is pointed at the stub through this property, set before XStatic
        // and Utils are initialised.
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
     * Each answer is a file named after the request path with slashes turned to underscores, e.g.
     * user/v1/info/getBindInfo becomes user_v1_info_getBindInfo.json in the stub's directory.
     */
    private fun answer(path: String, json: String) = File(dir, path.replace('/', '_') + ".json").writeText(json)

    /**
     * Pumps the paused main looper and polls every 20 ms for up to 20 seconds, since the stub
     * answers off the main thread; on timeout it returns done() once more instead of throwing, so
     * a null reaches the caller's assertNotNull or !!.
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
     * The stub's __stub/log endpoint returns the requests it received as one text, which the tests
     * search with contains.
     */
    private fun requests(): String = URL(backend.httpBase() + "__stub/log").readText()

    /** The settings page's account row. */
    private fun securityPage(): AccountSetupAccountSecurityActivity {
        // The router needs an activity to start from; the page it starts is read from that
        // activity's shadow and built here.
        val settings = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AccountPinsRouter.start(settings)
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(AccountSetupAccountSecurityActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(AccountSetupAccountSecurityActivity::class.java, intent).setup().get()
        // Waiting for "Ann G" means getBindInfo has been answered and shown before any test taps a
        // row.
        assertNotNull(waitFor {
            page.findViewById<TextView>(R.id.tv_google_user_name)!!.text.toString().takeIf { it == "Ann G" }
        })
        return page
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unboundPhoneOpensBindPhoneWhichSendsThePhoneAndCode() {
        val page = securityPage()
        page.findViewById<android.view.View>(R.id.layout_mobile_phone_link)!!.tapAsUser()
        val intent: Intent = shadowOf(page).nextStartedActivity
        assertEquals(AccountSetupBindMobilePhoneActivity::class.java.name, intent.component?.className)

        val bind = Robolectric.buildActivity(AccountSetupBindMobilePhoneActivity::class.java, intent).setup().get()
        // The country of the device (US) is picked from the server's list.
        assertNotNull(waitFor { bind.findViewById<TextView>(R.id.tv_country_code)!!.text.toString().takeIf { it == "+1" } })
        val submit = bind.findViewById<android.view.View>(R.id.btn_submit)!!
        // The colour the submit button is drawn with while phone and code are empty; after both
        // are typed it must differ, which needs the native graphics mode this test runs with.
        val disabled = submit.drawnColour()
        bind.findViewById<EditText>(R.id.edit_phone)!!.typeAsUser("5551234")
        bind.findViewById<EditText>(R.id.edit_code)!!.typeAsUser("1234")
        assertNotEquals("submit looks the same enabled", disabled, submit.drawnColour())
        submit.tapAsUser()
        assertNotNull(waitFor { bind.isFinishing.takeIf { it } })
        val sent = requests()
        // A loose check: the bind path, the phone and the code must each appear somewhere in the
        // request log.
        assertTrue(sent, sent.contains("mobile/bindMobile") && sent.contains("5551234") && sent.contains("1234"))
    }

    @Test
    fun aCountryPickedInTheListBecomesTheBindPagesCode() {
        // Rewriting the answer after setUp gives the list a second country, so the second row is
        // ID with code 62.
        answer("user/v1/country/getCountryList",
            """[{"countryCode":"1","countryIso2Code":"US","countryLogo":""},{"countryCode":"62","countryIso2Code":"ID","countryLogo":""}]""")
        val page = securityPage()
        page.findViewById<android.view.View>(R.id.layout_mobile_phone_link)!!.tapAsUser()
        val bind = Robolectric.buildActivity(AccountSetupBindMobilePhoneActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        bind.findViewById<android.view.View>(R.id.layout_select_country)!!.tapAsUser()
        val pick = shadowOf(bind).nextStartedActivityForResult
        assertEquals(AccountSelectCountryActivity::class.java.name, pick.intent.component?.className)
        val picker = Robolectric.buildActivity(AccountSelectCountryActivity::class.java, pick.intent).setup().get()
        val list = findList(picker.window.decorView)!!
        // Rows appear only once the country list has arrived, hence the wait for child 1, the
        // second country.
        waitFor { list.getChildAt(1) }!!.tapAsUser()
        assertTrue(picker.isFinishing)
        // The picker's result code and intent are passed to the bind page by hand, which then
        // shows +62.
        shadowOf(bind).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("+62", bind.findViewById<TextView>(R.id.tv_country_code)!!.text.toString())
    }

    /**
     * Depth-first search that returns the first ListView found under the view, or null if there is
     * none.
     */
    private fun findList(view: android.view.View): android.widget.ListView? = when (view) {
        is android.widget.ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun deleteAccountAsksTheReasonThenUnregistersAndLogsOut() {
        val page = securityPage()
        // The tap does nothing until the reasons are in (the page's own rule).
        assertNotNull(waitFor { page.getViewModel().cancelReason.value })
        page.findViewById<android.view.View>(R.id.layout_cancel_account)!!.tapAsUser()
        // The reasons dialog is shown as a fragment, so it is looked up by its tag once the tap
        // has run on the looper.
        val dialog = waitFor {
            page.supportFragmentManager.findFragmentByTag("AccountCancelReasonDialog") as? AccountCancelReasonDialog
        }!!
        val alert = dialog.dialog as AlertDialog
        // Picks the first reason, "Too busy", before confirming; the unregister request must carry
        // that text.
        waitFor { alert.listView.getChildAt(0) }!!.tapAsUser()
        alert.getButton(AlertDialog.BUTTON_POSITIVE).tapAsUser()
        // The login screen is started from the application, not the page, so the start is read
        // from the application's shadow.
        val login = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(AccountLoginActivity::class.java.name, login?.component?.className)
        val sent = requests()
        assertTrue(sent, sent.contains("account/unregister") && sent.contains("Too busy"))
    }
}
