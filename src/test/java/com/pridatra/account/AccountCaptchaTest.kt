/*
 * Each test starts a StubBackend in a new temporary directory, reached through the xenv.host
 * property and XStatic's OkHttp strategy, and stops it afterwards. The first test drives the
 * bind-phone page until it starts the captcha page. The others open the captcha page directly with
 * openCaptcha and fill it in with enter. answer writes the stub's reply for a path, and waitFor
 * idles the paused main looper until a check yields a value.
 */
package com.pridatra.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.BaseOptApplication
import com.pridatra.account.ui.login.AccountCaptchaActivity
import com.pridatra.account.ui.setup.AccountSetupBindMobilePhoneActivity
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

/** Binding a phone: when the server asks for a picture captcha, the code is sent only after it is right. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountCaptchaTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("captcha").toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.init(RuntimeEnvironment.getApplication())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * For example, user/v1/mobile/checkMobile becomes user_v1_mobile_checkMobile.json in the
     * stub's directory.
     */
    private fun answer(path: String, json: String) = File(dir, path.replace('/', '_') + ".json").writeText(json)

    /**
     * Returns the first non-null result, idling the main looper before each check and sleeping 20
     * ms between checks; after 20 s it throws. Boolean checks use takeIf, so false counts as not
     * yet.
     */
    private fun <T> waitFor(done: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun openCaptcha(): AccountCaptchaActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Zone 1, the phone number and pic-1 match what the bind-phone test expects to be passed
        // on.
        AccountCaptchaActivity.start(host, "1", "2025550123", "pic-1", 999)
        return Robolectric.buildActivity(AccountCaptchaActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun AccountCaptchaActivity.enter(code: String) {
        // The page is read as a flat LinearLayout. single() needs exactly one EditText and one
        // Button among its direct children, so a change to the form's layout breaks these tests
        // here.
        val form = contentView as LinearLayout
        (0 until form.childCount).map { form.getChildAt(it) }.filterIsInstance<EditText>().single().typeAsUser(code)
        (0 until form.childCount).map { form.getChildAt(it) }.filterIsInstance<Button>().single().tapAsUser()
    }

    @Test
    fun getCodeAsksForThePictureCaptcha() {
        answer("user/v1/country/getCountryList", """[{"countryCode":"1","countryIso2Code":"us"}]""")
        // needCaptcha true sends the get-code tap to the captcha page, which carries pic-1.
        answer("user/v1/mobile/checkMobile", """{"needCaptcha":true,"picCheckParam":"pic-1"}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AccountSetupBindMobilePhoneActivity.start2(host)
        val page = Robolectric.buildActivity(AccountSetupBindMobilePhoneActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // the page picks the device's country once the list is in (a request logged may not be answered yet)
        waitFor { page.findViewById<android.widget.TextView>(R.id.tv_country_code)!!.text.toString().takeIf { it == "+1" } }
        page.findViewById<EditText>(R.id.edit_phone)!!.typeAsUser("2025550123")
        page.findViewById<android.view.View>(R.id.tv_get_code)!!.tapAsUser()
        // Waits until the page has started an activity and returns that activity's intent.
        val next: Intent = waitFor { shadowOf(page).nextStartedActivity }
        assertEquals(AccountCaptchaActivity::class.java.name, next.component?.className)
        assertEquals("pic-1", next.getStringExtra("picCheckParam"))
        assertEquals("1", next.getStringExtra("zoneCode"))
    }

    @Test
    fun rightCaptchaGoesBackToSendTheCode() {
        val page = openCaptcha()
        page.enter("ab12")
        // No reply file is written for checkPicCaptcha here; the test expects the page to finish
        // with RESULT_OK.
        waitFor { page.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // single fails unless exactly one check was posted.
        val sent = backend.http().posts("user/v1/mobile/checkPicCaptcha").single()
        assertEquals("ab12", sent.get("captcha").asString)
        assertEquals("pic-1", sent.get("picCheckParam").asString)
    }

    @Test
    fun wrongCaptchaStaysWithTheServersMessage() {
        // An error envelope; the page is expected to show its response_msg as a toast.
        answer("user/v1/mobile/checkPicCaptcha", """{"response_status":"B01301","response_msg":"Wrong code","data":{}}""")
        val page = openCaptcha()
        page.enter("zzzz")
        waitFor { ShadowToast.getTextOfLatestToast() }
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        // The field is emptied for a new try.
        assertTrue((page.contentView as LinearLayout).let { f -> (0 until f.childCount).map { f.getChildAt(it) } }
            .filterIsInstance<EditText>().single().text.isEmpty())
    }
}
