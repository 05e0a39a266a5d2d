package com.pridatra.account

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.event.EventMtrWorker
import com.hb.lib.base.task.AppMainTask2
import com.pridatra.account.api.router.AccountPinsRouter
import com.pridatra.account.ui.login.AccountInputUserInfoActivity
import com.pridatra.account.ui.login.AccountLoginActivity
import com.pridatra.account.ui.login.AccountPhoneLoginActivity
import hb.common.data.AccountHelper
import hb.common.xstatic.OkHttpHttpStrategy
import hb.logupload.XLogUpload
import hb.logupload.bean.XLogConfig
import hb.utils.EventBusUtils
import hb.utils.Utils
import hb.xstatic.XStatic
import hichat.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

/** Logged out, the splash opens the login screen; a login through the backend stand-in goes on to register-info, or home for a registered account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountLoginTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("login").toFile()
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.init(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        AccountHelper.clearLoginInfo()
    }

    /** Login screens of this test: destroyed after it, so none still listens for the router's login events. */
    private val logins = mutableListOf<org.robolectric.android.controller.ActivityController<AccountLoginActivity>>()

    private fun openLogin(intent: Intent? = null) =
        Robolectric.buildActivity(AccountLoginActivity::class.java, intent).setup().also { logins += it }

    @After
    fun tearDown() {
        logins.forEach { runCatching { it.destroy() } }
        backend.stop()
    }

    private fun answer(path: String, json: String) = File(dir, path.replace('/', '_') + ".json").writeText(json)

    /** Runs the main looper until [done] holds (the stand-in answers on its own threads). */
    private fun <T> waitFor(done: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** What the Google sign-in hands on when it succeeds (the sign-in service itself is not here). */
    private fun loginWithGoogle(): AccountLoginActivity {
        val page = openLogin().get()
        page.getViewModel().loginByGoogle("g-1", "ann@example.com", "id-token", "", "Ann")
        return page
    }

    @Test
    fun startLoginOpensTheLoginScreen() {
        // Logged out, the splash (the top screen) opens the login screen through the router.
        val splash = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        AccountPinsRouter.startLogin()
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(AccountLoginActivity::class.java.name, intent.component?.className)
        val page = openLogin(intent).get()
        assertNotNull(page.findViewById<View>(R.id.account_login_google))
        assertNotNull(page.findViewById<View>(R.id.account_login_facebook))
        assertNotNull(page.findViewById<View>(R.id.account_login_phone))
        // Huawei sign-in reaches its service, which (no HMS here) answers that the login failed.
        page.findViewById<View>(R.id.account_login_huawei)!!.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page.getString(hb.hwsj.module_str.R.string.login_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertFalse(AccountHelper.isLogin())
    }

    @Test
    fun networkFailuresAtTheLimitRunTheDiagnosisOnTheLoginScreen() {
        XLogUpload.init(RuntimeEnvironment.getApplication(), XLogConfig.newBuilder().setUploadEnable(true).build())
        openLogin()
        // what ChatHttpHelper posts when the failures reach the limit (ChatHttpFailureTest)
        EventBusUtils.post(EventMtrWorker())
        val record = waitFor { XLogUpload.getPending().firstOrNull { it.optString("event") == "Monitor_Mtr" } }
        assertEquals("127.0.0.1", record.optString("message"))
    }

    @Test
    fun googleAndFacebookSignInEndOnTheLoginsErrorPath() {
        XLogUpload.init(RuntimeEnvironment.getApplication(), XLogConfig.newBuilder().setUploadEnable(true).build())
        val page = openLogin().get()
        // No Play services here: the Google button opens no sign-in.
        page.findViewById<View>(R.id.account_login_google)!!.tapAsUser()
        assertEquals(null, shadowOf(page).nextStartedActivity)
        // Facebook sign-in refuses through the callback the page registered: the page reports the
        // error (monitor point and toast) and stays, logged out.
        page.findViewById<View>(R.id.account_login_facebook)!!.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        val record = XLogUpload.getPending().last { it.optString("event") == "Monitor_Facebook_LoginError" }
        assertEquals(record.optString("message"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertFalse(AccountHelper.isLogin())
    }

    @Test
    fun newUserGoesOnToRegisterInfo() {
        answer("user/v1/login/googleLogin", """{"ticket":"t-new","uuid":"u-new"}""")
        answer("user/v1/info/findBasicInfo", """{"status":0}""")
        val page = loginWithGoogle()
        val next: Intent = waitFor { shadowOf(page).nextStartedActivity }
        assertEquals(AccountInputUserInfoActivity::class.java.name, next.component?.className)
        assertEquals("1", next.getStringExtra("LOGIN_TYPE"))
        assertEquals("Ann", next.getStringExtra("nickname"))
        assertEquals("t-new", AppAccountBean.get().ticketId)
        assertEquals("u-new", AppAccountBean.get().accountUuid)
    }


    @Test
    fun refusedLoginShowsTheServersMessage() {
        answer("user/v1/login/googleLogin", """{"response_status":"B01137","response_msg":"This account is closed","data":{}}""")
        val page = loginWithGoogle()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString()
        assertTrue(message, message.contains("This account is closed"))
        assertFalse(page.isFinishing)
        assertFalse(AccountHelper.isLogin())
    }

    @Test
    fun registeredUserGoesOnToMain() {
        answer("user/v1/login/googleLogin", """{"ticket":"t-1","uuid":"u-1"}""")
        answer("user/v1/info/findBasicInfo", """{"status":1,"nickName":"Ann","gender":2}""")
        val page = loginWithGoogle()
        val next: Intent = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("com.hb.hichat.app.MainActivity", next.component?.className)
        assertTrue(page.isFinishing)
        assertTrue(AccountHelper.isLogin())
        assertEquals("Ann", AppAccountBean.get().nickname)
    }

    /** Picks the male tab on register info and closes the tip it shows. */
    private fun pickMale(info: AccountInputUserInfoActivity) {
        info.findViewById<View>(R.id.layout_male)!!.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun registerInfoSendsNickGenderAndBirthdayThenGoesOnToMain() {
        answer("user/v1/login/googleLogin", """{"ticket":"t-new","uuid":"u-new"}""")
        answer("user/v1/info/findBasicInfo", """{"status":0}""")
        val page = loginWithGoogle()
        val next: Intent = waitFor { shadowOf(page).nextStartedActivity }
        val info = Robolectric.buildActivity(AccountInputUserInfoActivity::class.java, next).setup().get()
        // A woman picking female first (and keeping it) sees where to type her name.
        info.findViewById<View>(R.id.layout_female)!!.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(info.getString(hb.hwsj.module_str.R.string.account_nickname_hint), info.findViewById<android.widget.EditText>(R.id.edit_nick_name)!!.hint?.toString())
        // Picking the gender puts the sign-in's name back; the name typed after it is sent.
        pickMale(info)
        info.findViewById<android.widget.EditText>(R.id.edit_nick_name)!!.typeAsUser("Tom")
        // The birthday comes from the picker that the field opens.
        info.findViewById<View>(R.id.tv_birthday)!!.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog()
        fun datePicker(v: View): android.widget.DatePicker? = v as? android.widget.DatePicker
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { datePicker(g.getChildAt(it)) } }
        datePicker(picker.window!!.decorView)!!.updateDate(1999, 2, 7)
        picker.findViewById<View>(com.hb.base.R.id.btn_confirm)!!.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        info.findViewById<View>(R.id.btn_next)!!.tapAsUser()
        val main: Intent = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("com.hb.hichat.app.MainActivity", main.component?.className)
        assertTrue(info.isFinishing)
        // The login's success (LoginSuccessEvent) closes the login screen under register info.
        assertTrue(page.isFinishing)
        val sent = java.net.URL(backend.httpBase() + "__stub/log").readText()
        assertTrue(sent, sent.contains("register/submitUserInfo") && sent.contains("Tom") && sent.contains("1999-03-07"))
    }

    @Test
    fun registerInfoUploadsThePickedAvatarAndSendsItsName() {
        AppMainTask2().initUploadFile()
        answer("user/v1/login/googleLogin", """{"ticket":"t-new","uuid":"u-new"}""")
        answer("user/v1/info/findBasicInfo", """{"status":0}""")
        val page = loginWithGoogle()
        val next: Intent = waitFor { shadowOf(page).nextStartedActivity }
        val info = Robolectric.buildActivity(AccountInputUserInfoActivity::class.java, next).setup().get()
        pickMale(info)
        info.findViewById<android.widget.EditText>(R.id.edit_nick_name)!!.typeAsUser("Tom")
        // The avatar: the system picker's answer, then the crop screen that the page opens with it.
        info.findViewById<View>(R.id.layout_avatar)!!.tapAsUser()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(info).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = File(dir, "me.png").apply {
            writeBytes(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="))
        }
        shadowOf(info).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picked)))
        shadowOf(Looper.getMainLooper()).idle()
        val crop = shadowOf(info).nextStartedActivityForResult
        val cropController = Robolectric.buildActivity(com.pridatra.mine.ui.editprofile.activity.MineCropImageActivity::class.java, crop.intent).setup()
        val cropPage = cropController.get()
        fun texts(v: View): List<android.widget.TextView> = (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
            ?: listOfNotNull(v as? android.widget.TextView)
        texts(cropPage.window.decorView).first { it.text == cropPage.getString(hb.hwsj.module_str.R.string.confirm) }.tapAsUser()
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(cropPage).resultCode)
        shadowOf(info).receiveResult(crop.intent, shadowOf(cropPage).resultCode, shadowOf(cropPage).resultIntent)
        // the finished crop screen goes, and register info is on top again
        cropController.pause().stop().destroy()
        info.findViewById<View>(R.id.btn_next)!!.tapAsUser()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == "com.hb.hichat.app.MainActivity" } }
        // The cropped file went to the upload service, and the register sent the name it was stored under.
        val upload = backend.http().log().single { it.get("path").asString.endsWith("/upload") }.getAsJsonObject("params")
        assertEquals("user_album", upload.get("bucket").asString)
        val sent = backend.http().posts("user/v1/register/submitUserInfo").single()
        assertEquals(upload.get("name").asString, sent.get("avatar").asString)
        assertEquals("Tom", sent.get("nickname").asString)
    }

    /** The login screen's phone button, with the code typed in: the phone screen logs in and closes. */
    private fun loginWithPhone(code: String): Pair<org.robolectric.android.controller.ActivityController<AccountLoginActivity>, AccountPhoneLoginActivity> {
        val login = openLogin()
        login.get().findViewById<View>(R.id.account_login_phone)!!.tapAsUser()
        val intent = shadowOf(login.get()).nextStartedActivity
        assertEquals(AccountPhoneLoginActivity::class.java.name, intent.component?.className)
        login.pause()
        val phone = Robolectric.buildActivity(AccountPhoneLoginActivity::class.java, intent).setup().get()
        val form = phone.contentView as android.widget.LinearLayout
        val fields = (0 until form.childCount).map { form.getChildAt(it) }
        val edits = fields.filterIsInstance<android.widget.EditText>()
        val buttons = fields.filterIsInstance<android.widget.Button>()
        edits[0].typeAsUser("+1")
        edits[1].typeAsUser("2025550123")
        buttons[0].tapAsUser()
        // The code is sent (no captcha asked): the button waits for the next try.
        waitFor { (!buttons[0].isEnabled).takeIf { it } }
        edits[2].typeAsUser(code)
        buttons[1].tapAsUser()
        waitFor { backend.http().posts("user/v1/login/mobileLogin").takeIf { it.isNotEmpty() } }
        return login to phone
    }

    @Test
    fun phoneLoginGoesBackToTheLoginScreenWhichOpensRegisterInfoAsPhone() {
        answer("user/v1/login/mobileLogin", """{"ticket":"t-p","uuid":"u-p"}""")
        answer("user/v1/info/findBasicInfo", """{"status":0}""")
        val (login, phone) = loginWithPhone("1234")
        waitFor { phone.isFinishing.takeIf { it } }
        val sent = backend.http().posts("user/v1/login/mobileLogin").single()
        assertEquals("1", sent.get("zoneCode").asString)
        assertEquals("1234", sent.get("verifyCode").asString)
        // Back on the login screen, the session the phone screen stored goes on to register info.
        // (Login screens left open by other test classes hear the event too: their starts are skipped.)
        login.resume()
        val next: Intent = waitFor {
            shadowOf(login.get()).nextStartedActivity?.takeIf { it.component?.className == AccountInputUserInfoActivity::class.java.name }
        }
        assertEquals("2", next.getStringExtra("LOGIN_TYPE"))
        assertEquals("t-p", AppAccountBean.get().ticketId)
    }

    @Test
    fun wrongPhoneCodeStaysOnThePhoneScreenLoggedOut() {
        answer("user/v1/login/mobileLogin", """{"response_status":"B01302","response_msg":"Wrong code","data":{}}""")
        val (_, phone) = loginWithPhone("0000")
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
        assertEquals("Wrong code", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertFalse(phone.isFinishing)
        assertFalse(AccountHelper.isLogin())
    }
}
