/*
 * Fires mine links with RouterLaunch.launch from a host activity and checks the recorded intent,
 * both its target class and its extras, without opening the target pages. Table-driven maps pair
 * each action with the activity it should start. Other tests check a link that rejects a
 * non-numeric id, and links that show a dialog or a toast instead. The dialog and toast cases idle
 * the main looper before checking.
 */
package com.pridatra.mine

import android.app.Activity
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.bag.activity.MineMyCollectionsActivity
import com.pridatra.mine.ui.home.activity.MineUserHomeActivity
import com.pridatra.mine.ui.medal.activity.MineMedalActivity
import com.pridatra.mine.ui.setting.activity.MineGeneralSettingActivity
import com.pridatra.mine.ui.setting.activity.MinePrivacySettingsActivity
import com.pridatra.mine.ui.vip.activity.VipPageActivity
import com.pridatra.mine.ui.editprofile.activity.MineNewMyProfileActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackDetailActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServicesActivity
import com.pridatra.mine.ui.realcertification.activity.RealCertificationGuideActivity
import com.pridatra.wallet.api.dialog.VipCreaterDialog
import com.pridatra.wallet.ui.wallet.WalletRechargeActivity
import com.hb.lib.base.bean.AppAccountBean
import androidx.appcompat.app.AppCompatActivity
import hb.common.data.AccountHelper
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mine links ("m=personal&a=…") reach MineRelationServiceImpl through RouterLaunch. */
@RunWith(RobolectricTestRunner::class)
class MineLinksTest {

    /**
     * Consumes one recorded intent per call and returns null when nothing was started.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun editProfileLinkOpensTheEditor() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterLaunch.launch(host, "m=personal&a=editProfile")
        assertEquals(MineNewMyProfileActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun feedbackDetailLinkOpensTheRecordAndNeedsANumericId() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The non-numeric id "x7" must start nothing.
        RouterLaunch.launch(host, "m=personal&a=feedbackDetail&id=x7")
        assertNull(nextStarted())
        RouterLaunch.launch(host, "m=personal&a=feedbackDetail&id=7")
        val started = nextStarted()!!
        assertEquals(MineCustomerServiceFeedbackDetailActivity::class.java.name, started.component?.className)
        // The id reaches the record page as a long extra, parsed from "7".
        assertEquals(7L, started.getLongExtra("FEEDBACK_RECORD_ID_KEY", 0L))
    }

    /** The mine links that open a page of their own, each with the page it opens. */
    @Test
    fun pageLinksOpenTheirPages() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Keys hold the action plus any extra parameters that follow "a=" in the link.
        val pages = mapOf(
            "generalSetting" to MineGeneralSettingActivity::class.java,
            "privacySettings" to MinePrivacySettingsActivity::class.java,
            "myMedals" to MineMedalActivity::class.java,
            "membership&source=70" to VipPageActivity::class.java,
            "profilePage&id=u-9&relationShipTab=1" to MineUserHomeActivity::class.java,
        )
        for ((action, page) in pages) {
            RouterLaunch.launch(host, "m=personal&a=$action")
            // The action is the assertion message, so a failure names the failing entry.
            assertEquals(action, page.name, nextStarted()?.component?.className)
        }
        RouterLaunch.launch(host, "m=personal&a=myOrnaments&id=3")
        val ornaments = nextStarted()!!
        assertEquals(MineMyCollectionsActivity::class.java.name, ornaments.component?.className)
        // The id 3 must reach the page as an int extra under the ornaments type key.
        assertEquals(3, ornaments.getIntExtra(MinePinsRouter.KEY_ORNAMENTS_TYPE_ID, 0))
    }

    /**
     * The customer-service, certification, membership and wallet links, from one of the app's
     * pages: each opens its page; a user whose real-person check passed is told so instead.
     */
    @Test
    fun serviceCertificationAndWalletLinksOpenTheirPages() {
        // isRealPerson is left unset here, so certification opens its guide page in the loop
        // below.
        AccountHelper.saveAccount(AppAccountBean().apply { accountUuid = "u-links"; ticketId = "t" })
        // An AppCompatActivity with an AppCompat theme provides the supportFragmentManager that
        // the membership dialog check reads.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
        val pages = mapOf(
            "customerServices" to MineCustomerServicesActivity::class.java,
            "livenessCertification" to RealCertificationGuideActivity::class.java,
            "certification" to RealCertificationGuideActivity::class.java,
            "recharge" to WalletRechargeActivity::class.java,
            "income" to WalletRechargeActivity::class.java,
            "protoRecharge" to WalletRechargeActivity::class.java,
        )
        for ((action, page) in pages) {
            RouterLaunch.launch(host, "m=personal&a=$action")
            assertEquals(action, page.name, nextStarted()?.component?.className)
        }
        RouterLaunch.launch(host, "m=personal&a=feedback&id=o-1&source=3")
        val feedback = nextStarted()!!
        assertEquals(MineCustomerServiceFeedbackActivity::class.java.name, feedback.component?.className)
        // Both the order id and the source are compared in one assertion, as a pair.
        assertEquals("o-1" to 3, feedback.getStringExtra(MineCustomerServiceFeedbackActivity.KEY_ORDER_ID) to feedback.getIntExtra("feedbackSource", 0))
        RouterLaunch.launch(host, "m=personal&a=feedbackHistory")
        // The history link must set the change-title extra; the default false makes a missing
        // extra fail.
        assertTrue(nextStarted()!!.getBooleanExtra(MineCustomerServiceFeedbackActivity.KEY_CHANGE_TITLE, false))

        RouterLaunch.launch(host, "m=personal&a=joinMembership")
        // The dialog is only expected among the host's fragments once the main looper has been
        // idled.
        ShadowLooper.idleMainLooper()
        assertTrue(host.supportFragmentManager.fragments.any { it is VipCreaterDialog })

        // The same account saved again, now with isRealPerson true.
        AccountHelper.saveAccount(AppAccountBean().apply { accountUuid = "u-links"; ticketId = "t"; isRealPerson = true })
        RouterLaunch.launch(host, "m=personal&a=certification")
        // For a user who has passed the check, no page is started.
        assertNull(nextStarted())
        ShadowLooper.idleMainLooper()
        // The shown toast must carry the MC string.
        assertEquals(host.getString(hb.hwsj.module_str.R.string.MC), ShadowToast.getTextOfLatestToast())
    }
}
