/*
 * Checks the VIP page against a stub backend that answers each request path from a JSON file in a
 * temporary directory. setUp writes the offer, pay-way and benefit answers before the backend
 * starts, and a test that needs different offers rewrites them with offers before it opens the
 * page. open goes through MinePinsRouter.openVipPage, builds the activity from the started intent
 * and keeps its controller in screen so a test can recreate the page. Views are found by their id
 * names, and texts by walking the content view, while waitUntil idles the paused looper as the
 * page loads.
 */
package com.pridatra.mine

import android.os.Looper
import android.view.View
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.api.UrlBase
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.vip.activity.VipPageActivity
import com.pridatra.mine.ui.vip.activity.VipPaymentMethodActivity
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
import java.io.File
import java.net.URI
import java.nio.file.Files

/** The VIP page, opened as the Me tab's VIP card does (MinePinsRouter.openVipPage). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineVipPageTest {

    private lateinit var dir: File
    private lateinit var backend: StubBackend

    /**
     * Only the URL's path names the answer file, and it is also the key for looking up posted
     * requests.
     */
    private fun path(url: String) = URI(url).path

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("mine-vip").toFile()
        // Turns the path into a file name by dropping the leading slash and writing the other
        // slashes as underscores.
        fun data(url: String, json: String) =
            File(dir, path(url).trimStart('/').replace('/', '_') + ".json").writeText(json)
        // By default the first offer gets goodsId vip_30.
        offers("vip_30")
        data(UrlBase.mergeApi + "/vipConfig/memberPurchaseDisplay",
            """{"membershipBenefitsDisplay":["Free messages","Call discount"],"memberRechargeRotation":["Ann became VIP"]}""")
        backend = StubBackend.start(dir)
        XStatic.setHttpStrategy(OkHttpHttpStrategy())
    }

    /** Two offers; the first has the Play product [goodsId] (none when null); the pay ways of an offer without one. */
    private fun offers(goodsId: String?) {
        // Builds the first offer's goodsId member, or an empty string when goodsId is null, so
        // that offer then has no product while the second keeps vip_90.
        val id = goodsId?.let { ",\"goodsId\":\"$it\"" } ?: ""
        File(dir, path(UrlBase.commonApi + "/vipConfig/listVipConfigNew").trimStart('/').replace('/', '_') + ".json").writeText(
            """[{"vipDuration":"30 days","price":"9.99","configUuid":"c30"$id},
                {"vipDuration":"90 days","price":"24.99","goodsId":"vip_90","configUuid":"c90"}]"""
        )
        // A single pay way named Card, which the payment-method page is expected to list.
        File(dir, path(UrlBase.commonApi + "/vipConfig/listPayWay").trimStart('/').replace('/', '_') + ".json")
            .writeText("""[{"payWayName":"Card","payUrl":"https://pay.example/card"}]""")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun open(): VipPageActivity {
        MinePinsRouter.openVipPage(3)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VipPageActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(VipPageActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // The controller is kept so that a test can recreate the page.
        return controller.setup().also { screen = it }.get()
    }

    /**
     * Assigned by each open and null until the first one.
     */
    private var screen: org.robolectric.android.controller.ActivityController<VipPageActivity>? = null

    /**
     * Looks the id up by its field name in R.id through reflection; the field is static, so the
     * receiver is null, and a missing name throws.
     */
    private fun VipPageActivity.view(name: String): View =
        findViewById(R.id::class.java.getField(name).getInt(null))!!

    /** The offers and the member benefits show once they are loaded. */
    @Test
    fun offersAndBenefitsShow() {
        val page = open()
        val content = page.view("m_content_layout")
        val table = page.view("m_table_layout") as android.view.ViewGroup
        // The two benefits give the table its two rows.
        waitUntil { content.visibility == View.VISIBLE && table.childCount > 0 }
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(2, table.childCount)
        assertFalse(page.isFinishing)
        // an offer reads light on the page's near-black background
        val offer = { page.findViewById<View>(android.R.id.content)!!.textView("30 days  9.99") }
        waitUntil { offer()?.isShown == true }
        // Light means fully opaque with red, green and blue each at least 0xC0. Opaque white
        // passes, while an opaque grey of 0x80 in each channel fails.
        val light = { colour: Int -> android.graphics.Color.alpha(colour) == 0xFF && listOf(android.graphics.Color.red(colour), android.graphics.Color.green(colour), android.graphics.Color.blue(colour)).all { it >= 0xC0 } }
        assertTrue(light(offer()!!.currentTextColor))
        // so do the benefit rows
        assertTrue((0 until table.childCount).all { (table.getChildAt(it) as android.widget.TextView).let { row -> row.isShown && light(row.currentTextColor) } })
    }

    /** An offer without a Play product is paid on the payment-method page (VIP pay of the wallet too). */
    @Test
    fun offerWithoutProductOpensPaymentMethods() {
        // Rewrites the offers before the page opens, so the first offer arrives without a goodsId.
        offers(null)
        val page = open()
        val content = page.view("m_content_layout")
        waitUntil { content.visibility == View.VISIBLE }
        // Paying for the first offer, which has no product, should open the payment-method page
        // with that offer's config uuid and duration.
        page.view("btn_vip").tapAsUser()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: android.content.Intent? = null
        waitUntil { next = app.nextStartedActivity; next != null }
        assertEquals(VipPaymentMethodActivity::class.java.name, next!!.component?.className)
        assertEquals("c30", next!!.getStringExtra(MinePinsRouter.KEY_CONFIG_UUID))
        assertEquals("30 days", next!!.getStringExtra(MinePinsRouter.KEY_DURATION))
        // the payment page lists the offer's pay ways
        val methods = Robolectric.buildActivity(VipPaymentMethodActivity::class.java, next)
            .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val shown = { t: String -> methods.findViewById<View>(android.R.id.content)!!.findText(t) }
        waitUntil { shown("Card") }
        assertTrue(shown("30 days") && shown("Card"))
        // The pay ways are requested for the offer's config uuid c30.
        assertEquals("c30", backend.http().posts(path(UrlBase.commonApi + "/vipConfig/listPayWay")).single().get("configUuid").asString)
    }

    /** Turned (the system recreates the page and restores its offer pages), the page shows its offers again. */
    @Test
    fun offersShowAgainOnTheRecreatedPage() {
        val offer = { page: VipPageActivity -> page.findViewById<View>(android.R.id.content)!!.textView("30 days  9.99") }
        val page = open()
        waitUntil { offer(page)?.isShown == true }
        // Runs the page through a recreate and returns the new instance, which must load its
        // offers again.
        val again = screen!!.recreate().get()
        waitUntil { offer(again)?.isShown == true }
        assertTrue(offer(again)?.isShown == true)
    }

    /**
     * Searches depth-first for the first TextView whose text equals the given text exactly, and
     * returns null when none does.
     */
    private fun View.textView(text: String): android.widget.TextView? =
        (this as? android.widget.TextView)?.takeIf { it.text.toString() == text }
            ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).textView(text) } }

    /**
     * Walks the views the same way as textView but only reports whether any of them matches.
     */
    private fun View.findText(text: String): Boolean =
        (this as? android.widget.TextView)?.text?.toString() == text ||
            this is android.view.ViewGroup && (0 until childCount).any { getChildAt(it).findText(text) }

    /** A non-member's tap on the wealth switch changes nothing and sends nothing. */
    @Test
    fun privacySwitchIsForMembersOnly() {
        val page = open()
        val switch = page.view("wealth_switch")
        switch.tapAsUser()
        // One idle runs whatever the tap queued before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(switch.isSelected)
        // Nothing is posted to the privacy-settings edit path for a non-member.
        assertTrue(backend.http().posts(path(UrlBase.personalApi + "/privacySettings/edit")).isEmpty())
    }
}
