package com.pridatra.account

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.AppAccountBean
import com.pridatra.account.api.router.AccountPinsRouter
import com.pridatra.account.ui.login.AccountInputUserInfoActivity
import com.pridatra.account.ui.login.AccountLoginActivity
import hb.common.data.AccountHelper
import hb.common.xstatic.OkHttpHttpStrategy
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

/** A registered account's login through the backend stand-in goes on to the home screen (MainActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountLoginMainTest {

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

    @After
    fun tearDown() {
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
        val page = Robolectric.buildActivity(AccountLoginActivity::class.java).setup().get()
        page.getViewModel().loginByGoogle("g-1", "ann@example.com", "id-token", "", "Ann")
        return page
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
}
