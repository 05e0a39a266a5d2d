/*
 * Drives the Me tab inside the real main page under Robolectric. Each test saves a config whose
 * initViews is "4", builds MainActivity, and waits with StartTestSupport.idleUntil until a
 * MineMainFragment, its child card or a dialog has a view. Server answers come from a StubBackend
 * reading JSON files from a temp directory; each file is named by the request path with the
 * leading slash trimmed and the other slashes turned into underscores. Started activities are read
 * from the application's shadow, which is drained before the taps so each tap's result is read
 * alone. The activity controller and backend sit in fields so close() ends whatever a test
 * started.
 */
package com.pridatra.mine

import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.api.UrlBase
import com.pridatra.common.api.widget.NewcomerDiscountTipsView
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.repository.MineRepository
import com.pridatra.mine.ui.bag.activity.MineMyCollectionsActivity
import com.pridatra.mine.ui.editprofile.activity.MineNewMyProfileActivity
import com.pridatra.mine.ui.main.activity.MineRelationshipListActivity
import com.pridatra.mine.ui.main.dialog.exchange.MineExchangeSuccessDialog
import com.pridatra.mine.ui.main.dialog.exchange.MineVerifyExchangeDialog
import com.pridatra.mine.ui.main.activity.MineIncomeActivity
import com.pridatra.mine.ui.main.activity.MineTaskCenterActivity
import com.pridatra.mine.ui.main.fragment.MineMainFemaleCardFragment
import com.pridatra.mine.ui.main.fragment.MineMainFragment
import com.pridatra.mine.ui.main.fragment.MineMainMaleCardFragment
import com.pridatra.mine.ui.main.dialog.MineInviteCodeDialogFragment
import com.pridatra.mine.ui.main.dialog.MineUploadUserAvatarDialog
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServicesActivity
import com.pridatra.mine.ui.medal.activity.MineMedalActivity
import com.pridatra.mine.ui.setting.activity.MineDownloadDataActivity
import com.pridatra.mine.ui.setting.activity.MineSetupActivity
import com.pridatra.mine.ui.vip.activity.VipPageActivity
import com.pridatra.wallet.ui.wallet.WalletRechargeActivity
import hb.common.data.AccountHelper
import hichat.backend.StubBackend
import java.io.File
import java.net.URI
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The Me tab: the main page's tab "4" asks the mine service for its page, which shows. */
@RunWith(RobolectricTestRunner::class)
class MineMainTabTest {

    /**
     * Set by whichever test builds the main page, so close() can destroy it; stays null in
     * mineServiceAnswersTheMeTab.
     */
    private var controller: ActivityController<MainActivity>? = null
    /**
     * Only the tests that need server answers start one; with none, close() has nothing to stop.
     */
    private var backend: StubBackend? = null

    /**
     * Every test runs against the logged-in account that StartTestSupport sets up.
     */
    @Before
    fun logIn() = StartTestSupport.logIn()

    @After
    fun close() {
        // Both fields are nullable because not every test fills them; the ?. calls skip the ones
        // left null.
        controller?.destroy()
        backend?.stop()
    }

    @Test
    fun mineServiceAnswersTheMeTab() {
        // The router's service hands out the page fragment directly, with no activity around it.
        assertTrue(MinePinsRouter.obtainMineService().getMainMineFragment() is MineMainFragment)
    }

