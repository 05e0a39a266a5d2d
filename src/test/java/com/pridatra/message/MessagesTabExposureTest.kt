/*
 * Opens the main page under a saved account of a given sex type. It checks the exposure view on
 * the messages tab and whether the exposure config was requested from the backend. setUp writes
 * the exposure config answer before the backend starts and saves the app config. openTab saves the
 * account, builds the main page and waits for a resumed MessageMainFragment.
 */
package com.pridatra.message

import android.view.View
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.message.ui.main.MessageMainFragment
import com.pridatra.mine.api.widget.MineFemaleExposureView
import hb.common.data.AccountHelper
import hb.common.xstatic.OkHttpHttpStrategy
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
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.file.Files

/** The messages tab shows a female account her exposure level; a male account is not asked for one. */
@RunWith(RobolectricTestRunner::class)
class MessagesTabExposureTest {

    private lateinit var backend: StubBackend
    /**
     * Kept so tearDown can destroy the main page the test built; null when openTab was never
     * reached.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        val dir: File = Files.createTempDirectory("messages-exposure").toFile()
        File(dir, "task_v1_femaleTask_getExposureConfig.json").writeText(
            """{"groupType":1,"groupName":"A","exposureValue":80,"icon":"exposure.png"}"""
        )
        backend = StubBackend.start(dir)
        System.setProperty("xenv.host", backend.httpBase())
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
        AppConfigHelper.saveConfigJson("""{"initViews":"3"}""")
    }

    @After
    fun tearDown() {
        controller?.destroy()
        backend.stop()
    }

    private fun openTab(sexType: String): MessageMainFragment {
        val account = AppAccountBean()
        account.accountUuid = "start-user"
        account.ticketId = "start-ticket"
        account.isActive = true
        account.sexType = sexType
        account.accountAvatar = "me.png" // chat pages left open by earlier tests redraw their own rows with it
        AccountHelper.saveAccount(account)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }
        // Polled until the messages fragment is attached and resumed, so the exposure view is in
        // its view tree.
        val tab = StartTestSupport.idleUntil {
            main.get().supportFragmentManager.fragments.filterIsInstance<MessageMainFragment>().firstOrNull()?.takeIf { it.isResumed }
        }
        assertNotNull(tab)
        return tab!!
    }

    private fun exposureView(tab: MessageMainFragment): MineFemaleExposureView =
        tab.requireView().findViewById<MineFemaleExposureView>(com.pridatra.message.R.id.message_main_female_exposure)!!

    @Test
    fun aFemaleAccountSeesHerExposureLevelOnTheMessagesTab() {
        val tab = openTab(AccountHelper.SEX_FEMALE)
        // The view is polled until visible, since the tab shows it after setup has returned.
        assertNotNull(StartTestSupport.idleUntil { exposureView(tab).takeIf { it.visibility == View.VISIBLE } })
        assertTrue(backend.http().log().any { it.get("path").asString.endsWith("femaleTask/getExposureConfig") })
    }

    @Test
    fun aMaleAccountIsNotAskedForOne() {
        val tab = openTab(AccountHelper.SEX_MALE)
        // Nothing appears in the male case, so a fixed second of wall-clock time is let pass
        // instead of waiting for a change.
        val settled = System.currentTimeMillis() + 1_000
        StartTestSupport.idleUntil { (System.currentTimeMillis() > settled).takeIf { it } }
        assertEquals(View.GONE, exposureView(tab).visibility)
        // No logged request path may end with the exposure config endpoint.
        assertTrue(backend.http().log().none { it.get("path").asString.endsWith("femaleTask/getExposureConfig") })
    }
}
