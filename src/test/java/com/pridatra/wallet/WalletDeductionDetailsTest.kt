/*
 * Checks that the personal module's deductionDetails link starts WalletDeductionDetailsActivity,
 * and that the page then shows the reason and each content entry from the details reply. Each test
 * gets a fresh temp directory whose JSON files the stub backend answers with. The test then polls
 * the paused main looper until the text appears or 20 seconds pass.
 */
package com.pridatra.wallet

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.wallet.ui.wallet.WalletDeductionDetailsActivity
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

/** The "deductionDetails" link (MineRelationServiceImpl) opens the deduction page, which shows the reason and contents the server gives for its id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WalletDeductionDetailsTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("deduction").toFile()
        backend = StubBackend.start(dir)
        // The xenv.host property is set to the stub backend's base address before XStatic and
        // Utils are initialised and the OkHttp strategy is installed.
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
     * Collects the text of every TextView under the view, depth first; other views add nothing, so
     * an empty layout gives an empty list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun deductionLinkOpensTheDetailWithTheServersReasonAndContents() {
        // The reply's id d42 matches the link's id=d42, and the two content items should appear as
        // separate texts.
        File(dir, "trade_v1_income_getDeductionDetails.json").writeText(
            """{"id":"d42","reason":"Copied photos","contentReviewContentDTOS":[{"content":"photo one"},{"content":"photo two"}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterLaunch.launch(host, "m=personal&a=deductionDetails&id=d42")
        // The router starts the page rather than showing it, so the test takes the recorded intent
        // and builds the activity from it itself.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WalletDeductionDetailsActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(WalletDeductionDetailsActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        // Waits for "photo two", the last item, to appear. It idles the main looper and sleeps 20
        // ms between checks so the reply can arrive; after 20 s the assertion below reports what
        // is missing.
        while (System.currentTimeMillis() < deadline && "photo two" !in texts(page.window.decorView)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(texts(page.window.decorView).containsAll(listOf("Copied photos", "photo one", "photo two")))
    }
}