    @Test
    fun meTabOfTheMainPageShowsTheMinePage() {
        // Tab "4" is the Me tab, so the main page opens straight onto the mine page.
        AppConfigHelper.saveConfigJson("""{"initViews":"4"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        // idleUntil keeps idling until the block gives a non-null value; takeIf makes it wait for
        // the fragment's view, not just for the fragment being added.
        val page = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MineMainFragment>().firstOrNull()
                ?.takeIf { it.view != null }
        }
        assertNotNull(page)
        assertTrue((page as Fragment).isResumed)
        // the newcomer discount tip shows on the page, its title on its two-colour gradient
        val tip = page.requireView().findViewById<NewcomerDiscountTipsView>(R.id.Y0)!!
        assertTrue(tip.isShown)
        val title = tip.findViewById<View>(com.pridatra.common.api.R.id.tv_title)!!
        // Two colours means a real gradient; colors is null when no colour array was set, and then
        // the equality fails.
        assertEquals(2, (title.background as GradientDrawable).colors?.size)
    }

    /** The card under the Me page by the account's sex, and the pages that taps on its entries open. */
    private inline fun <reified C : Fragment> cardEntryOpens(sex: String, vararg entries: Int): List<String?> {
        // The sex is saved on the account before the main page is built, so the Me page picks the
        // card for that sex; C is the card fragment type to wait for.
        AccountHelper.saveAccount(AccountHelper.getAccount(AppAccountBean::class.java).apply { sexType = sex })
        AppConfigHelper.saveConfigJson("""{"initViews":"4"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        // The search goes through two fragment managers: first the Me page, then its children,
        // where the card lives.
        val card = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MineMainFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<C>()?.firstOrNull()?.view
        }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains the activities started by the page's own setup, so only starts caused by the taps
        // are returned.
        while (app.nextStartedActivity != null) Unit
        // Each entry is tapped in turn, then every activity started since then is drained in
        // order. flatMap joins the results, so a tap that starts two pages, or none, changes the
        // list length. For example, a male card with two entries gives [WalletRechargeActivity,
        // MineTaskCenterActivity] when each tap starts one page.
        return entries.flatMap { entry ->
            card!!.findViewById<View>(entry)!!.tapAsUser()
            generateSequence { app.nextStartedActivity }.map { it.component?.className }.toList()
        }
    }

    @Test
    fun aMansCardOpensHisWalletAndTheTaskCentre() {
        // The order matters: the wallet tap comes first, then the task centre tap.
        assertEquals(
            listOf(WalletRechargeActivity::class.java.name, MineTaskCenterActivity::class.java.name),
            cardEntryOpens<MineMainMaleCardFragment>(AccountHelper.SEX_MALE, R.id.wallet_entry, R.id.task_center_entry)
        )
    }

    @Test
    fun aWomansCardOpensHerIncome() {
        // A woman's card is checked only for its income entry, which must start exactly one page.
        assertEquals(listOf(MineIncomeActivity::class.java.name), cardEntryOpens<MineMainFemaleCardFragment>(AccountHelper.SEX_FEMALE, R.id.layout_income))
    }

    /** The Me page's exchange button: a code typed in its dialog is redeemed and the rewards show. */
    @Test
    fun anExchangeCodeIsRedeemedAndItsRewardsShow() {
        // The stub reads the answer from a file named after the URL path. For example,
        // /x/giftPackExchange/exchangeV2 becomes x_giftPackExchange_exchangeV2.json.
        val dir = Files.createTempDirectory("mine-exchange").toFile()
        val exchange = UrlBase.personalApi + "/giftPackExchange/exchangeV2"
        File(dir, URI(exchange).path.trimStart('/').replace('/', '_') + ".json")
            .writeText("""{"content":"ok","rewards":[{"rewardType":0,"rewardContentName":"coins","count":100}]}""")
        // The backend is started on the directory after the answer file is written.
        backend = StubBackend.start(dir)
        AppConfigHelper.saveConfigJson("""{"initViews":"4"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        val page = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MineMainFragment>().firstOrNull()?.takeIf { it.view != null }
        }!!
        page.requireView().findViewById<View>(R.id.verifyExchangeBtn)!!.tapAsUser()
        val dialog = StartTestSupport.idleUntil {
            page.childFragmentManager.fragments.filterIsInstance<MineVerifyExchangeDialog>().firstOrNull()?.view
        }!!
        // The code is typed with spaces around it; the check at the end expects the posted code
        // without them.
        dialog.findViewById<EditText>(R.id.et_input)!!.typeAsUser(" GIFT-7 ")
        // Tapping mine_verify_exchange_tips is the step that sends the code.
        dialog.findViewById<View>(R.id.mine_verify_exchange_tips)!!.tapAsUser()
        // The success dialog only appears after the stubbed answer with one reward of 100 coins
        // comes back.
        val success = StartTestSupport.idleUntil {
            page.childFragmentManager.fragments.filterIsInstance<MineExchangeSuccessDialog>().firstOrNull()
        }
        assertNotNull(success)
        // single() also fails if the exchange was posted more or fewer than once; "GIFT-7" shows
        // the input was trimmed.
        assertEquals("GIFT-7", backend!!.http().posts(URI(exchange).path).single().get("exchangeCode").asString)
    }

    /**
     * The Me page shows the user's name and ID, and its entries open their pages: customer service, feedback,
     * settings, the VIP centre (shown with an agency invitation waiting), medals, collections, profile editing,
     * the data page, the partner list; the invite-code entry its dialog.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMePagesEntriesOpenTheirPages() {
        // There are two canned answers: a pending agency invitation, which the test waits on for
        // vipCentre, and a literal null for the partner avatars.
        val dir = Files.createTempDirectory("mine-entries").toFile()
        File(dir, URI(MineRepository.existWaitConfirmInviteUrl).path.trimStart('/').replace('/', '_') + ".json")
            .writeText("""{"existWaitConfirmInvite":true}""")
        // no friend or partner in a party: the server's null (no bubble over the partner entry)
        File(dir, URI(UrlBase.snsCenterApi + "/userRelation/getUserRelationAvatarParty").path.trimStart('/').replace('/', '_') + ".json").writeText("null")
        backend = StubBackend.start(dir)
        // Name, ID and avatar are saved before the page is built, so the page reads them on its
        // first showing.
        AccountHelper.saveAccount(AccountHelper.getAccount(AppAccountBean::class.java).apply { nickname = "Mia"; userId = "80001"; avatar = "mia.png" })
        AppConfigHelper.saveConfigJson("""{"initViews":"4"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        val page = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MineMainFragment>().firstOrNull()?.takeIf { it.view != null }
        }!!
        val root = page.requireView()
        assertEquals("Mia", root.findViewById<TextView>(R.id.nick)!!.text.toString())
        // getGlobalVisibleRect returns true only if some part of the view is on screen.
        for (shown in listOf(R.id.nick, R.id.userId, R.id.avatar)) assertTrue(root.findViewById<View>(shown)!!.getGlobalVisibleRect(Rect()))
        // the name and the ID show whole, and the ID's copy button copies it
        for (whole in listOf(R.id.nick, R.id.userId)) root.findViewById<TextView>(whole)!!.let { assertTrue(it.paint.measureText(it.text.toString()) <= it.width) }
        root.findViewById<View>(R.id.copyIconBtn)!!.tapAsUser()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(android.content.ClipboardManager::class.java)
        // The copy button must put the account's userId "80001" on the clipboard as the first
        // item.
        assertEquals("80001", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        // takeIf turns false into null, so idleUntil keeps polling until vipCentre is actually
        // shown.
        StartTestSupport.idleUntil { root.findViewById<View>(R.id.vipCentre)!!.isShown.takeIf { it } }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains earlier starts so each entry's tap is compared with the page it alone started.
        while (app.nextStartedActivity != null) Unit
        // mapOf keeps insertion order, so the entries are tapped in the order listed.
        val entries = mapOf(
            R.id.customerService to MineCustomerServicesActivity::class.java,
            R.id.feedback to MineCustomerServiceFeedbackActivity::class.java,
            R.id.settingBtn to MineSetupActivity::class.java,
            R.id.vipCentre to VipPageActivity::class.java,
            R.id.medalBtn to MineMedalActivity::class.java,
            R.id.collectionsBtn to MineMyCollectionsActivity::class.java,
            R.id.editBtn to MineNewMyProfileActivity::class.java,
            R.id.dataResetBtn to MineDownloadDataActivity::class.java,
            R.id.intimatePartnerBtn to MineRelationshipListActivity::class.java,
        )
        // Each tap must make the next started activity exactly the mapped page; a tap that starts
        // nothing yields null and fails.
        for ((entry, opened) in entries) {
            root.findViewById<View>(entry)!!.tapAsUser()
            assertEquals(opened.name, app.nextStartedActivity?.component?.className)
        }
        root.findViewById<View>(R.id.llInviteCode)!!.tapAsUser()
        val invite = StartTestSupport.idleUntil {
            page.childFragmentManager.fragments.filterIsInstance<MineInviteCodeDialogFragment>().firstOrNull()?.view
        }
        // An OPAQUE background covers whatever lies under the dialog.
        assertEquals(PixelFormat.OPAQUE, invite!!.background.opacity)
    }

    /** An account without an avatar is asked for one once the Me tab shows (through the main page's dialog queue). */
    @Test
    fun anAccountWithoutAnAvatarIsAskedForOneOnTheMeTab() {
        // The home dialog queue is cleared before the page is built, so the avatar ask is not held
        // up by dialogs left by other tests.
        StartTestSupport.clearHomeDialogs()
        AppConfigHelper.saveConfigJson("""{"initViews":"4"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        // The avatar dialog is looked for among the main activity's fragments, because it comes
        // through the main page's queue and not through the Me page.
        val dialog = StartTestSupport.idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<MineUploadUserAvatarDialog>().firstOrNull()?.view
        }
        // The queue is cleared again so this ask does not carry over into later tests.
        StartTestSupport.clearHomeDialogs()
        // the ask lies on its own background, not over the page's words
        assertEquals(PixelFormat.OPAQUE, dialog!!.background.opacity)
    }
}
